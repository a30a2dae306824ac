/*
 * Draws one promotion row: a small square icon on the left and a single grey text line to its
 * right, in a 30-unit-tall row. Callers set the icon through setImageResId and the text through
 * setTextViewText; ShopCardView uses two of these rows.
 */
package com.melrovex.lingshijia.function.school.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class PromoItemView extends LifecycleRelativeLayout {

    private LifecycleImageView icon = null;
    
    private TextView text = null;
    
    public PromoItemView(Context context) {
        super(context);
        initLayout();
        initIcon();
        initText();
    }

    private void initLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
                        ScreenUtils.scaleToScreen(30));
        setLayoutParams(params);
    }
    
    private void initIcon() {
        icon = new LifecycleImageView(getContext());
        // A 28-unit square, centred vertically in the 30-unit row. CENTER_CROP fills the square
        // without distorting the image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), 
                        ScreenUtils.scaleToScreen(28));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        
        icon.setLayoutParams(params);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(icon);
    }
    
    private void initText() {
        text = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
                            ScreenUtils.scaleToScreen(30));
        // The 40-unit left margin starts the text past the 28-unit icon, leaving a 12-unit gap.
        params.leftMargin = ScreenUtils.scaleToScreen(40);
        text.setLayoutParams(params);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        text.setTextColor(Color.parseColor("#666666"));
        text.setIncludeFontPadding(false);
        text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        text.setPadding(0, 0, 0, 0);
        addView(text);
    }
    
    /**
     * Loads a drawable resource by id through ImageUrlBuilder's quality option, the same way the
     * other views in this document load local images.
     */
    public void setImageResId(int id) {
        ImageUrlBuilder url = new ImageUrlBuilder();
        url.setQualityOption(id, false);
        icon.setInfo(url);
        icon.display2();
    }
    
    public void setTextViewText(String newText) {
        text.setText(newText);
    }
}
