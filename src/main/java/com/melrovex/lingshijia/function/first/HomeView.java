/*
 * The main container. It builds a menu bar, four tab views taken from pages registered with
 * PageManager, an overlay tip panel and a splash view, then shows tab 0 and sends startup
 * requests. Tab views sit in tabViews in creation order (shop list, find, cart, my page), and
 * selectTab shows the one whose index matches the menu selection while hiding the rest. As the
 * NetworkCallback for the server-time, temporary-registration and login-status requests, it
 * handles all three in onRequestFinished. The splash is faded and removed by SplashFadeRunnable
 * and SplashFadeListener.
 */
package com.melrovex.lingshijia.function.first;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.function.find.FindPage;
import com.melrovex.lingshijia.function.request.CurrentTimeRequest;
import com.melrovex.lingshijia.function.request.LoginStatusRequest;
import com.melrovex.lingshijia.function.request.TempRegisterRequest;
import com.melrovex.lingshijia.function.shop.list.ShopListPage;
import com.melrovex.lingshijia.function.shop.list.ShopListView;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.notification.UnreadCountDispatcher;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserManager;

import java.util.LinkedList;

public class HomeView extends LifecycleRelativeLayout implements MainMenuBar.MenuSelectListener, NetworkCallback {

    private MainMenuBar tabMenu = null;
    private View findView = null;
    private View shopListView = null;
    private View cartView = null;
    private View myPageView = null;
    private LinkedList<View> tabViews = null;
    private OverlayPanel indicator = null;
    /**
     * Package-visible so the splash fade classes can start its animation, hide it and remove it.
     */
    AboutUsView splashView = null;

    public HomeView(Context context) {
        super(context);
        tabViews = new LinkedList<View>();

        setBackgroundColor(0xffffffff);
        initMenu();
        // The order of these calls fixes each view's index in tabViews, which is what menu
        // selections are matched against; reordering them reassigns the tabs.
        initShopList();
        initFind();
        initCart();
        initMy();
        initIndicator();

        // Added last, so it draws above the tabs, menu and panel until removed.
        initSplash();
        selectTab(0);
        // Called from the constructor, so the startup requests go out once when the view is built.
        interceptDisplay();
    }

    @Override
    public boolean interceptDisplay() {
        AddressManager.getInstance().requestAddresses();

        getServerTime();
        getTempUserId();
        loadUserInfo();
        UnreadCountDispatcher.getInstance().requestUnreadCount();
        return true;
    }

    private void getTempUserId() {
        // Only guests get a temporary registration, using the stored temp id; logged-in users get
        // a login-status check instead, so exactly one of the two is sent.
        if (!UserManager.isLoggedIn()) {
            TempRegisterRequest request = new TempRegisterRequest(this);
            request.setGuid(AppPreferences.getSharedInstance().getTempId());
            NetworkManager.getInstance().addRequest(request);
        }
    }

    private void loadUserInfo() {
        if (UserManager.isLoggedIn()) {
            LoginStatusRequest request = new LoginStatusRequest(this);
            request.setToken(UserManager.getCurrentUser().userToken);
            NetworkManager.getInstance().addRequest(request);
        }
    }

