/*
 * A 456-unit-tall grey strip with a header above a horizontal product list. setInfo takes a list
 * of ProductInfo and hands it to the list's adapter. The header's more button opens the full
 * promotion page through MoreClickListener.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class SectionView extends LifecycleRelativeLayout {
    private TitleBar header = null;
    private HorizontalProductList productList = null;
    private FlashSaleAdapter listAdapter = null;

    public SectionView(Context context) {
        super(context);
        initBackground();
        initHeader();
        initList();
    }

    @Override
    public void setInfo(Object info) {
        // A null info leaves the adapter's current products in place.
        if (info != null) {
            super.setInfo(info);
            // Unchecked cast; an argument that is not an ArrayList throws ClassCastException here.
            ArrayList<ProductInfo> products = (ArrayList<ProductInfo>) info;
            listAdapter.setInfo2(products);
        }
    }

    private void initBackground() {
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(456)));
        setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    private void initHeader() {
        header = new TitleBar(getContext());
        // Copies the header's own width and height into RelativeLayout params so it can be placed
        // in this relative layout.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(header.getLayoutParams().width, header.getLayoutParams().height);
        header.setLayoutParams(headerParams);
        addView(header);
        header.setOnMoreButtonClickedListener(new MoreClickListener(this));
    }

    private void initList() {
        productList = new HorizontalProductList(getContext());
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(350));
        // The list sits 76 units down, below the header, and is 350 tall, the height of a
        // ProductCard; that leaves 30 units of the 456-unit strip below it.
        listParams.topMargin = ScreenUtils.scaleToScreen(76);
        productList.setLayoutParams(listParams);
        addView(productList);
        listAdapter = new FlashSaleAdapter(getContext());
        productList.setAdapter(listAdapter);
    }
}
