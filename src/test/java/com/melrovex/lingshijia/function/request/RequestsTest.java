package com.melrovex.lingshijia.function.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.network.RequestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.StubServer;

/**
 * What of the request classes of function/request no page test reaches, against the stand-in server: the parsing of
 * requests that no page sends or shows, and error branches. The server's own rules are not checked here.
 */
@RunWith(AppTestRunner.class)
public class RequestsTest {
    private static final String USER = "u9001";
    private final RequestRunner app = new RequestRunner();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Its one sender, function/home's HomeView, is on no page: what HomeDataRequest reads is checked here alone. */
    @Test
    public void homeData() throws Exception {
        HomeDataRequest r = app.send(new HomeDataRequest(app));
        assertEquals(1000, r.code);
        assertEquals(3, r.data.bannerList.size());
        assertNotNull(r.data.bannerList.getFirst().getPicUrl());
        assertNotNull(r.data.reportList.getTitle());
        assertFalse(r.data.recommendShopList.isEmpty());
        assertEquals(1, r.data.seckillProduct.tradeType);
        assertNotNull(r.data.getImportList().get(0).salesVolume);
        assertNotNull(r.data.getTunhuoList().get(0).title[0]);
        ProductInfo special = r.data.getTehuiList().get(0);
        assertTrue(special.price < special.marketPrice);
    }

    /** Its error branch: only a refusal's message is read (an answer's count shows as the My tab's coupon badge). */
    @Test
    public void couponCountOfAnUnknownUserKeepsTheServersMessage() throws Exception {
        CouponCountRequest unknown = new CouponCountRequest(app);
        unknown.setUserId("nobody");
        app.send(unknown);
        assertEquals(1001, unknown.code);
        assertNull(unknown.data);
        assertFalse(unknown.msg.isEmpty());
    }

    /** No page sends DeleteShopcartRequest: its code and message are read here alone. */
    @Test
    public void deletingFromTheCartAndAProductNotInIt() throws Exception {
        ShopCartRequest cart = new ShopCartRequest(app);
        cart.setUserId(USER);
        ProductInfoImpl self = app.send(cart).data.selfCart.get(0);

        DeleteShopcartRequest delete = new DeleteShopcartRequest(app);
        delete.setUserId(USER);
        delete.setSellerId("-1000");
        delete.setId(self.id);
        delete.setCount(1);
        app.send(delete);
        assertEquals("1000", delete.code);

        DeleteShopcartRequest missing = new DeleteShopcartRequest(app);
        missing.setUserId(USER);
        missing.setId("p999");
        app.send(missing);
        assertFalse("1000".equals(missing.code));
        assertFalse(missing.msg.isEmpty());
    }

    /** No page test checks a postage: what AddressCostRequest reads is checked here alone. */
    @Test
    public void postageByProvince() throws Exception {
        AddressCostRequest cost = app.send(new AddressCostRequest(app));
        assertEquals(1000, cost.code);
        assertEquals("500", cost.data.getCost("江苏"));
        assertNull(cost.data.getCost("nowhere"));
    }

    /** Its error branch: a refusal keeps the detail and no addresses (the sign-in tests see an answer's addresses). */
    @Test
    public void addressesRefusedToAnExpiredToken() throws Exception {
        DeliverAddressRequest2 refused = new DeliverAddressRequest2(app);
        refused.setToken("expired");
        app.send(refused);
        assertEquals(400, refused.status);
        assertNotNull(refused.detail);
        assertNull(refused.addressArrInfo);
    }
}
