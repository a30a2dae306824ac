/*
 * Pager adapter for a product page. It builds three child views: the scrolling detail view, a
 * section view and a spec section view. It then passes one ProductDetailInfo to all three when
 * setInfo2 receives it. The children are appended to the inherited children list in creation
 * order, and each is built with the page name, index and display type given to the constructor.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.paging.LifecyclePagerAdapter;

public class ProductDetailContainer extends LifecyclePagerAdapter
{
    private ProductDetailView detailView = null;
    private ProductDetailSectionView reviewView = null;
    private SpecSectionView bottomBarView = null;

    private String pageName = null;
    private int pageIndex = 0;
    private int displayType = 0;

    private ProductDetailInfo productInfo = null;

    public ProductDetailContainer(Context context, String page_name, int index, int type)
    {
        super(context);

        pageName = page_name;
        pageIndex = index;
        displayType = type;

        // The page fields must already be set, because each create method passes them to its
        // child; the call order also fixes the order of the children list.
        createDetailView(context);
        createReviewView(context);
        createBottomBarView(context);
    }

    private void createDetailView(Context context)
    {
        detailView = new ProductDetailView(context, pageName, pageIndex, displayType);
        this.children.add(detailView);
    }

    private void createReviewView(Context context)
    {
        reviewView = new ProductDetailSectionView(context, displayType);
        this.children.add(reviewView);
    }

    private void createBottomBarView(Context context)
    {
        bottomBarView = new SpecSectionView(context, displayType);
        this.children.add(bottomBarView);
    }

    @Override
    public void setInfo2(Object o)
    {
        // A null info is ignored, so the children keep whatever they showed before.
        if(o != null)
        {
            super.setInfo2(o);

            productInfo = (ProductDetailInfo)o;

            detailView.setInfo(productInfo);
            // Only the detail view is told to display2 here; the section and spec views just
            // receive the info.
            detailView.display2();
            reviewView.setInfo(productInfo);
            bottomBarView.setInfo(productInfo);
        }
    }
}
