/*
 * Builds the campus shop list screen and keeps it in step with three network requests. The
 * constructor stacks a school bar, a pull-to-refresh list whose header rows hold the banner,
 * shortcut menu, a spacer and an in-list sort tab bar, a fixed top sort tab bar, a filter menu and
 * a view shown when the default list is empty. Showing the page, changing campus and pulling to
 * refresh each send the banner, shortcut and shop list requests, and onRequestFinished routes
 * every reply by its request type. Sibling listener classes use the package-level fields and
 * methods to sync the two tab bars, toggle the filter menu and reload with a new sort order.
 */
package com.melrovex.lingshijia.function.shop.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.function.home2.BannerView;
import com.melrovex.lingshijia.function.info.BannerInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl;
import com.melrovex.lingshijia.function.request.ShopListRequest;
import com.melrovex.lingshijia.function.request.ShortcutLinkRequest;
import com.melrovex.lingshijia.function.request.UniversityBannerRequest;
import com.melrovex.lingshijia.function.shop.list.view.ApplyView;
import com.melrovex.lingshijia.function.shop.list.view.FilterMenu;
import com.melrovex.lingshijia.function.shop.list.view.MenuBar;
import com.melrovex.lingshijia.function.shop.list.view.SchoolSelectView;
import com.melrovex.lingshijia.function.shop.list.view.ShopListAdapter;
import com.melrovex.lingshijia.function.shop.list.view.SortTabBar;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;
import java.util.LinkedList;

public class ShopListView extends LifecycleRelativeLayout implements NetworkCallback {

    private SchoolSelectView schoolSelectView = null;
    private ApplyView applyView = null;
    /**
     * Package-visible so RefreshListener can reset its footer; onRequestFinished swaps it with
     * applyView depending on whether shops came back.
     */
    PullToRefreshLayout refreshList = null;
    private BannerView bannerView = null; //幻灯片
    private MenuBar menuBar = null; //快捷选择
    /**
     * Fixed bar laid over the top of the list, hidden until ProductScrollListener reports position
     * 3 or later; the two tab listeners keep its selected index equal to stickyTabBar's.
     */
    SortTabBar topTabBar = null;
    /**
     * Scrolls with the list as one of its headers and is never a direct child of this layout.
     */
    SortTabBar stickyTabBar = null;
    /**
     * Its top margin is recomputed by showFilterMenu each time it opens.
     */
    FilterMenu filterMenu = null;
    /**
     * Fully qualified because its simple name is the same as this class's name.
     */
    private com.melrovex.lingshijia.function.shop.list.view.ShopListView shopListView = null;
    private ShopListAdapter adapter = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Stays 0 until a school is known; getDataRequest sends it as the university number text.
     */
    private int universityId = 0;
    /**
     * Empty until interceptDisplay or onCampusChanged sets "default"; the other values used are
     * "distance" and the three filter menu orders.
     */
    private String orderBy = "";

    /**
     * The init order matters: the refresh list must exist before the shop list is added into it,
     * and the sort tabs, menu bar and banner must exist before initShopList adds them as headers.
     * Children added later draw above earlier ones, so the filter menu sits over the top tab bar,
     * which sits over the list.
     */
    public ShopListView(Context context) {
        super(context);

        this.initLayout();
        this.initSchoolSelectView();
        this.initApplyView();
        this.initRefreshList();
        this.initBannerView();
        this.initMenuBar();
        this.initSortTabs();
        this.initFilterMenu();
        this.initShopList();
        this.initLoadingDialog();
    }

    @Override
    public void setInfo(Object info) {
        // A null info is ignored, so any earlier value is kept.
        if (info != null) {
            super.setInfo(info);
        }
    }

    @Override
    public boolean interceptDisplay() {
        // With no selected school, nothing is requested and false is returned; otherwise the order
        // resets to "default" and all three requests go out before returning true.
        if (AppPreferences.getSharedInstance().getSelectedSchool() == null) {
            return false;
        } else {
            this.universityId = AppPreferences.getSharedInstance().getSelectedSchool().id;
            this.orderBy = "default";
            this.getBannerRequest();
            this.getShopListMenuRequest();
            this.getDataRequest();
        }
        return true;
    }

