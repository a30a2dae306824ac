/*
 * Assembles the stockpile section from the grid in StockpileGrid, a HeaderView placed as the
 * recycler's header, and a ProductAdapter, with data passed through setInfo into the adapter.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

import java.util.ArrayList;

public class StockpileView extends StockpileGrid {

    private HeaderView header = null;
    private ProductAdapter adapter = null;

    public StockpileView(Context context) {
        super(context);
        initLayout();
        initHeader();
        initAdapter();
    }

    private void initLayout() {
        // grid row height plus the header bar
        int headerHeight = ScreenUtils.scaleToScreen(76);
        // With a 750-pixel screen width this is 750 * 420 / 250 = 1260, and then the scaled 76
        // that HeaderView also uses for its height is added.
        int h = AppConstants.SCREEN_WIDTH * 420 / 250;
        h += headerHeight;
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, h));
    }

    private void initHeader() {
        header = new HeaderView(getContext());
        // The header's own params are ViewGroup ones, but recycler children need
        // RecyclerView.LayoutParams, so the size is copied over.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(header.getLayoutParams().width, header.getLayoutParams().height);
        header.setLayoutParams(lp);
        header.setOnMoreButtonClickedListener(new MoreButtonListener(this));
    }

    private void initAdapter() {
        adapter = new ProductAdapter(getContext());
        setAdapter(adapter);
        // initHeader must run first so that header is not null here.
        addHeader(header);
    }

    @Override
    public void setInfo(Object info) {
        if (info == null) {
            return;
        }
        super.setInfo(info);
        ArrayList<ProductInfo> list = (ArrayList<ProductInfo>)info ;
        adapter.setInfo2(list) ;
    }
}
