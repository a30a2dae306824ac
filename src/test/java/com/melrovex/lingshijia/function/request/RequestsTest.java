package com.melrovex.lingshijia.function.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProxyShopCartInfoImpl;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.support.network.RequestRunner;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.StubServer;

/** Each request class of function/request against the stand-in server: what it parses, and its error answers. */
@RunWith(AppTestRunner.class)
public class RequestsTest {
    private static final String USER = "u9001";
    private final RequestRunner app = new RequestRunner();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** The seeded user's session, as a sign-in would have left it. */
    private static String signedInToken() throws Exception {
        StubServer server = StubServer.start();
        return server.store.issueToken(server.store.find("users", USER));
    }

    @Test
    public void homeData() throws Exception {
        HomeDataRequest r = app.send(new HomeDataRequest(app));
        assertEquals(1000, r.code);
        assertEquals(3, r.data.bannerList.size());
        assertNotNull(r.data.bannerList.getFirst().getPicUrl());
        assertNotNull(r.data.reportList.getTitle());
        assertFalse(r.data.recommendShopList.isEmpty());
        assertEquals(1, r.data.seckillProduct.tradeType);
        ArrayList<ProductInfo> imports = r.data.getImportList();
        assertTrue(Integer.parseInt(imports.get(0).salesVolume) >= Integer.parseInt(imports.get(1).salesVolume));
        assertNotNull(r.data.getTunhuoList().get(0).title[0]);
        ProductInfo special = r.data.getTehuiList().get(0);
        assertTrue(special.price < special.marketPrice);
    }

    @Test
    public void hotWordsComeMostSearchedFirst() throws Exception {
        HotwordsRequest r = app.send(new HotwordsRequest(app));
        assertEquals(1000, r.getCode());
        assertEquals("坚果", r.getmArrStr().get(0).getText());
    }

    @Test
    public void importProductsArePagedAndSortedByPrice() throws Exception {
        ImportBulkProductsRequest first = new ImportBulkProductsRequest(app);
        first.setPage(0);
        first.setPageSize(4);
        first.setSortType(3);
        first.setSortOrder(1);
        app.send(first);
        assertEquals(1000, first.code);
        assertEquals(6, first.data.itemCount);
        ArrayList<ProductInfo> page = first.data.createProductList();
        assertEquals(4, page.size());
        for (int i = 1; i < page.size(); i++) assertTrue(page.get(i - 1).price <= page.get(i).price);

        ImportBulkProductsRequest second = new ImportBulkProductsRequest(app);
        second.setPage(1);
        second.setPageSize(4);
        second.setSortType(3);
        second.setSortOrder(1);
        app.send(second);
        assertEquals(2, second.data.pList.size());
        assertTrue(second.data.pList.get(0).price >= page.get(3).price);
    }

    @Test
    public void seckillListOfTodayAndAnUnknownDay() throws Exception {
        SeckillListRequest today = new SeckillListRequest(app);
        today.setT(0);
        app.send(today);
        assertEquals(1000, today.code);
        assertEquals(2, today.mProductInfoList.size());
        ProductInfoImpl item = today.mProductInfoList.get(0);
        assertEquals(today.startTime, item.startTimeStamp);
        assertTrue(today.startTime < today.endTime);
        assertTrue(item.price < item.originalPrice);
        assertNotNull(today.mTabStatus);

        SeckillListRequest unknown = new SeckillListRequest(app);
        unknown.setT(7);
        app.send(unknown);
        assertEquals(1001, unknown.code);
        assertNull(unknown.mProductInfoList);
    }

    @Test
    public void favouriteAddedOnceAndDeleted() throws Exception {
        AddFavoriteRequest add = new AddFavoriteRequest(app);
        add.setUserId(USER);
        add.setType(2);
        add.setId("p102");
        app.send(add);
        assertEquals("1000", add.code);
        assertEquals(1, add.data.isSuccess);

        AddFavoriteRequest again = new AddFavoriteRequest(app);
        again.setUserId(USER);
        again.setType(2);
        again.setId("p102");
        assertEquals(0, app.send(again).data.isSuccess);

        DeleteFavRequest delete = new DeleteFavRequest(app);
        delete.setUserId(USER);
        delete.setType(2);
        delete.setId("p102");
        app.send(delete);
        assertEquals("1000", delete.code);
        assertEquals(1, delete.data.isSuccess);

        DeleteFavRequest anonymous = new DeleteFavRequest(app);
        anonymous.setUserId(null);
        anonymous.setType(2);
        anonymous.setId("p102");
        app.send(anonymous);
        assertEquals("1001", anonymous.code);
        assertNull(anonymous.data);
    }

