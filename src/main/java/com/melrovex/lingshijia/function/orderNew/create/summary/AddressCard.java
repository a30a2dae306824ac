/*
 * Shows the consignee's name and phone on one line and the province plus address on up to two
 * lines, with a right arrow image, on a dark tappable card. setInfo stores the AddressInfo, and
 * AddressCardClickListener reads it to choose which page a tap opens. Passing null shows a
 * placeholder prompting the user to add an address and clears the stored value.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class AddressCard extends LifecycleRelativeLayout {

    private TextView nameText = null;
    private TextView addressText = null;
    private LifecycleImageView arrowView = null;

    /**
     * Package-private so AddressCardClickListener can read it; null makes a tap open the
     * new-address page.
     */
    AddressInfo address = null;

    public AddressCard(Context context) {
        super(context);

        initRoot();
        initNameText();
        initAddressText();
        initArrow();
    }
    @Override
    public void setInfo(Object info) {
        // A null value clears the stored address without calling super.setInfo, so the parent
        // keeps the last info it was given.
        if (info == null) {
            address = null;
            nameText.setText("收货人：空");
            addressText.setText("暂无收货地址，点此新建收货信息");
        } else {
            super.setInfo(info);
            address = (AddressInfo)info;
            // Name and phone are joined by a space; by string concatenation, a null name or phone
            // prints as "null".
            nameText.setText("收货人：" + address.getName() + " " + address.getPhone());
            // A null province is left out. Otherwise province and address are joined with no
            // separator: province "A" and address "B" give "AB".
            if(address.getProvince()==null){
                addressText.setText("收货地址：" +  address.getAddress());
            }else {
                addressText.setText("收货地址：" + address.getProvince() + address.getAddress());
            }
        }
    }

    private void initRoot() {
        // Fixed height of 170 scaled units. OrderCreateView reads these params back and casts them
        // when it adds its top margin.
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(170)));
        setBackgroundColor(Color.parseColor("#333333"));
        setOnClickListener(new AddressCardClickListener(this));
    }
    private void initNameText() {
        nameText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        params.topMargin = ScreenUtils.scaleToScreen(30);
        params.rightMargin = ScreenUtils.scaleToScreen(40);
        nameText.setLayoutParams(params);
        // Id 1000 is the anchor that the address text's BELOW rule refers to, placing it under
        // this line.
        nameText.setId(1000);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        nameText.setTextColor(Color.parseColor("#fff000"));
        nameText.setSingleLine();
        nameText.setGravity(Gravity.LEFT | Gravity.TOP);
        nameText.setIncludeFontPadding(false);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameText);
    }
    private void initAddressText() {
        addressText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        params.topMargin = ScreenUtils.scaleToScreen(8);
        params.rightMargin = ScreenUtils.scaleToScreen(40);
        params.bottomMargin = ScreenUtils.scaleToScreen(30);
        params.addRule(BELOW, 1000);
        addressText.setLayoutParams(params);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        addressText.setTextColor(Color.WHITE);
        // The address wraps to at most two lines and is cut with an ellipsis after that.
        addressText.setMaxLines(2);
        addressText.setGravity(Gravity.LEFT | Gravity.TOP);
        addressText.setIncludeFontPadding(false);
        addressText.setLineSpacing(ScreenUtils.scaleToScreen(16), 1.0f);
        addressText.setEllipsize(TextUtils.TruncateAt.END);
        addView(addressText);
    }
    private void initArrow() {
        arrowView = new LifecycleImageView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(16), ScreenUtils.scaleToScreen(30));
        params.addRule(ALIGN_PARENT_RIGHT);
        // The arrow is 68 units from the top and 24 from the right edge, inside the card's
        // 170-unit height.
        params.topMargin = ScreenUtils.scaleToScreen(68);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        arrowView.setLayoutParams(params);
        addView(arrowView);
        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.more_button, false);
        arrowView.setInfo(imageUrlBuilder);
        arrowView.display2();
    }

}
