/*
 * Maps each page tag string to a PageInfo holding the class to open and whether that class is a
 * page factory or an Activity. The constructor fills one HashMap with fixed entries, and
 * getClassName and getPageInfo are the only lookups. PageManager calls them to decide whether a
 * tag can open at all and which launch path to take. The string constants serve as map keys and as
 * names other code passes around; PAGE_TAG_KEY names the Intent extra carrying the tag.
 */
package com.melrovex.lingshijia.page;

import java.util.HashMap;

public class PageRegistry {

    /**
     * HOME_PAGE is the one tag constant with no entry in the constructor, so
     * getClassName("HomePage") returns null and both PageManager open methods return at once.
     */
    public static final String HOME_PAGE = "HomePage";
    public static final String ZHEKOU_PAGE = "ZhekouPage";
    /**
     * Each value here is the exact key used in the map, so a tag passed to PageManager must match
     * the string, case included.
     */
    public static final String FIRST_PAGE = "FirstPage";
    public static final String FIND_PAGE = "FindPage";
    public static final String FIND_TOPIC_PAGE = "FindTopicPage";
    public static final String ZHUANTI_PAGE = "ZhuantiPage";
    /**
     * PRODUCT_DETAIL_PAGE and SHOP_PRODUCT_DETAIL_PAGE are distinct keys bound to two different
     * classes that share the simple name ProductDetailPage.
     */
    public static final String PRODUCT_DETAIL_PAGE = "ProductDetailPage";
    public static final String M_PAGE = "MPage";
    public static final String MY_PAGE = "MyPage";
    public static final String LOGIN_PAGE = "LoginPage";
    public static final String MY_SET_PAGE = "MySetPage";
    public static final String REGISTER_PAGE = "RegisterPage";
    public static final String REGISTER_FINISH_PAGE = "RegisterFinishPage";
    public static final String CART_AND_ORDER_PAGE = "CartAndOrderPage";
    public static final String FEEDBACK_PAGE = "FeedBackPage";
    public static final String ABOUT_US_PAGE = "AboutUsPage";
    public static final String COLLECT_PAGE = "CollectPage";
    public static final String TUWEN_TOPIC_LIST_PAGE = "TuWenTopicListPage";
    public static final String FIRST_CATEGORY_PAGE = "FirstCategoryPage";
    public static final String SECOND_CATEGORY_PAGE = "SecondCategoryPage";
    public static final String PRODUCTS_PAGE = "ProductsPage";
    public static final String CUXIAO_TOPIC_PAGE = "CuxiaoTopicPage";
    public static final String UNKNOWN_TOPIC_PAGE = "UnknownTopicPage";
    public static final String TEXT_SEARCH_PAGE = "TextSearchPage";
    public static final String ORDER_DETAIL_PAGE = "OrderDetailPage";
    /**
     * Every _NEW tag is a separate key whose entry points into the orderNew package, so both
     * variants stay openable side by side.
     */
    public static final String ORDER_DETAIL_PAGE_NEW = "OrderDetailPageNew";
    public static final String MY_ADDRESS_PAGE = "MyAddressPage";
    public static final String MY_ADDRESS_MANAGE_PAGE = "MyAddressManagePage";
    public static final String EDIT_ADDRESS_PAGE = "EditAddressPage";
    public static final String CREATE_ORDER_PAGE = "CreateOrderPage";
    public static final String CREATE_ORDER_PAGE_NEW = "CreateOrderPageNew";
    public static final String MY_ORDER_PAGE = "MyOrderPage";
    public static final String MY_ORDER_PAGE_NEW = "MyOrderPageNew";
    public static final String PAY_ORDER_PAGE = "PayOrderPage";
    public static final String PAY_ORDER_PAGE_NEW = "PayOrderPageNew";
    public static final String PAY_SUCCESS_PAGE = "PaySuccessPage";
    public static final String PAY_SUCCESS_PAGE_NEW = "PaySuccessPageNew";
    public static final String WULIU_DETAIL_PAGE = "WuLiuDetailPage";
    public static final String PERSONAL_PAGE = "PersonalPage";
    public static final String MODIFY_USER_NICKNAME_PAGE = "ModifyUserNicknamePage";
    public static final String MODIFY_PASSWORD_FIRST_PAGE = "ModifyPassWordFirstPage";
    public static final String MODIFY_PASSWORD_SECOND_PAGE = "ModifyPassWordSecondPage";
    public static final String MIAOSHA_PAGE = "MiaoShaPage";
    /**
     * SHOP_LIST_PAGE and PRODUCT_SHOP_LIST_PAGE map to two different ShopListPage classes, and
     * only the first is built through a factory.
     */
    public static final String SHOP_DETAIL_PAGE = "ShopDetailPage";
    public static final String SHOP_LIST_PAGE = "ShopListPage";
    public static final String SELECT_SCHOOL_PAGE = "SelectSchoolPage";
    public static final String PROXY_PRODUCT_SEARCH_PAGE = "ProxyProductSearchPage";
    public static final String SHOPPING_CART_PAGE = "ShoppingCartPage";
    public static final String SHOPPING_CART_EDIT_PAGE = "ShoppingCartEditPage";
    public static final String COUPON_PAGE = "CouponPage";
    public static final String COMMENT_ORDER_PAGE = "CommentOrderPage";