    private void getServerTime() {
        CurrentTimeRequest request = new CurrentTimeRequest(this);
        NetworkManager.getInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // A network exception is checked before the request type, so any failed request shows the
        // toast and its response is not handled.
        if (request.isNetworkException()) {
            final Toast tempToast = Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT);
            tempToast.show();
        }
        else if (request instanceof CurrentTimeRequest) {
            final CurrentTimeRequest tempRequest = (CurrentTimeRequest) request;
            if (tempRequest.code == 1000) {
                // Offset between server time and local time
                final long timestamp = tempRequest.mCurrentMillisecond - System.currentTimeMillis();
                AppPreferences.getSharedInstance().setTimestamp(timestamp);
            }

        }
        else {
            if (request instanceof TempRegisterRequest) {
                TempRegisterRequest tempRequest = (TempRegisterRequest) request;
                if (tempRequest == null || tempRequest.info == null) {
                    return;
                }

                // The temp user id is saved only when the status string is exactly "200".
                if ("200".equals(tempRequest.info.status)) {
                    UserManager.getTempUser().userId = tempRequest.info.tempUserId;
                    UserManager.saveTempUser();
                }
            }

            if (request instanceof LoginStatusRequest) {
                LoginStatusRequest tempRequest = (LoginStatusRequest) request;
                // Status 0 logs the user out; any other value is taken as a valid login and
                // triggers a cost request if one is missing.
                if (tempRequest.status == 0) {
                    UserManager.logout();
                }
                else {
                    AddressManager.getInstance().requestCostIfMissing();
                }
            }
        }
    }

    private void initSplash() {
        splashView = new AboutUsView(getContext());
        splashView.display2();
        addView(splashView);
        // The fade starts 2000 ms after construction and itself lasts 2000 ms, so the splash is
        // gone after about 4 seconds.
        splashView.postDelayed(new SplashFadeRunnable(this), 2000);
    }

    private void initShopList() {
        if (shopListView == null) {
            Page page = ShopListPage.createPage(null);
            // The page is pushed as a base page, and its manually built view is reused as a tab. A
            // view that already has a parent is neither added nor listed in tabViews, which shifts
            // the indices of later tabs.
            PageManager.getSharedInstance().pushBase(page);
            shopListView = page.getManualView();
            if (shopListView.getParent() == null) {
                tabViews.add(shopListView);
                addView(shopListView);
            }
        }
    }

    private void initFind() {
        if (findView == null) {
            Page page = FindPage.createPage(null);
            PageManager.getSharedInstance().pushBase(page);
            findView = page.getManualView();
            if (findView.getParent() == null) {
                tabViews.add(findView);
                addView(findView);
            }
        }
    }

    private void initCart() {
        if (cartView == null) {
            String pageTag = "ShoppingCartPage";
            PageManager.getSharedInstance().openPage(pageTag, true, null);
            // findPageByTag must return the page just opened, because its view is used right away.
            cartView = PageManager.getSharedInstance().findPageByTag(pageTag).getManualView();
            if (cartView.getParent() == null) {
                tabViews.add(cartView);
                addView(cartView);
            }
        }
    }

    private void initMy() {
        if (myPageView == null) {
            String pageTag = "MyPage";
            PageManager.getSharedInstance().openPage(pageTag, true, null);
            myPageView = PageManager.getSharedInstance().findPageByTag(pageTag).getManualView();
            if (myPageView.getParent() == null) {
                tabViews.add(myPageView);
                addView(myPageView);
            }
        }
    }

    private void initMenu() {
        tabMenu = new MainMenuBar(getContext());
        tabMenu.setListener(this);
        tabMenu.setCurrentMenuItem(0);
        addView(tabMenu);
    }

    private void initIndicator() {
        indicator = new OverlayPanel(getContext());
        addView(indicator);
        // The panel is initialised only after it is attached to this view.
        indicator.initPanel();
    }

    @Override
    public void display2() {
        if (displayed == false) {
            displayed = true;
            LogUtils.logView(getClass() + " display()");
            // Reselecting the menu's current tab gives the visible tab its display2 call again
            // after a hide.
            selectTab(tabMenu.getCurrentMenuIndex());
        }
    }

    @Override
    public void hide2() {
        if (displayed == true) {
            displayed = false;
            LogUtils.logView(getClass() + " hide()");
            for (View view : tabViews) {
                final int index = tabViews.indexOf(view);
                // Tab 0 (the shop list) never receives hide2, here or in selectTab; it is only set
                // to GONE when another tab is selected.
                if (index != 0 && view instanceof Lifecycle) {
                    ((Lifecycle) view).hide2();
                }
            }
        }
    }

    public void refreshShopList() {
        ((ShopListView) shopListView).onCampusChanged();
    }

    private void selectTab(int index) {
        for (View view : tabViews) {
            final int viewIndex = tabViews.indexOf(view);
            if (viewIndex == index) {
                view.setVisibility(View.VISIBLE);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).display2();
                }
            }
            else {
                view.setVisibility(View.GONE);
                if (viewIndex != 0 && view instanceof Lifecycle) {
                    ((Lifecycle) view).hide2();
                }
            }
        }
        // Tab 0 gets the 校园超市 tip (type 1), tab 1 the 首页 tip (type 0).
        if (indicator != null) {
            // Tabs other than 0 and 1 pass -1.
            indicator.showPanel(index == 0 ? 1 : (index == 1 ? 0 : -1));
        }
    }

    @Override
    public void onMenuSelected(int index) {
        // Menu taps switch tabs through the same path used at startup.
        selectTab(index);
    }

}
