/*
 * The dark strip shown to guests on the collection screen, one bar high and just below the title
 * bar, with its image taken from a bundled drawable. Tapping it opens the login page through
 * LoginClickListener.
 */
package com.melrovex.lingshijia.function.collect;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;

public class NotifyView extends LifecycleImageView {
    public NotifyView(Context context) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        params.topMargin = ScreenUtils.scaleToScreen(88);
        setLayoutParams(params);
        setBackgroundColor(Color.parseColor("#333333"));
        setOnClickListener(new LoginClickListener(this));
        // The padding pushes the image in from the left and top and keeps a wider gap on the
        // right.
        setPadding(ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(110), 0);
        ImageUrlBuilder url = new ImageUrlBuilder();
        url.setQualityOption(R.drawable.collect_notify, false);
        setInfo(url);
        display2();
    }
}