    /**
     * These tags are registered at the end of the constructor, each as a plain Activity entry.
     */
    public static final String TEHUI_PAGE = "TehuiPage";
    public static final String TUNHUO_PAGE = "TunhuoPage";
    public static final String REMAI_PAGE = "RemaiPage";
    public static final String JINKOU_PAGE = "JinkouPage";

    public static final String YAOJIANG_PAGE = "YaojiangPage";
    public static final String MY_PRIZE_PAGE = "MyPrizePage";

    public static final String SHOP_PRODUCT_DETAIL_PAGE = "ShopProductDetailPage";
    public static final String PRODUCT_SHOP_LIST_PAGE = "ProductShopListPage";

    /**
     * PageManager.openPage stores the opened tag under this key in the Intent extras;
     * openPageViaUri adds no such extra.
     */
    public static final String PAGE_TAG_KEY = "pageTag";
    public static final String DISPLAY_HOME_BUTTON_KEY = "displayHomeButton";

    /**
     * Each constant is a single bit, so they combine with bitwise OR and test with AND: FLAG_BIT_1
     * | FLAG_BIT_4 is 0x5, and (0x5 & FLAG_BIT_2) is 0.
     */
    public static final int FLAG_BIT_1 = 0x1;
    public static final int FLAG_BIT_2 = 0x2;
    public static final int FLAG_BIT_4 = 0x4;
    public static final int FLAG_BIT_8 = 0x8;

    /**
     * Keyed by tag. getPageInfo hands out the stored PageInfo object itself, so a caller writing
     * its public fields changes what later lookups return.
     */
    private HashMap<String, PageInfo> pageInfos = null;