    @Override
    public void display2() {
        super.display2();
        // Logs the list-shown event with the school name, or the no-school placeholder when either
        // the school or its name is missing.
        if (AppPreferences.getSharedInstance().getSelectedSchool() != null
                && AppPreferences.getSharedInstance().getSelectedSchool().name != null) {

            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("campus_name", AppPreferences.getSharedInstance().getSelectedSchool().name);

            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_agentlist_show", properties, false);
        } else {
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("campus_name", "未选择学校");

            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_agentlist_show", properties, false);
        }

        // Paired with the onStop call in hide2; getDataRequest reads latitude and longitude from
        // this same DeviceInfo for the distance order.
        DeviceInfo.peekInstance().onStart();
    }

    @Override
    public void hide2() {
        super.hide2();

        DeviceInfo.peekInstance().onStop();
    }

    public void onCampusChanged() {
        // Does nothing without a selected school. Otherwise both tab bars go back to tab 0 and the
        // order to "default" before reloading, so the new campus opens in its default order.
        if (AppPreferences.getSharedInstance().getSelectedSchool() != null) {
            this.schoolSelectView.setInfo(AppPreferences.getSharedInstance().getSelectedSchool().name);
            this.universityId = AppPreferences.getSharedInstance().getSelectedSchool().id;
            this.topTabBar.setCurrentItem(0);
            this.stickyTabBar.setCurrentItem(0);
            this.orderBy = "default";

            this.getBannerRequest();
            this.getShopListMenuRequest();
            this.getDataRequest();
        }
    }

    void changeOrderBy(String newOrderBy) {
        // A null order or the current one is ignored, so tapping the same tab twice sends one
        // request. Example: from "default", changeOrderBy("distance") sets the field and reloads;
        // a second changeOrderBy("distance") does nothing.
        if (newOrderBy != null && (this.orderBy == null || !this.orderBy.equals(newOrderBy))) {
            this.orderBy = newOrderBy;
            this.getDataRequest();
        }
    }

    final void getDataRequest() {
        ShopListRequest request = new ShopListRequest(this);
        // Prefixing with an empty string turns the id into text, so 42 becomes "42"; before any
        // school is set, it is "0".
        request.setUniversityNo("" + this.universityId);
        request.setOrderBy(this.orderBy);
        // The user id is attached only for a logged-in user.
        if (UserManager.isLoggedIn()) {
            request.setUserId(UserManager.getCurrentUserId());
        }

        // Coordinates are sent only for the distance order and are read at request time.
        if (this.orderBy != null && this.orderBy.equals("distance")) {
            request.setLat(DeviceInfo.peekInstance().getLatitude());
            request.setLng(DeviceInfo.peekInstance().getLongitude());
        }

        NetworkManager.getSharedInstance().addRequest(request);
        // Hidden again in onRequestFinished when the shop list reply comes back, whatever its
        // outcome.
        this.loadingDialog.showIn(this);
    }

    final void getBannerRequest() {
        // Reads the school from preferences rather than from universityId, and sends nothing when
        // none is selected.
        SchoolInfo school = AppPreferences.getSharedInstance().getSelectedSchool();
        if (school != null) {
            UniversityBannerRequest request = new UniversityBannerRequest(this);
            request.setUniversityId(school.id);
            NetworkManager.getSharedInstance().addRequest(request);
        }
    }

