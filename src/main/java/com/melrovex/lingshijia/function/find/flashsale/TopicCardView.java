/*
 * Shows one topic card: a banner across the top and three product tiles side by side along the
 * bottom. The constructor builds the banner and the three tiles once, and setInfo then loads the
 * banner image and hands the first three products to the tiles. Tapping the banner opens the topic
 * page through TopicCardClickListener, which reads the package-visible topicInfo field.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

/**
 * The find topic item view.
 *
 */
@SuppressLint("ViewConstructor")
public class TopicCardView extends LifecycleRelativeLayout {
    private LifecycleImageView bannerView = null;
    private ArrayList<ProductItemView> productViews = null;

    FindTopicInfo topicInfo = null;

    public TopicCardView(Context context) {
        super(context);

        this.initLayout();
        this.addBanner();
        this.addProductViews();
    }

    @Override
    public void setInfo(Object object) {
        if (object != null) {
            super.setInfo(object);
            this.topicInfo = (FindTopicInfo) object;

            // Without a banner URL the banner image is left unchanged.
            if (this.topicInfo.bannerImg != null) {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setSourceUrl(this.topicInfo.bannerImg);
                // Requested at half the design size, which is 360 by 130.
                builder.setSize(720 / 2, 260 / 2, 0);
                builder.buildFinalUrl();

                this.bannerView.setInfo(builder);
                this.bannerView.display2();
            }

            ArrayList<ProductInfo> productInfoList = this.topicInfo.getProductInfoList();

            if (productInfoList != null) {
                final int maxCount = 3;

                // Products are assigned by position to the three fixed tiles. With only two
                // products the third tile is left untouched, and any products after the third are
                // not shown.
                for (int i = 0; i < maxCount; ++i) {
                    if (productInfoList.size() > i) {
                        ProductInfo info = productInfoList.get(i);
                        this.productViews.get(i).setInfo(info);
                    }
                }
            }
        }
    }

    private void initLayout() {
        // The card height of 652 equals the 260-unit banner plus the 392-unit product tiles, so
        // the bottom-aligned tiles sit directly under the banner.
        this.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(652)));
    }

    private void addBanner() {
        this.bannerView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(260));
        bannerView.setLayoutParams(params);

        this.bannerView.setOnClickListener(new TopicCardClickListener(this));

        this.addView(this.bannerView);
    }

    private void addProductViews() {
        this.productViews = new ArrayList<>();

        final int maxCount = 3;

        for (int i = 0; i < maxCount; ++i) {
            ProductItemView productView = new ProductItemView(getContext());
            // The cast relies on ProductItemView having set RelativeLayout params in its
            // constructor.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) productView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Each tile is shifted by a whole number of tile widths; on a 1080-pixel screen the
            // offsets are 0, 360 and 720.
            params.leftMargin = (AppConstants.SCREEN_WIDTH / maxCount) * i;
            productView.setLayoutParams(params);

            this.addView(productView);
            this.productViews.add(productView);
        }
    }


}
