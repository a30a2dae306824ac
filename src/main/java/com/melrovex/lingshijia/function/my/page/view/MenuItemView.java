/*
 * Draws one white menu row: a square icon at the left, a single-line title, a fixed arrow image at
 * the right, and a red count badge that is only created once a positive count arrives. setItem
 * fills in the icon and title, setNotifyCount shows, updates or hides the badge, and
 * onCountChanged feeds it from bundles whose type is 1.
 */
package com.melrovex.lingshijia.function.my.page.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.notification.UnreadCountDispatcher;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class MenuItemView extends LifecycleRelativeLayout implements UnreadCountDispatcher.CountListener {
    private LifecycleImageView iconView = null;
    private TextView titleView = null;
    private LifecycleImageView arrowView = null;
    private TextView badgeView = null;

    public MenuItemView(Context context) {
        super(context);

        this.setBackgroundColor(Color.parseColor("#ffffff"));

        this.iconView = new LifecycleImageView(context);
        // The icon is a 59-unit square 30 units from the left; the title's 116-unit left margin
        // starts it 27 units past the icon's right edge (30 + 59 = 89).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(59), ScreenUtils.scaleToScreen(59));
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.iconView.setLayoutParams(params);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.iconView.setId(1001);
        this.addView(this.iconView);

        this.titleView = new TextView(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.scaleToScreen(116);
        // The 66-unit right margin keeps the title clear of the arrow, which is 18 wide and sits
        // 24 units from the right edge (24 + 18 = 42).
        params.rightMargin = ScreenUtils.scaleToScreen(66);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.titleView.setLayoutParams(params);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTextColor(Color.parseColor("#000000"));
        this.titleView.setSingleLine(true);
        this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setId(1002);
        this.addView(this.titleView);

        this.arrowView = new LifecycleImageView(context);
        params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18), ScreenUtils.scaleToScreen(30));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        this.arrowView.setLayoutParams(params);
        this.arrowView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.arrowView.setId(1003);
        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        // The arrow is a fixed drawable resource passed through ImageUrlBuilder, the same route
        // setItem uses for the icon.
        imageUrlBuilder.setQualityOption(R.drawable.my_setitem_img, false);
        this.arrowView.setInfo(imageUrlBuilder);
        this.addView(this.arrowView);
    }

    public void setNotifyCount(int count) {
        // Zero or a negative count hides the badge; if no positive count has arrived yet there is
        // no badge and nothing happens.
        if (count <= 0) {
            if (this.badgeView != null) {
                this.badgeView.setVisibility(View.GONE);
            }
        } else {
            if (this.badgeView == null) {
                // The badge is built on first use and then reused, so later calls only toggle its
                // visibility and text. It is pinned to the top right, 80 units from the right edge
                // and 27 from the top, not centred on the title.
                this.badgeView = new TextView(this.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scaleToScreen(36));
                params.rightMargin = ScreenUtils.scaleToScreen(80);
                params.topMargin = ScreenUtils.scaleToScreen(27);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.badgeView.setLayoutParams(params);
                this.badgeView.setPadding(ScreenUtils.scaleToScreen(12), 0, ScreenUtils.scaleToScreen(12), 0);
                this.badgeView.setBackgroundResource(R.drawable.notify_red_shape);
                this.badgeView.setGravity(Gravity.CENTER);
                this.badgeView.setTextColor(Color.WHITE);
                this.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
                this.addView(this.badgeView);
            } else {
                this.badgeView.setVisibility(View.VISIBLE);
            }

            // Concatenation turns the count into decimal text, so 5 shows "5"; counts are not
            // capped, and the wrap-content width grows with longer numbers.
            this.badgeView.setText("" + count);
        }
    }

    public void setItem(int iconId, String title) {
        this.titleView.setText(title);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(iconId, false);
        this.iconView.setInfo(imageUrlBuilder);
    }

    @Override
    public void onCountChanged(Bundle countInfo) {
        if (countInfo != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without a type is ignored and
            // one of type 1 with no count hides the badge. Type 1 with count 3 shows "3"; type 2
            // leaves the badge as it was.
            if (countInfo.getInt("type") == 1) {
                this.setNotifyCount(countInfo.getInt("count"));
            }
        }
    }
}
