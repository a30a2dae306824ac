/*
 * Provides a white strip with a code input and a confirm button; tapping the button hands the
 * input text to the registered OnSearchClickListener through SearchClickListener. input and
 * searchListener are package-visible so that listener class can read them. CouponView registers a
 * listener and calls clearInput after a successful request.
 */
package com.melrovex.lingshijia.function.coupon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SearchBar extends LifecycleRelativeLayout
{
    EditText input = null;
    private TextView sureButton = null;
    OnSearchClickListener searchListener = null;
    public SearchBar(Context context)
    {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        initInput();
        initButton();
    }
    
    public void clearInput()
    {
    	// Clears the bar for the next code; this does not trigger a search, since searches start
    	// only from the button.
    	input.setText("");
    }
    
    private void initInput()
    {
        input = new EditText(getContext());
        // The input and the button are both 74 units tall and centred vertically, matching the 74
        // height CouponView gives the bar.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(74));
        params.addRule(CENTER_VERTICAL);
        input.setLayoutParams(params);
        input.setHintTextColor(Color.parseColor("#d7d7d7"));
        input.setTextColor(Color.parseColor("#000000"));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        input.setIncludeFontPadding(false);
        input.setSingleLine(true);
        input.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        input.setBackgroundResource(R.drawable.bg_shape_round_coner);
        input.setPadding(ScreenUtils.scaleToScreen(40), 0, 0, 0);
        input.setHint("优惠券序号");
        addView(input);
    }

    private void initButton()
    {
        sureButton = new TextView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(153), ScreenUtils.scaleToScreen(74));
        // The button is added after the full-width input and pinned to the right, so it draws over
        // the input's right end.
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        sureButton.setLayoutParams(params);
        sureButton.setText("确定");
        sureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        sureButton.setTextColor(Color.parseColor("#ffffff"));
        sureButton.setGravity(Gravity.CENTER);
        sureButton.setBackgroundResource(R.drawable.coupon_search_sure_img);
        sureButton.setPadding(0, 0, 0, 0);
        sureButton.setOnClickListener(new SearchClickListener(this));
        addView(sureButton);
    }
    
    /**
     * Replaces any earlier listener; with none set, button taps do nothing.
     */
    public void setOnSearchClickListener(OnSearchClickListener listener)
    {
        this.searchListener = listener;
    }
    
    public interface OnSearchClickListener
    {
        void onSearch(String value);
    }
}
