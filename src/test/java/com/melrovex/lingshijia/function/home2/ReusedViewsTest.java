package com.melrovex.lingshijia.function.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.request.MyOrderListRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
/** Views that are filled again with new data: nothing of the old data may stay. */
public class ReusedViewsTest {

    /** The application's own start-up requests go to the stand-in server. */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static ArrayList<TextViewAutoAlignViewInfo> words(String... texts) {
        ArrayList<TextViewAutoAlignViewInfo> out = new ArrayList<TextViewAutoAlignViewInfo>();
        for (String text : texts) {
            out.add(new TextViewAutoAlignViewInfo() {
                public String getCategoryId() { return null; }
                public String getText() { return text; }
            });
        }
        return out;
    }

    @Test
    public void newWordsReplaceTheOldOnesAndATapNamesItsOwnWord() {
        HotWordsView view = new HotWordsView(RuntimeEnvironment.getApplication());
        List<String> tapped = new ArrayList<String>();
        view.setItemClickedLisener(word -> tapped.add(word.getText()));
        view.setInfo(words("薯片", "坚果", "辣条"));
        view.setInfo(words("牛奶", "饼干"));

        assertEquals(2, view.getChildCount());
        view.getChildAt(1).performClick();
        assertEquals(List.of("饼干"), tapped);
    }

    private static MyOrderListRequest.OrderSummary order(int status) {
        MyOrderListRequest.OrderSummary order = new MyOrderListRequest.OrderSummary();
        order.Status = status;
        order.totalFee = "12.90";
        order.productList = new ArrayList<ProductInfoImpl>(List.of(new ProductInfoImpl()));
        return order;
    }

    @Test
    public void aPaidOrderInARecycledRowShowsNoButtons() {
        OrderItemView row = new OrderItemView(RuntimeEnvironment.getApplication());
        row.setInfo(order(1));
        row.setInfo(order(2));

        List<String> buttons = new ArrayList<String>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) buttons.add(((TextView) child).getText().toString());
        }
        assertFalse(buttons.toString(), buttons.contains("取消订单") || buttons.contains("付款"));
    }
}