    @Test
    public void findDataOfASchool() throws Exception {
        FindDataRequest r = new FindDataRequest(app);
        r.setUniversityNo("1001");
        app.send(r);
        assertEquals(1000, r.code);
        assertNotNull(r.data.seckillProduct.imgUrl);
        boolean cards = false, section = false;
        for (FindTopicInfo block : r.data.blockList) {
            cards |= block.type == 1 && block.bannerImg != null;
            section |= block.type == 2 && !block.getProductInfoList().isEmpty();
        }
        assertTrue(cards && section);

        FindDataRequest unknown = new FindDataRequest(app);
        unknown.setUniversityNo("none");
        app.send(unknown);
        assertEquals(1001, unknown.code);
        assertFalse(unknown.msg.isEmpty());
        assertNull(unknown.data);
    }

    @Test
    public void findTopicById() throws Exception {
        FindTopicRequest r = new FindTopicRequest(app);
        r.setTopicId("t101");
        app.send(r);
        assertEquals(1000, r.code);
        assertNotNull(r.data.bannerUrl);
        assertEquals(4, r.data.getProductInfoList().size());

        FindTopicRequest unknown = new FindTopicRequest(app);
        unknown.setTopicId("t999");
        assertEquals(1001, app.send(unknown).code);
    }

    @Test
    public void salesTopicById() throws Exception {
        SalesTopicRequest r = new SalesTopicRequest(app);
        r.setTopicId("t201");
        app.send(r);
        assertEquals("1000", r.code);
        assertNotNull(r.data.picUrl);
        assertEquals(4, r.data.productList.size());
        assertNotNull(r.data.productList.getFirst().priceStr);

        SalesTopicRequest unknown = new SalesTopicRequest(app);
        unknown.setTopicId("t999");
        app.send(unknown);
        assertFalse("1000".equals(unknown.code));
    }

