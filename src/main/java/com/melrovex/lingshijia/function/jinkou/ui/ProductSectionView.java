/*
 * Fixed-height product list used as a section, showing product rows under a header bar whose more
 * button opens JinkouPage. The TitleBar built in initMoreButton becomes the adapter header, and
 * setInfo hands the product list to its own ProductAdapter, replacing earlier rows.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

import java.util.ArrayList;

public class ProductSectionView extends ProductRecyclerView {
    private TitleBar moreButton = null;
    private ProductAdapter adapter = null;

    public ProductSectionView(Context context) {
        super(context);
        initSize();
        initMoreButton();
        initAdapter();
    }

    @Override
    public void setInfo(Object info) {
        if (info != null) {
            super.setInfo(info);
            // setInfo2 clears and refills the adapter, so each call shows only the given list.
            adapter.setInfo2((ArrayList<ProductInfo>) info);
        }
    }

    private void initSize() {
        // Three ProductItemView rows of 238 scaled units each plus 76 more; this replaces the
        // params set by the ProductRecyclerView constructor.
        int height = ScreenUtils.scaleToScreen(238) * 3 + ScreenUtils.scaleToScreen(76);
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, height));
    }

    private void initMoreButton() {
        moreButton = new TitleBar(getContext());
        // Re-wraps the bar's existing width and height in RecyclerView.LayoutParams, the type
        // RecyclerView children use.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(moreButton.getLayoutParams().width, moreButton.getLayoutParams().height);
        moreButton.setLayoutParams(params);
        moreButton.setOnMoreButtonClickedListener(new MoreClickListener(this));
    }

    private void initAdapter() {
        adapter = new ProductAdapter(getContext());
        setAdapter(adapter);
        // moreButton must already exist here, so initMoreButton has to run before initAdapter.
        addHeader(moreButton);
    }
}