    /**
     * Each entry follows the same steps: make a PageInfo, set tag, fully qualified className and
     * viaFactory, then put it under its tag. A repeated tag would replace the earlier entry, since
     * HashMap.put overwrites. viaFactory true makes PageManager call className's static createPage
     * and push the result; false makes it start className as an Activity.
     */
    public PageRegistry() {
        this.pageInfos = new HashMap<String, PageInfo>();
        // An Activity entry: openPage starts it by explicit class name and passes "FirstPage"
        // under PAGE_TAG_KEY.
        PageInfo firstPageInfo = new PageInfo();
        firstPageInfo.tag = PageRegistry.FIRST_PAGE;
        firstPageInfo.className = "com.melrovex.lingshijia.function.first.FirstPage";
        firstPageInfo.viaFactory = false;
        this.pageInfos.put(firstPageInfo.tag, firstPageInfo);
        // The first of five factory entries, alongside ShoppingCart, Zhekou, My and ShopList. Its
        // class needs a public static createPage(HashMap) whose result casts to Page, or opening
        // fails with only a printed stack trace.
        PageInfo findPageInfo = new PageInfo();
        findPageInfo.tag = PageRegistry.FIND_PAGE;
        findPageInfo.className = "com.melrovex.lingshijia.function.find.FindPage";
        findPageInfo.viaFactory = true;
        this.pageInfos.put(findPageInfo.tag, findPageInfo);
        // A factory entry: each successful open pushes the created page and raises baseDepth by
        // one, so later trimToBaseDepth calls keep it.
        PageInfo shoppingCartPageInfo = new PageInfo();
        shoppingCartPageInfo.tag = PageRegistry.SHOPPING_CART_PAGE;
        shoppingCartPageInfo.className = "com.melrovex.lingshijia.function.shoppingcart.ShoppingCartPage";
        shoppingCartPageInfo.viaFactory = true;
        this.pageInfos.put(shoppingCartPageInfo.tag, shoppingCartPageInfo);
        // Also a factory entry. With duplicate false, a second open finds "ZhekouPage" already
        // stacked and only pops back to it.
        PageInfo zhekouPageInfo = new PageInfo();
        zhekouPageInfo.tag = PageRegistry.ZHEKOU_PAGE;
        zhekouPageInfo.className = "com.melrovex.lingshijia.function.zhekou.ZhekouPage";
        zhekouPageInfo.viaFactory = true;
        this.pageInfos.put(zhekouPageInfo.tag, zhekouPageInfo);
        PageInfo findTopicPageInfo = new PageInfo();
        findTopicPageInfo.tag = PageRegistry.FIND_TOPIC_PAGE;
        findTopicPageInfo.className = "com.melrovex.lingshijia.function.find.topic.FindTopicPage";
        findTopicPageInfo.viaFactory = false;
        this.pageInfos.put(findTopicPageInfo.tag, findTopicPageInfo);
        // Activity entry; a typo in className surfaces only when startActivity fails to resolve it
        // at open time.
        PageInfo zhuantiPageInfo = new PageInfo();
        zhuantiPageInfo.tag = PageRegistry.ZHUANTI_PAGE;
        zhuantiPageInfo.className = "com.melrovex.lingshijia.function.zhuanti.ZhuantiPage";
        zhuantiPageInfo.viaFactory = false;
        this.pageInfos.put(zhuantiPageInfo.tag, zhuantiPageInfo);
        // Opened as an Activity; SHOP_PRODUCT_DETAIL_PAGE further down points at a different class
        // of the same simple name.
        PageInfo productDetailPageInfo = new PageInfo();
        productDetailPageInfo.tag = PageRegistry.PRODUCT_DETAIL_PAGE;
        productDetailPageInfo.className = "com.melrovex.lingshijia.function.product.detail.ProductDetailPage";
        productDetailPageInfo.viaFactory = false;
        this.pageInfos.put(productDetailPageInfo.tag, productDetailPageInfo);
        // Activity entry for M_PAGE.
        PageInfo mPageInfo = new PageInfo();
        mPageInfo.tag = PageRegistry.M_PAGE;
        mPageInfo.className = "com.melrovex.lingshijia.function.m.MPage";
        mPageInfo.viaFactory = false;
        this.pageInfos.put(mPageInfo.tag, mPageInfo);
        // Factory entry: the created page joins PageManager's stack and is counted into baseDepth.
        PageInfo myPageInfo = new PageInfo();
        myPageInfo.tag = PageRegistry.MY_PAGE;
        myPageInfo.className = "com.melrovex.lingshijia.function.my.page.MyPage";
        myPageInfo.viaFactory = true;
        this.pageInfos.put(myPageInfo.tag, myPageInfo);
        // Activity entry. Opening it with duplicate false while a "LoginPage" Page is stacked pops
        // to that page instead.
        PageInfo loginPageInfo = new PageInfo();
        loginPageInfo.tag = PageRegistry.LOGIN_PAGE;
        loginPageInfo.className = "com.melrovex.lingshijia.function.login.page.LoginPage";
        loginPageInfo.viaFactory = false;
        this.pageInfos.put(loginPageInfo.tag, loginPageInfo);
        PageInfo mySetPageInfo = new PageInfo();
        mySetPageInfo.tag = PageRegistry.MY_SET_PAGE;
        mySetPageInfo.className = "com.melrovex.lingshijia.function.my.set.MySetPage";
        mySetPageInfo.viaFactory = false;
        this.pageInfos.put(mySetPageInfo.tag, mySetPageInfo);
        // The two register tags are separate entries, so each can be reached or popped to on its
        // own.
        PageInfo registerPageInfo = new PageInfo();
        registerPageInfo.tag = PageRegistry.REGISTER_PAGE;
        registerPageInfo.className = "com.melrovex.lingshijia.function.register.page.RegisterPage";
        registerPageInfo.viaFactory = false;
        this.pageInfos.put(registerPageInfo.tag, registerPageInfo);
        PageInfo registerFinishPageInfo = new PageInfo();
        registerFinishPageInfo.tag = PageRegistry.REGISTER_FINISH_PAGE;
        registerFinishPageInfo.className = "com.melrovex.lingshijia.function.register.page.RegisterFinishPage";
        registerFinishPageInfo.viaFactory = false;
        this.pageInfos.put(registerFinishPageInfo.tag, registerFinishPageInfo);
        // Entries from here on use numbered local names, but each still needs a unique tag to keep
        // its own slot in the map.
        PageInfo pageInfo14 = new PageInfo();
        pageInfo14.tag = PageRegistry.CART_AND_ORDER_PAGE;
        pageInfo14.className = "com.melrovex.lingshijia.function.my.taobaom.CartAndOrderPage";
        pageInfo14.viaFactory = false;
        this.pageInfos.put(pageInfo14.tag, pageInfo14);
        // The tag value "FeedBackPage" has a capital B; lookups must use that spelling or the
        // constant.
        PageInfo pageInfo15 = new PageInfo();
        pageInfo15.tag = PageRegistry.FEEDBACK_PAGE;
        pageInfo15.className = "com.melrovex.lingshijia.function.feedback.page.FeedBackPage";
        pageInfo15.viaFactory = false;
        this.pageInfos.put(pageInfo15.tag, pageInfo15);
        PageInfo pageInfo16 = new PageInfo();
        pageInfo16.tag = PageRegistry.ABOUT_US_PAGE;
        pageInfo16.className = "com.melrovex.lingshijia.function.aboutus.AboutUsPage";
        pageInfo16.viaFactory = false;
        this.pageInfos.put(pageInfo16.tag, pageInfo16);
        PageInfo pageInfo17 = new PageInfo();
        pageInfo17.tag = PageRegistry.COLLECT_PAGE;
        pageInfo17.className = "com.melrovex.lingshijia.function.collect.CollectPage";
        pageInfo17.viaFactory = false;
        this.pageInfos.put(pageInfo17.tag, pageInfo17);
        // Activity entry for the picture-and-text topic list.
        PageInfo pageInfo18 = new PageInfo();
        pageInfo18.tag = PageRegistry.TUWEN_TOPIC_LIST_PAGE;
        pageInfo18.className = "com.melrovex.lingshijia.function.topic.tuwen.TuWenTopicListPage";
        pageInfo18.viaFactory = false;
        this.pageInfos.put(pageInfo18.tag, pageInfo18);
        // The category tags map to three classes in separate category subpackages.
        PageInfo pageInfo19 = new PageInfo();
        pageInfo19.tag = PageRegistry.FIRST_CATEGORY_PAGE;
        pageInfo19.className = "com.melrovex.lingshijia.function.category.first.FirstCategoryPage";
        pageInfo19.viaFactory = false;
        this.pageInfos.put(pageInfo19.tag, pageInfo19);
        PageInfo pageInfo20 = new PageInfo();
        pageInfo20.tag = PageRegistry.SECOND_CATEGORY_PAGE;
        pageInfo20.className = "com.melrovex.lingshijia.function.category.second.SecondCategoryPage";
        pageInfo20.viaFactory = false;
        this.pageInfos.put(pageInfo20.tag, pageInfo20);
        PageInfo pageInfo21 = new PageInfo();
        pageInfo21.tag = PageRegistry.PRODUCTS_PAGE;
        pageInfo21.className = "com.melrovex.lingshijia.function.category.list.ProductsPage";
        pageInfo21.viaFactory = false;
        this.pageInfos.put(pageInfo21.tag, pageInfo21);
        PageInfo pageInfo22 = new PageInfo();
        pageInfo22.tag = PageRegistry.CUXIAO_TOPIC_PAGE;
        pageInfo22.className = "com.melrovex.lingshijia.function.topic.cuxiao.CuxiaoTopicPage";
        pageInfo22.viaFactory = false;
        this.pageInfos.put(pageInfo22.tag, pageInfo22);
        // UNKNOWN_TOPIC_PAGE is registered like any other tag and opens its own Activity.
        PageInfo pageInfo23 = new PageInfo();
        pageInfo23.tag = PageRegistry.UNKNOWN_TOPIC_PAGE;
        pageInfo23.className = "com.melrovex.lingshijia.function.topic.unknown.UnknownTopicPage";
        pageInfo23.viaFactory = false;
        this.pageInfos.put(pageInfo23.tag, pageInfo23);
        PageInfo pageInfo24 = new PageInfo();
        pageInfo24.tag = PageRegistry.TEXT_SEARCH_PAGE;
        pageInfo24.className = "com.melrovex.lingshijia.function.category.textsearch.TextSearchPage";
        pageInfo24.viaFactory = false;
        this.pageInfos.put(pageInfo24.tag, pageInfo24);
        // The old order detail tag resolves to the order package.
        PageInfo pageInfo25 = new PageInfo();
        pageInfo25.tag = PageRegistry.ORDER_DETAIL_PAGE;
        pageInfo25.className = "com.melrovex.lingshijia.function.order.detail.OrderDetailPage";
        pageInfo25.viaFactory = false;
        this.pageInfos.put(pageInfo25.tag, pageInfo25);
        // Same simple class name as the previous entry but in orderNew, so "OrderDetailPage" and
        // "OrderDetailPageNew" open different Activities.
        PageInfo pageInfo26 = new PageInfo();
        pageInfo26.tag = PageRegistry.ORDER_DETAIL_PAGE_NEW;
        pageInfo26.className = "com.melrovex.lingshijia.function.orderNew.detail.OrderDetailPage";
        pageInfo26.viaFactory = false;
        this.pageInfos.put(pageInfo26.tag, pageInfo26);
        // Three address tags lead to list, manage and edit classes in sibling packages.
        PageInfo pageInfo27 = new PageInfo();
        pageInfo27.tag = PageRegistry.MY_ADDRESS_PAGE;
        pageInfo27.className = "com.melrovex.lingshijia.function.address.list.MyAddressPage";
        pageInfo27.viaFactory = false;
        this.pageInfos.put(pageInfo27.tag, pageInfo27);
        PageInfo pageInfo28 = new PageInfo();
        pageInfo28.tag = PageRegistry.MY_ADDRESS_MANAGE_PAGE;
        pageInfo28.className = "com.melrovex.lingshijia.function.address.manage.MyAddressManagePage";
        pageInfo28.viaFactory = false;
        this.pageInfos.put(pageInfo28.tag, pageInfo28);
        PageInfo pageInfo29 = new PageInfo();
        pageInfo29.tag = PageRegistry.EDIT_ADDRESS_PAGE;
        pageInfo29.className = "com.melrovex.lingshijia.function.address.edit.EditAddressPage";
        pageInfo29.viaFactory = false;
        this.pageInfos.put(pageInfo29.tag, pageInfo29);
        // Create, my-order, pay and pay-success each come as an order/orderNew pair built like the
        // detail pair above.
        PageInfo pageInfo30 = new PageInfo();
        pageInfo30.tag = PageRegistry.CREATE_ORDER_PAGE;
        pageInfo30.className = "com.melrovex.lingshijia.function.order.create.CreateOrderPage";
        pageInfo30.viaFactory = false;
        this.pageInfos.put(pageInfo30.tag, pageInfo30);
        PageInfo pageInfo31 = new PageInfo();
        pageInfo31.tag = PageRegistry.CREATE_ORDER_PAGE_NEW;
        pageInfo31.className = "com.melrovex.lingshijia.function.orderNew.create.CreateOrderPage";
        pageInfo31.viaFactory = false;
        this.pageInfos.put(pageInfo31.tag, pageInfo31);
        PageInfo pageInfo32 = new PageInfo();
        pageInfo32.tag = PageRegistry.MY_ORDER_PAGE;
        pageInfo32.className = "com.melrovex.lingshijia.function.order.my.MyOrderPage";
        pageInfo32.viaFactory = false;
        this.pageInfos.put(pageInfo32.tag, pageInfo32);
        PageInfo pageInfo33 = new PageInfo();
        pageInfo33.tag = PageRegistry.MY_ORDER_PAGE_NEW;
        pageInfo33.className = "com.melrovex.lingshijia.function.orderNew.my.MyOrderPage";
        pageInfo33.viaFactory = false;
        this.pageInfos.put(pageInfo33.tag, pageInfo33);
        PageInfo pageInfo34 = new PageInfo();
        pageInfo34.tag = PageRegistry.PAY_ORDER_PAGE;
        pageInfo34.className = "com.melrovex.lingshijia.function.order.pay.PayOrderPage";
        pageInfo34.viaFactory = false;
        this.pageInfos.put(pageInfo34.tag, pageInfo34);
        PageInfo pageInfo35 = new PageInfo();
        pageInfo35.tag = PageRegistry.PAY_ORDER_PAGE_NEW;
        pageInfo35.className = "com.melrovex.lingshijia.function.orderNew.pay.PayOrderPage";
        pageInfo35.viaFactory = false;
        this.pageInfos.put(pageInfo35.tag, pageInfo35);
        PageInfo pageInfo36 = new PageInfo();
        pageInfo36.tag = PageRegistry.PAY_SUCCESS_PAGE;
        pageInfo36.className = "com.melrovex.lingshijia.function.order.success.PaySuccessPage";
        pageInfo36.viaFactory = false;
        this.pageInfos.put(pageInfo36.tag, pageInfo36);
        PageInfo pageInfo37 = new PageInfo();
        pageInfo37.tag = PageRegistry.PAY_SUCCESS_PAGE_NEW;
        pageInfo37.className = "com.melrovex.lingshijia.function.orderNew.success.PaySuccessPage";
        pageInfo37.viaFactory = false;
        this.pageInfos.put(pageInfo37.tag, pageInfo37);
        // Activity entry for logistics detail.
        PageInfo pageInfo38 = new PageInfo();
        pageInfo38.tag = PageRegistry.WULIU_DETAIL_PAGE;
        pageInfo38.className = "com.melrovex.lingshijia.function.wuliu.detail.WuLiuDetailPage";
        pageInfo38.viaFactory = false;
        this.pageInfos.put(pageInfo38.tag, pageInfo38);
        PageInfo pageInfo39 = new PageInfo();
        pageInfo39.tag = PageRegistry.PERSONAL_PAGE;
        pageInfo39.className = "com.melrovex.lingshijia.function.my.personal.PersonalPage";
        pageInfo39.viaFactory = false;
        this.pageInfos.put(pageInfo39.tag, pageInfo39);
        // The nickname and both password-change tags all point into my.personal.modify.
        PageInfo pageInfo40 = new PageInfo();
        pageInfo40.tag = PageRegistry.MODIFY_USER_NICKNAME_PAGE;
        pageInfo40.className = "com.melrovex.lingshijia.function.my.personal.modify.ModifyUserNicknamePage";
        pageInfo40.viaFactory = false;
        this.pageInfos.put(pageInfo40.tag, pageInfo40);
        PageInfo pageInfo41 = new PageInfo();
        pageInfo41.tag = PageRegistry.MODIFY_PASSWORD_FIRST_PAGE;
        pageInfo41.className = "com.melrovex.lingshijia.function.my.personal.modify.ModifyPassWordFirstPage";
        pageInfo41.viaFactory = false;
        this.pageInfos.put(pageInfo41.tag, pageInfo41);
        PageInfo pageInfo42 = new PageInfo();
        pageInfo42.tag = PageRegistry.MODIFY_PASSWORD_SECOND_PAGE;
        pageInfo42.className = "com.melrovex.lingshijia.function.my.personal.modify.ModifyPassWordSecondPage";
        pageInfo42.viaFactory = false;
        this.pageInfos.put(pageInfo42.tag, pageInfo42);
        // Activity entry for MIAOSHA_PAGE.
        PageInfo pageInfo43 = new PageInfo();
        pageInfo43.tag = PageRegistry.MIAOSHA_PAGE;
        pageInfo43.className = "com.melrovex.lingshijia.function.miaosha.MiaoShaPage";
        pageInfo43.viaFactory = false;
        this.pageInfos.put(pageInfo43.tag, pageInfo43);
        PageInfo pageInfo44 = new PageInfo();
        pageInfo44.tag = PageRegistry.SHOP_DETAIL_PAGE;
        pageInfo44.className = "com.melrovex.lingshijia.function.shop.detail.ShopDetailPage";
        pageInfo44.viaFactory = false;
        this.pageInfos.put(pageInfo44.tag, pageInfo44);
        // The last factory entry. PRODUCT_SHOP_LIST_PAGE below uses another ShopListPage class and
        // opens as an Activity.
        PageInfo pageInfo45 = new PageInfo();
        pageInfo45.tag = PageRegistry.SHOP_LIST_PAGE;
        pageInfo45.className = "com.melrovex.lingshijia.function.shop.list.ShopListPage";
        pageInfo45.viaFactory = true;
        this.pageInfos.put(pageInfo45.tag, pageInfo45);
        PageInfo pageInfo46 = new PageInfo();
        pageInfo46.tag = PageRegistry.SELECT_SCHOOL_PAGE;
        pageInfo46.className = "com.melrovex.lingshijia.function.school.select.SelectSchoolPage";
        pageInfo46.viaFactory = false;
        this.pageInfos.put(pageInfo46.tag, pageInfo46);
        // Its class lives in the school.search package, not alongside the category search page.
        PageInfo pageInfo47 = new PageInfo();
        pageInfo47.tag = PageRegistry.PROXY_PRODUCT_SEARCH_PAGE;
        pageInfo47.className = "com.melrovex.lingshijia.function.school.search.ProxyProductSearchPage";
        pageInfo47.viaFactory = false;
        this.pageInfos.put(pageInfo47.tag, pageInfo47);
        // Only the edit page is an Activity; SHOPPING_CART_PAGE itself is a factory entry.
        PageInfo pageInfo48 = new PageInfo();
        pageInfo48.tag = PageRegistry.SHOPPING_CART_EDIT_PAGE;
        pageInfo48.className = "com.melrovex.lingshijia.function.shoppingcart.edit.ShoppingCartEditPage";
        pageInfo48.viaFactory = false;
        this.pageInfos.put(pageInfo48.tag, pageInfo48);
        PageInfo pageInfo49 = new PageInfo();
        pageInfo49.tag = PageRegistry.COUPON_PAGE;
        pageInfo49.className = "com.melrovex.lingshijia.function.coupon.CouponPage";
        pageInfo49.viaFactory = false;
        this.pageInfos.put(pageInfo49.tag, pageInfo49);
        // Comment-order points into orderNew and has no old-package counterpart.
        PageInfo pageInfo50 = new PageInfo();
        pageInfo50.tag = PageRegistry.COMMENT_ORDER_PAGE;
        pageInfo50.className = "com.melrovex.lingshijia.function.orderNew.comment.CommentOrderPage";
        pageInfo50.viaFactory = false;
        this.pageInfos.put(pageInfo50.tag, pageInfo50);
        // Four entries for TEHUI, TUNHUO, REMAI and JINKOU, one class per tag in its own package.
        PageInfo pageInfo51 = new PageInfo();
        pageInfo51.tag = PageRegistry.TEHUI_PAGE;
        pageInfo51.className = "com.melrovex.lingshijia.function.tehui.TehuiPage";
        pageInfo51.viaFactory = false;
        this.pageInfos.put(pageInfo51.tag, pageInfo51);
        PageInfo pageInfo52 = new PageInfo();
        pageInfo52.tag = PageRegistry.TUNHUO_PAGE;
        pageInfo52.className = "com.melrovex.lingshijia.function.tunhuo.TunhuoPage";
        pageInfo52.viaFactory = false;
        this.pageInfos.put(pageInfo52.tag, pageInfo52);
        PageInfo pageInfo53 = new PageInfo();
        pageInfo53.tag = PageRegistry.REMAI_PAGE;
        pageInfo53.className = "com.melrovex.lingshijia.function.remai.RemaiPage";
        pageInfo53.viaFactory = false;
        this.pageInfos.put(pageInfo53.tag, pageInfo53);
        PageInfo pageInfo54 = new PageInfo();
        pageInfo54.tag = PageRegistry.JINKOU_PAGE;
        pageInfo54.className = "com.melrovex.lingshijia.function.jinkou.JinkouPage";
        pageInfo54.viaFactory = false;
        this.pageInfos.put(pageInfo54.tag, pageInfo54);
        // YAOJIANG_PAGE opens its own Activity, and MY_PRIZE_PAGE sits under the my package.
        PageInfo pageInfo55 = new PageInfo();
        pageInfo55.tag = PageRegistry.YAOJIANG_PAGE;
        pageInfo55.className = "com.melrovex.lingshijia.function.yaojiang.YaojiangPage";
        pageInfo55.viaFactory = false;
        this.pageInfos.put(pageInfo55.tag, pageInfo55);
        PageInfo pageInfo56 = new PageInfo();
        pageInfo56.tag = PageRegistry.MY_PRIZE_PAGE;
        pageInfo56.className = "com.melrovex.lingshijia.function.my.prize.MyPrizePage";
        pageInfo56.viaFactory = false;
        this.pageInfos.put(pageInfo56.tag, pageInfo56);
        // Resolves to shop.product.ProductDetailPage, not the product.detail class used by
        // PRODUCT_DETAIL_PAGE.
        PageInfo pageInfo57 = new PageInfo();
        pageInfo57.tag = PageRegistry.SHOP_PRODUCT_DETAIL_PAGE;
        pageInfo57.className = "com.melrovex.lingshijia.function.shop.product.ProductDetailPage";
        pageInfo57.viaFactory = false;
        this.pageInfos.put(pageInfo57.tag, pageInfo57);
        // Its class sits in the shopList subpackage of shop.product and is launched as an
        // Activity.
        PageInfo pageInfo58 = new PageInfo();
        pageInfo58.tag = PageRegistry.PRODUCT_SHOP_LIST_PAGE;
        pageInfo58.className = "com.melrovex.lingshijia.function.shop.product.shopList.ShopListPage";
        pageInfo58.viaFactory = false;
        this.pageInfos.put(pageInfo58.tag, pageInfo58);
    }

    /**
     * Returns null both for a null tag and for an unregistered one. PageManager treats that null
     * as "cannot open", so "HomePage" gives null and "FirstPage" gives its full class name.
     */
    public String getClassName(String tag) {
        if (tag == null) {
            return null;
        }
        PageInfo pageInfo = this.pageInfos.get(tag);
        return pageInfo == null ? null : pageInfo.className;
    }

    /**
     * Null for a null or unregistered tag; otherwise the stored PageInfo itself, not a copy.
     */
    public PageInfo getPageInfo(String tag) {
        if (tag == null) {
            return null;
        }
        return this.pageInfos.get(tag);
    }
}