    final void getShopListMenuRequest() {
        ShortcutLinkRequest request = new ShortcutLinkRequest(this);
        NetworkManager.getSharedInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // Runs before any error check, so the loading dialog closes and the pull header is reset
        // even after a network error or a failing code.
        if (request instanceof ShopListRequest) {
            this.loadingDialog.hide2();
            this.refreshList.resetHeaderAndFooter();
        }

        // Each of the three request types shows this same toast on a network error, so one failed
        // refresh can show it up to three times.
        if (request.isNetworkException()) {
            Toast.makeText(this.getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        } else {
            if (request instanceof ShopListRequest) {
                ShopListRequest shopListRequest = (ShopListRequest) request;
                // 1000 is the success code here and in the banner and shortcut branches; any other
                // code shows the server message and leaves the list as it was.
                if (shopListRequest.code != 1000) {
                    Toast.makeText(this.getContext(), shopListRequest.msg, Toast.LENGTH_LONG).show();
                    return;
                }

                // An empty or null result switches to applyView only under the "default" order;
                // under any other order the result, even empty or null, goes to the adapter and
                // the list stays shown.
                if ((shopListRequest.data == null || shopListRequest.data.isEmpty())
                        && this.orderBy != null && this.orderBy.equals("default")) {
                    this.refreshList.setVisibility(View.GONE);
                    this.applyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    if (shopListRequest.data != null) {
                        for (ShopInfoImpl item : shopListRequest.data) {
                            // Each item is stamped with the current school's name when one is set;
                            // otherwise items are left unchanged.
                            if (AppPreferences.getSharedInstance().getSelectedSchool() != null
                                    && AppPreferences.getSharedInstance().getSelectedSchool().name != null) {
                                item.schoolName = AppPreferences.getSharedInstance().getSelectedSchool().name;
                            }
                        }
                    }

                    this.adapter.setInfo2(shopListRequest.data);
                    this.refreshList.setVisibility(View.VISIBLE);
                    this.applyView.setVisibility(View.GONE);
                }
            }

            if (request instanceof UniversityBannerRequest) {
                UniversityBannerRequest universityBannerRequest = (UniversityBannerRequest) request;
                if (universityBannerRequest.code == 1000) {
                    if (universityBannerRequest.data != null) {
                        // The single banner record becomes a one-item list with type 0, its image
                        // URL and its link.
                        BannerInfoImpl banner = new BannerInfoImpl();
                        banner.type = 0;
                        banner.picUrl = universityBannerRequest.data.imgUrl;
                        banner.linkUrl = universityBannerRequest.data.link;
                        LinkedList<BannerInfoImpl> items = new LinkedList<BannerInfoImpl>();
                        items.add(banner);
                        this.bannerView.setInfo(items);
                    }
                } else {
                    Toast.makeText(this.getContext(), universityBannerRequest.msg, Toast.LENGTH_LONG).show();
                }
            }

            if (request instanceof ShortcutLinkRequest) {
                ShortcutLinkRequest shortcutLinkRequest = (ShortcutLinkRequest) request;
                if (shortcutLinkRequest.code == 1000) {
                    this.menuBar.setInfo(shortcutLinkRequest.data);
                } else {
                    Toast.makeText(this.getContext(), shortcutLinkRequest.msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    final void showFilterMenu() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.filterMenu.getLayoutParams();
        // Default position is two bar heights down, below the school bar and the fixed top tab
        // bar.
        params.topMargin = ScreenUtils.scaleToScreen(88) * 2;
        // 顶部页签隐藏时，菜单位置跟随列表中的悬浮页签
        if (this.topTabBar.getVisibility() != View.VISIBLE) {
            // Example: with scaleToScreen(88) giving 132 and the sticky bar's top at 400, the
            // margin is 400 + 264 = 664.
            params.topMargin = this.stickyTabBar.getTop() + ScreenUtils.scaleToScreen(88) * 2;
            filterMenu.setLayoutParams(params);
        }
        this.filterMenu.show();
    }

    final void hideFilterMenu() {
        this.filterMenu.hide4();
    }

    private void initLayout() {
        // Fills the parent and keeps a scaled gap of 95 units at the bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenUtils.scaleToScreen(95);
        this.setLayoutParams(params);
    }

    private void initSchoolSelectView() {
        this.schoolSelectView = new SchoolSelectView(this.getContext());
        // Its 88-unit height is the offset that the refresh list and top tab bar use to sit below
        // it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        this.schoolSelectView.setLayoutParams(params);
        this.addView(schoolSelectView);

        // Shows the saved school name at construction; onCampusChanged updates it later.
        if (AppPreferences.getSharedInstance().getSelectedSchool() != null) {
            this.schoolSelectView.setInfo(AppPreferences.getSharedInstance().getSelectedSchool().name);
        }
        schoolSelectView.setListener(new SearchBarActionListener(this));
    }

    /**
     * Sits 88 scaled units down, below the school bar. The footer is hidden because there is no
     * load-more.
     */
    private void initRefreshList() {
        this.refreshList = new PullToRefreshLayout(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        this.refreshList.setLayoutParams(params);
        this.refreshList.setOrientation(LinearLayout.VERTICAL);
        this.refreshList.setVerticalFadingEdgeEnabled(false);
        this.addView(this.refreshList);

        this.refreshList.setOnRefreshListener(new RefreshListener(this));
    }

    private void initBannerView() {
        this.bannerView = new BannerView(this.getContext());
        // RecyclerView params are used because the banner becomes a list header; the size is
        // copied from the params BannerView already carries, so those must be set by its own
        // constructor.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(this.bannerView.getLayoutParams().width, this.bannerView.getLayoutParams().height);
        this.bannerView.setLayoutParams(params);
    }

    private void initMenuBar() {
        this.menuBar = new MenuBar(this.getContext());
    }

    private void initSortTabs() {
        this.topTabBar = new SortTabBar(this.getContext());
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        // Sits just below the 88-unit school bar, over the top of the list.
        topParams.topMargin = ScreenUtils.scaleToScreen(88);
        this.topTabBar.setLayoutParams(topParams);
        this.topTabBar.setDisplayBottomLine(true);
        this.topTabBar.setOnTabItemClickedListener(new TabClickListener(this));
        this.addView(this.topTabBar);

        // Starts hidden; ProductScrollListener shows it once the list scrolls past its leading
        // rows.
        this.topTabBar.setVisibility(View.GONE);

        this.stickyTabBar = new SortTabBar(this.getContext());
        // Plain ViewGroup params, since initShopList adds it as a list header rather than to this
        // layout.
        ViewGroup.LayoutParams stickyParams = new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        this.stickyTabBar.setLayoutParams(stickyParams);
        // Each bar has its own listener, which copies the selected index to the other bar.
        this.stickyTabBar.setOnTabItemClickedListener(new StickyTabClickListener(this));
    }

    private void initFilterMenu() {
        this.filterMenu = new FilterMenu(this.getContext());
        // SortMenuListener maps menu picks to sort orders.
        this.filterMenu.setOnMenuItemSelectedListener(new SortMenuListener(this));
        // Added after the top tab bar, so it draws over that bar and the list.
        this.addView(this.filterMenu);

        // Stays hidden until tab 1 is tapped.
        this.filterMenu.hide4();
    }

    private void initShopList() {
        this.shopListView = new com.melrovex.lingshijia.function.shop.list.view.ShopListView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        this.shopListView.setLayoutParams(params);
        this.refreshList.addView(this.shopListView);

        this.refreshList.rebuildViews();
        this.refreshList.hideFooter();

        this.adapter = new ShopListAdapter(this.getContext());
        this.shopListView.setAdapter(this.adapter);

        // 悬浮页签
        this.shopListView.addHeader(this.stickyTabBar);

        // 空余空间View
        View blankView = new View(this.getContext());
        // A light grey spacer row, 20 scaled units high.
        blankView.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        blankView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        this.shopListView.addHeader(blankView);

        // 快捷菜单
        this.shopListView.addHeader(this.menuBar);

        // 广告幻灯
        this.shopListView.addHeader(this.bannerView);

        // Scroll position reports drive whether the top tab bar is visible.
        this.shopListView.setOnListViewScrollListener(new ProductScrollListener(this));
    }

    private void initApplyView() {
        // Added before the refresh list and kept hidden until a default-order request returns no
        // shops.
        this.applyView = new ApplyView(this.getContext());
        this.addView(this.applyView);
        this.applyView.setVisibility(View.GONE);
    }

    private void initLoadingDialog() {
        // getDataRequest shows it inside this view, and onRequestFinished hides it.
        this.loadingDialog = new LoadingDialog(this.getContext());
    }
}
