/*
 * A single row with a small colored badge character followed by grey title text, both placed by
 * fixed scaled left margins. setSimple picks the badge character and background color from a style
 * number, and setText sets the title; the two are set independently.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShopTagView extends LifecycleRelativeLayout
{
    private TextView tagLabel = null;
    private TextView titleText = null;
    
    public ShopTagView(Context context)
    {
        super(context);
        
        initLayout();
        initLabel();
        initTitle();
    }
    
    public void setSimple(int style)
    {
        // Styles 0 to 3 each have their own character and color; any other value leaves the badge
        // as it was, which is empty if it was never set.
        switch(style)
        {
            case 0:
                tagLabel.setText("减");
                tagLabel.setBackgroundColor(Color.parseColor("#ff6418"));
                break;
            case 1:
                tagLabel.setText("特");
                tagLabel.setBackgroundColor(Color.parseColor("#ffa235"));
                break;
            case 2:
                tagLabel.setText("自");
                tagLabel.setBackgroundColor(Color.parseColor("#96d750"));
                break;
            case 3:
                tagLabel.setText("荐");
                tagLabel.setBackgroundColor(Color.parseColor("#ac92ec"));
                break;
        }
    }
    
    public void setText(String text)
    {
        titleText.setText(text);
    }
    
    private void initLayout()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(28)));
    
    }
    
    private void initLabel()
    {
        tagLabel = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), ScreenUtils.scaleToScreen(28));
        // The badge is a square the height of the row, 28 scaled units, starting 190 units in; it
        // ends at 218, and the title starts at 230, leaving a 12-unit gap.
        lp.leftMargin = ScreenUtils.scaleToScreen(190);
        tagLabel.setLayoutParams(lp);
        tagLabel.setTextColor(0xffffffff);
        // Sizes are in pixels from scaleToScreen, so they scale with the screen and not with the
        // system font setting.
        tagLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        tagLabel.setGravity(Gravity.CENTER);
        tagLabel.setIncludeFontPadding(false);
        addView(tagLabel);
    }
    
    private void initTitle()
    {
        titleText = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        lp.leftMargin = ScreenUtils.scaleToScreen(230);
        titleText.setLayoutParams(lp);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setIncludeFontPadding(false);
        // Vertical centering within its bounds keeps the title text level with the centered badge
        // character.
        titleText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        addView(titleText);
    }
}
