/*
 * Builds the screen that lists the shops selling one product: a title bar over a scrolling shop
 * list whose headers show the product's description and card. The owning page passes the product
 * id through setInfo. interceptDisplay then sends a ShopListByProductRequest for the selected
 * school, with the user id when logged in, and shows a loading dialog. The reply arrives in
 * onRequestFinished, which either toasts an error or fills the adapter, the title and both header
 * views from the same data.
 */
package com.melrovex.lingshijia.function.shop.product.shopList;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.request.ShopListByProductRequest;
import com.melrovex.lingshijia.function.shop.list.view.ShopListAdapter;
import com.melrovex.lingshijia.function.shop.product.shopList.item.ProductCardView;
import com.melrovex.lingshijia.function.shop.product.shopList.item.ProductDescriptionView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;

public class ShopListView extends LifecycleRelativeLayout implements NetworkCallback
{

    private TitleBar titleBar = null;
    private ProductDescriptionView descriptionView = null;
    private ProductCardView productCardView = null;
    /**
     * The recycler from the shop list view package has the same simple name as this class, so the
     * full name keeps the two apart.
     */
    private com.melrovex.lingshijia.function.shop.list.view.ShopListView shopRecyclerView = null;
    private ShopListAdapter shopAdapter = null;
    private LoadingDialog loadingView = null;

    /**
     * Stays null until setInfo gets a non-null value; each request is sent with whatever is here
     * at that moment.
     */
    private String productId = null;

    public ShopListView(Context context)
    {
        super(context);
        // The order matters: the header views must exist before initShopList adds them, and the
        // loading dialog must exist before the first request shows it.
        initLayout();
        initTitleBar();
        initContentViews();
        initShopList();
        initLoadingView();
    }

    @Override
    public void setInfo(Object info)
    {
        // A null info is ignored and an earlier product id stays; any value that is not a String
        // fails the cast.
        if (info != null)
        {
            super.setInfo(info);
            productId = (String) info;
        }
    }

    // Reloads the shop list each time the view is displayed
    @Override
    public boolean interceptDisplay()
    {
        getDataRequest();
        return true;
    }

    private void getDataRequest()
    {
        // With no selected school, nothing is sent and no loading dialog appears, so the list
        // keeps whatever it showed before.
        if (AppPreferences.getSharedInstance().getSelectedSchool() != null)
        {
            ShopListByProductRequest request = new ShopListByProductRequest(this);
            // Concatenating with an empty string turns the school id into the text the request
            // expects.
            request.setUniversityNo("" + AppPreferences.getSharedInstance().getSelectedSchool().id);
            request.setProductId(productId);
            // The user id is attached only for logged-in users; guests send the request without
            // it.
            if (UserManager.isLoggedIn())
            {
                request.setUserId(UserManager.getCurrentUserId());
            }
            NetworkManager.getInstance().addRequest(request);
            // Dismissed at the start of onRequestFinished, whatever the outcome.
            loadingView.showIn(this);
        }
    }

    @Override
    public void onRequestFinished(HttpRequestTask task)
    {
        loadingView.hide2();
        if (task.isNetworkException())
        {
            Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        } else if (task instanceof ShopListByProductRequest)
        {
            ShopListByProductRequest request = (ShopListByProductRequest) task;
            // Any result code other than 1000 counts as a failure, and the server's message is
            // shown in a long toast.
            if (request.code != 1000)
            {
                Toast.makeText(getContext(), request.msg, Toast.LENGTH_LONG).show();
            } else
            {
                // A successful reply without data leaves the screen unchanged.
                if (request.data != null)
                {
                    shopAdapter.setInfo2(request.data.shopList);
                    titleBar.setTitle(request.data.title);
                    // One ProductInfo built from the reply feeds both header views, so the
                    // description and the card show the same product.
                    ProductInfo productInfo = request.data.createProductInfo();
                    descriptionView.setInfo(productInfo);
                    productCardView.setInfo(productInfo);
                }
            }
        }
    }

    private void initLayout()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
    }

    private void initTitleBar()
    {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new ListBackClickListener(this));
        addView(titleBar);
    }

    private void initContentViews()
    {
        descriptionView = new ProductDescriptionView(getContext());
        productCardView = new ProductCardView(getContext());
    }

    private void initShopList()
    {
        shopRecyclerView = new com.melrovex.lingshijia.function.shop.list.view.ShopListView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        shopRecyclerView.setLayoutParams(params);
        shopRecyclerView.setBackgroundColor(Color.WHITE);
        addView(shopRecyclerView);

        shopAdapter = new ShopListAdapter(getContext());
        shopRecyclerView.setAdapter(shopAdapter);

        // A new View is made for each spacer because a view can have only one parent. Headers
        // appear in the order they are added: spacer, description, spacer, card.
        View view1 = new View(getContext());
        view1.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        view1.setBackgroundColor(Color.parseColor("#f5f5f5"));
        shopRecyclerView.addHeader(view1);

        shopRecyclerView.addHeader(descriptionView);

        view1 = new View(getContext());
        view1.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        view1.setBackgroundColor(Color.parseColor("#f5f5f5"));
        shopRecyclerView.addHeader(view1);

        shopRecyclerView.addHeader(productCardView);
    }

    private void initLoadingView()
    {
        loadingView = new LoadingDialog(getContext());
    }

}