    @Test
    public void currentTimeIsTheServerClock() throws Exception {
        CurrentTimeRequest r = app.send(new CurrentTimeRequest(app));
        assertEquals(1000, r.code);
        assertTrue(Math.abs(r.mCurrentMillisecond - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void couponCountCountsUnusedValidCoupons() throws Exception {
        CouponCountRequest r = new CouponCountRequest(app);
        r.setUserId(USER);
        app.send(r);
        assertEquals(1000, r.code);
        assertEquals(1, r.data.count);

        CouponCountRequest unknown = new CouponCountRequest(app);
        unknown.setUserId("nobody");
        app.send(unknown);
        assertEquals(1001, unknown.code);
        assertNull(unknown.data);
        assertFalse(unknown.msg.isEmpty());
    }

    private ShopCartRequest cart() throws Exception {
        ShopCartRequest r = new ShopCartRequest(app);
        r.setUserId(USER);
        return app.send(r);
    }

    @Test
    public void cartAndDeletingFromIt() throws Exception {
        ShopCartRequest before = cart();
        assertEquals(1000, before.code);
        ProductInfoImpl self = before.data.selfCart.get(0);
        assertEquals("-1000", self.sellerId);
        assertEquals(2, before.data.schoolCart.size());
        ProxyShopCartInfoImpl shop = before.data.schoolCart.get(0);
        assertFalse(shop.cartProductList.isEmpty());
        assertNotNull(shop.shopName);
        assertFalse(shop.manjians.isEmpty());

        DeleteShopcartRequest delete = new DeleteShopcartRequest(app);
        delete.setUserId(USER);
        delete.setSellerId("-1000");
        delete.setId(self.id);
        delete.setCount(1);
        app.send(delete);
        assertEquals("1000", delete.code);
        ShopCartRequest after = cart();
        int left = after.data.selfCart.isEmpty() ? 0 : after.data.selfCart.get(0).shopCartCount;
        assertEquals(self.shopCartCount - 1, left);
        assertFalse(before.data.signature.equals(after.data.signature));

        DeleteShopcartRequest missing = new DeleteShopcartRequest(app);
        missing.setUserId(USER);
        missing.setId("p999");
        app.send(missing);
        assertFalse("1000".equals(missing.code));
        assertFalse(missing.msg.isEmpty());
    }

    @Test
    public void shippingRuleAndPostage() throws Exception {
        ShippingRuleRequest rule = app.send(new ShippingRuleRequest(app));
        assertEquals(200, rule.code);
        assertEquals(3900, rule.data.rule.freeLine);

        AddressCostRequest cost = app.send(new AddressCostRequest(app));
        assertEquals(1000, cost.code);
        assertEquals("5", cost.data.getCost("江苏"));
        assertNull(cost.data.getCost("nowhere"));
    }

    @Test
    public void captchaForANewPhoneOnly() throws Exception {
        CaptchaRequest r = new CaptchaRequest(app);
        r.setUsername("13912345678");
        app.send(r);
        assertEquals("200", r.mCaptchaInfo.status);

        CaptchaRequest taken = new CaptchaRequest(app);
        taken.setUsername("13800000001");
        app.send(taken);
        assertEquals("400", taken.mCaptchaInfo.status);
        assertNotNull(taken.mCaptchaInfo.detail);
    }

    @Test
    public void loginStatusAndAddressesFollowTheToken() throws Exception {
        String token = signedInToken();
        LoginStatusRequest status = new LoginStatusRequest(app);
        status.setToken(token);
        assertFalse(app.send(status).status == 0);

        DeliverAddressRequest2 addresses = new DeliverAddressRequest2(app);
        addresses.setToken(token);
        app.send(addresses);
        assertEquals(200, addresses.status);
        assertEquals("林同学", addresses.addressArrInfo.get(0).consigneeName);
        assertEquals(5001, AddressManager.getInstance().getDefaultAddress().id);

        LoginStatusRequest expired = new LoginStatusRequest(app);
        expired.setToken("expired");
        assertEquals(0, app.send(expired).status);

        DeliverAddressRequest2 refused = new DeliverAddressRequest2(app);
        refused.setToken("expired");
        app.send(refused);
        assertEquals(400, refused.status);
        assertNotNull(refused.detail);
        assertNull(refused.addressArrInfo);
    }

    @Test
    public void imTokenOfAUser() throws Exception {
        RongTokenRequest r = new RongTokenRequest(app);
        r.setUserId(USER);
        r.setUserName("小林");
        r.setHeadImg("http://img.images.example/avatar/u9001.png");
        app.send(r);
        assertEquals(1000, r.code);
        assertTrue(r.data.token.startsWith(USER));

        RongTokenRequest unknown = new RongTokenRequest(app);
        unknown.setUserId("nobody");
        app.send(unknown);
        assertEquals(1001, unknown.code);
    }

    @Test
    public void firstCategoriesWithTheirBestProducts() throws Exception {
        FirstCategoryRequest r = app.send(new FirstCategoryRequest(app));
        assertEquals(1000, r.getCode());
        FirstCategoryRequest.FirstCategoryPageData data = r.getmFistCategoryPageDataInfo();
        assertEquals(5, data.categoryList.size());
        assertTrue(data.categoryList.get(4).isImport);
        assertEquals(data.categoryList.get(0).id, data.categoryProductList.get(0).getCategoryId());
        ArrayList<ProductInfoImpl> products = data.categoryProductList.get(0).productList;
        assertTrue(!products.isEmpty() && products.size() <= 6);
    }

    @Test
    public void manjianRulesOfTheOrderedShops() throws Exception {
        ManjianListRequest.ManjianContent content = new ManjianListRequest.ManjianContent();
        content.list.add("s101");
        content.list.add("s102");
        ManjianListRequest r = new ManjianListRequest(app);
        r.setContent(content);
        app.send(r);
        assertEquals(1000, r.code);
        assertEquals(2, r.data.size());
        assertEquals("s101", r.data.get(0).sellerId);
        assertEquals(2500, r.data.get(0).list.get(0).copyTo().dealPrice(3000));
    }

    private RegisterRequest register(String phone, String code) throws Exception {
        RegisterRequest r = new RegisterRequest(app);
        r.setUsername(phone);
        r.setPassword("pass 1234");
        r.setNickname("新同学 小周");
        r.setIdentifyingCode(code);
        r.setGuid("device-1");
        return app.send(r);
    }

    @Test
    public void registerWithTheCodeSentToThePhone() throws Exception {
        String phone = "13700000009";
        CaptchaRequest captcha = new CaptchaRequest(app);
        captcha.setUsername(phone);
        app.send(captcha);
        // the code as its owner reads it in the SMS
        String code = StubServer.start().store.sentCode(phone);

        RegisterRequest wrong = register(phone, code.equals("000000") ? "111111" : "000000");
        assertEquals(400, wrong.mFinshRegisterInfo.status);
        assertNotNull(wrong.mFinshRegisterInfo.detail);

        RegisterRequest r = register(phone, code);
        assertEquals(200, r.mFinshRegisterInfo.status);
        assertEquals("新同学 小周", r.mFinshRegisterInfo.user.nickname);
        assertNotNull(r.mFinshRegisterInfo.user.userId);
        LoginStatusRequest status = new LoginStatusRequest(app);
        status.setToken(r.mFinshRegisterInfo.token);
        assertEquals(1, app.send(status).status);

        assertEquals(400, register(phone, code).mFinshRegisterInfo.status);
    }
}
