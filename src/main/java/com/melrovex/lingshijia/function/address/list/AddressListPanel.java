package com.melrovex.lingshijia.function.address.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.DeliverAddressRequest2;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

/**
 * Full-screen panel listing the user's delivery addresses: a title bar with back and manage
 * actions, a list below it, and an empty-state message shown in the list's place. requestAddresses
 * shows a loading dialog and queues a DeliverAddressRequest2 with the current user's token. The
 * panel is its own callback. onRequestFinished hides the dialog, then does one of three things:
 * toasts a network error, toasts the server's detail for a non-200 status, or switches between the
 * empty view and the list, handing non-empty data to the adapter. It is called from
 * interceptDisplay and by the owning page.
 */
public class AddressListPanel extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;
    private LifecycleListView listView = null;
    private AddressListAdapter adapter = null;
    private TextView emptyView = null;
    private LoadingDialog loadingView = null;

    public AddressListPanel(Context context) {
        super(context);
        // The empty view is added first, so it sits lowest. The title bar comes next, and the
        // list, offset 88 units down, goes on top. The loading dialog is created last and is not
        // added as a child.
        initLayout();
        initEmptyView();
        initTitleBar();
        initListView();
        initLoader();
    }

    private void initLoader() {
        loadingView = new LoadingDialog(getContext());
    }

    private void initEmptyView() {
        emptyView = new TextView(getContext());
        RelativeLayout.LayoutParams emptyViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 88-unit top margin matches the list's, keeping the title bar area clear.
        emptyViewLp.topMargin = ScreenUtils.scaleToScreen(88);
        emptyView.setLayoutParams(emptyViewLp);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        emptyView.setTextColor(Color.parseColor("#999999"));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("你还没有收货地址");
        emptyView.setBackgroundDrawable(null);
        // The empty view stays hidden until a successful response arrives with no addresses.
        emptyView.setVisibility(View.GONE);
        emptyView.setBackgroundColor(Color.WHITE);
        addView(emptyView);
    }

    private void initLayout() {
        RelativeLayout.LayoutParams selfLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT height, bottom alignment has no visible effect unless the parent is
        // shorter than its content.
        selfLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(selfLp);
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new TitleBackClickListener(this));
        titleBar.setTitle("我的收货地址");
        titleBar.setRightText("管理");
        titleBar.setOnRightClickListener(new TitleRightClickListener(this));
        addView(titleBar);
    }

    private void initListView() {
        listView = new LifecycleListView(getContext());
        RelativeLayout.LayoutParams listViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listViewLp.topMargin = ScreenUtils.scaleToScreen(88);
        listView.setLayoutParams(listViewLp);
        listView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        ColorDrawable divider = new ColorDrawable(Color.TRANSPARENT);
        listView.setSelector(divider);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
        listView.setDividerHeight(1);

        // A 19-unit spacer above the first address. As a header it also takes list position 0, so
        // a row's list position is one more than its adapter position.
        View headerView = new View(getContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(19)));
        listView.addHeaderView(headerView);

        adapter = new AddressListAdapter(getContext());
        listView.setAdapter(adapter);
        addView(listView);
    }

    public void setPageFrom(int param) {
        adapter.setMode(param);
    }

    @Override
    public boolean interceptDisplay() {
        requestAddresses();
        return true;
    }

    public void requestAddresses() {
        // The dialog is shown before the request is queued. onRequestFinished hides it on every
        // outcome, including network failure and unrelated result types.
        loadingView.showIn(this);
        DeliverAddressRequest2 mReq = new DeliverAddressRequest2(this);
        // Assumes a logged-in user: the token comes from UserManager.getCurrentUser() with no null
        // check.
        mReq.setToken(UserManager.getCurrentUser().userToken);
        NetworkManager.getInstance().addRequest(mReq);
    }

    @Override
    public void setInfo(Object param) {
        super.setInfo(param);
    }

    @Override
    public void onRequestFinished(HttpRequestTask result) {
        loadingView.hide2();
        // A network failure shows only the toast. The list and the empty view keep whatever
        // visibility they had.
        if (result.isNetworkException()) {
            Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        } else if (result instanceof DeliverAddressRequest2) {
            DeliverAddressRequest2 object = (DeliverAddressRequest2) result;
            if (200 == object.status) {
                // A null or empty result hides the list without calling setInfo2, so the adapter
                // still holds its previous data.
                if (object.addressArrInfo == null || object.addressArrInfo.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.setInfo2(object.addressArrInfo);
                }
            } else {
                // For any status other than 200, the server's detail text is shown and the
                // visibility is left unchanged.
                Toast.makeText(getContext(), object.detail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
