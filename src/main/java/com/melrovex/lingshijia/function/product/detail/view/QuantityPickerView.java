/*
 * Full-screen quantity picker overlay. A half-transparent black backdrop covers the screen, and a
 * white panel drawn at the bottom holds a label, a minus button, a two-character number field, a
 * plus button and a confirm button. setInfo stores the product; setType stores a mode, resets the
 * count to 1 and shows the overlay. The plus, minus and confirm listeners each receive this view
 * and can read the package-private productInfo, type and quantityInput. Tapping the backdrop hides
 * the overlay again.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class QuantityPickerView extends LifecycleRelativeLayout
{
    private TextView quantityLabel = null;
    /**
     * Declared as TextView but holds an EditText; the listeners read and write the quantity
     * through it.
     */
    TextView quantityInput = null;
    private LifecycleImageView increaseButton = null;
    private LifecycleImageView decreaseButton = null;
    private TextView confirmButton = null;

    /**
     * Null until setInfo gets a non-null object; a null argument keeps the previous product.
     */
    ProductDetailInfo productInfo = null;
    /**
     * Set by setType; not read in this class.
     */
    int type = 0;

    public QuantityPickerView(Context context)
    {
        super(context);

        // The row is laid out right to left: plus at the right edge with ID 1000, the field left
        // of it with ID 1001, then minus left of the field.
        initRootLayout();
        initQuantityLabel();
        initIncreaseButton();
        initQuantityInput();
        initDecreaseButton();
        initConfirmButton();
    }

    @Override
    public void setInfo(Object o)
    {
        if(o != null)
        {
            super.setInfo(o);
            productInfo = (ProductDetailInfo)o;
        }
    }

    /**
     * Each opening starts again from 1, so a count typed earlier does not carry over.
     */
    public void setType(int t)
    {
        type = t;
        quantityInput.setText("1");
        setVisibility(View.VISIBLE);
    }

    private void initRootLayout()
    {
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);

        setLayoutParams(rootParam);
        setBackgroundColor(Color.argb(128, 0, 0, 0));

        // Clicks on the root close the picker; the child buttons consume their own clicks through
        // their listeners.
        setOnClickListener(new QuantityPickerCloseListener(this));
    }

    private void initQuantityLabel()
    {
        quantityLabel = new TextView(getContext());

        RelativeLayout.LayoutParams labelParam = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(100));
        labelParam.leftMargin = ScreenUtils.scaleToScreen(50);
        // A 100-tall label 190 above the bottom is centered 240 up, in line with the 50-tall row
        // at 216 (centered 241).
        labelParam.bottomMargin = ScreenUtils.scaleToScreen(190);
        labelParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        quantityLabel.setLayoutParams(labelParam);
        quantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        quantityLabel.setTextColor(Color.BLACK);
        quantityLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        quantityLabel.setText("数量");

        addView(quantityLabel);
    }

    private void initIncreaseButton()
    {
        increaseButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(50));
        param.rightMargin = ScreenUtils.scaleToScreen(40);
        // Same bottom margin as the field and minus button, so the three share one row.
        param.bottomMargin = ScreenUtils.scaleToScreen(216);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        increaseButton.setLayoutParams(param);

        increaseButton.setId(1000);

        ImageUrlBuilder imgUrlBuilder = new ImageUrlBuilder();
        imgUrlBuilder.setQualityOption(R.drawable.add_button, false);
        increaseButton.setInfo(imgUrlBuilder);
        increaseButton.display2();

        addView(increaseButton);

        increaseButton.setOnClickListener(new IncreaseClickListener(this));
    }

    private void initQuantityInput()
    {
        quantityInput = new EditText(getContext());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(120), ScreenUtils.scaleToScreen(50));
        param.rightMargin = ScreenUtils.scaleToScreen(16);
        param.bottomMargin = ScreenUtils.scaleToScreen(216);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Sits left of the plus button through its fixed ID 1000.
        param.addRule(RelativeLayout.LEFT_OF, 1000);

        quantityInput.setLayoutParams(param);

        quantityInput.setId(1001);

        quantityInput.setBackgroundResource(R.drawable.bg_shape1);
        quantityInput.setGravity(Gravity.CENTER);
        quantityInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        quantityInput.setTextColor(Color.parseColor("#666666"));
        quantityInput.setIncludeFontPadding(false);
        quantityInput.setPadding(0, 0, 0, 0);
        quantityInput.setSingleLine();
        quantityInput.setMaxEms(3);
        quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Caps input at two characters, so with number input a typed quantity ranges from 0 to 99;
        // setFilters replaces any filters already on the field.
        InputFilter lengthFilter = new InputFilter.LengthFilter(2);
        quantityInput.setFilters(new InputFilter[]{lengthFilter});

        addView(quantityInput);

        quantityInput.setText("1");
    }

    private void initDecreaseButton()
    {
        decreaseButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(50));
        param.rightMargin = ScreenUtils.scaleToScreen(16);
        param.bottomMargin = ScreenUtils.scaleToScreen(216);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Sits left of the field through its fixed ID 1001.
        param.addRule(RelativeLayout.LEFT_OF, 1001);

        decreaseButton.setLayoutParams(param);

        ImageUrlBuilder imgUrlBuilder = new ImageUrlBuilder();
        imgUrlBuilder.setQualityOption(R.drawable.reduce_button, false);
        decreaseButton.setInfo(imgUrlBuilder);
        decreaseButton.display2();

        addView(decreaseButton);

        decreaseButton.setOnClickListener(new DecreaseClickListener(this));
    }

    private void initConfirmButton()
    {
        confirmButton = new TextView(getContext());

        RelativeLayout.LayoutParams confirmParam = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        // Its 50 bottom margin and 88 height put its top 138 above the bottom, below the separator
        // drawn at 190.
        confirmParam.bottomMargin = ScreenUtils.scaleToScreen(50);
        confirmParam.leftMargin = ScreenUtils.scaleToScreen(50);
        confirmParam.rightMargin = ScreenUtils.scaleToScreen(50);
        confirmParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        confirmButton.setLayoutParams(confirmParam);

        addView(confirmButton);

        confirmButton.setBackgroundResource(R.drawable.red_bg_shape);
        confirmButton.setIncludeFontPadding(false);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText("确定");

        // The confirm button hands this view to its listener, which can then read the product,
        // type and quantity.
        confirmButton.setOnClickListener(new AddToCartClickListener(this));
    }

    /**
     * Paints a white panel over the bottom 290 scaled units behind the controls, then a one-pixel
     * silver separator 190 above the bottom, inset 20 on each side.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        canvas.drawRect(0, height - ScreenUtils.scaleToScreen(290), width, height, DeviceInfo.peekInstance().whitePaint);

        canvas.drawRect(ScreenUtils.scaleToScreen(20), height - ScreenUtils.scaleToScreen(190), width - ScreenUtils.scaleToScreen(20), height - ScreenUtils.scaleToScreen(190) + 1, DeviceInfo.peekInstance().silverPaint);
    }
}
