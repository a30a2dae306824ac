package com.melrovex.lingshijia.function.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.home2.CategoryItemView;
import com.melrovex.lingshijia.function.home2.ProductCardView;
import com.melrovex.lingshijia.function.home2.SortBarView;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The category screens and search, opened by their tags as their callers open them, against the stand-in server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryProductTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    View screen;

    static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity of an intent the app started and lets its requests finish. */
    @SuppressWarnings("unchecked")
    List<String> show(Intent started) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        screen = Robolectric.buildActivity(type, started).setup().get().getWindow().getDecorView();
        return run();
    }

    List<String> open(String tag, Bundle extras) throws Exception {
        PageManager.getSharedInstance().openPage(tag, false, extras);
        return show(nextStarted());
    }

    List<String> run() throws Exception {
        AppLauncher.run(screen, 1500);
        return AppLauncher.visibleTexts(screen, new ArrayList<String>());
    }

    /** The clickable view around the text. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
                if (((View) v).hasOnClickListeners() || v instanceof ProductCardView) return (View) v;
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static <T> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.isShown()) out.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    List<String> tap(String text) throws Exception {
        find(screen, text).performClick();
        return run();
    }

    static void touch(View view, float x, int... actions) {
        long t = SystemClock.uptimeMillis();
        for (int action : actions) view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    /** A finger on the sort bar's column: 0 综合, 1 热销, 2 价格. */
    List<String> sortBy(int column) throws Exception {
        touch(all(screen, SortBarView.class, new ArrayList<>()).get(0), AppConstants.SCREEN_WIDTH / 3 * column + 5, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        return run();
    }

    /** A finger pulling the list by the given pixels (down positive; up negative, at the list's end) and letting go. */
    List<String> pull(int pixels) throws Exception {
        for (RecyclerView list : all(screen, RecyclerView.class, new ArrayList<>())) {
            if (pixels < 0) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        run();
        ViewGroup layout = all(screen, ViewGroup.class, new ArrayList<>()).stream().filter(v -> v.getClass().getSimpleName().equals("PullToRefreshLayout")).findFirst().get();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {600, 600 + pixels / 4, 600 + pixels, 600 + pixels};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
        return run();
    }

    /** The product titles on the screen, in the order shown. */
    static List<String> titles(List<String> texts) {
        List<String> out = new ArrayList<String>();
        for (String text : texts) if (text.matches(".* \\d+(g|ml|袋)")) out.add(text);
        return out;
    }

    @Test
    public void firstCategoryPageLeadsToSearchCategoriesListsAndDetails() throws Exception {
        List<String> texts = open("FirstCategoryPage", null);
        assertTrue(texts.toString(), texts.containsAll(List.of("零食分类", "饼干糕点", "进口零食", "精挑细选-饼干糕点", "更多 >", "黄油曲奇 200g")));

        touch(all(screen, EditText.class, new ArrayList<>()).get(0), 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("TextSearchPage"));

        find(screen, "坚果炒货").performClick();
        Intent second = nextStarted();
        assertTrue(second.getComponent().getClassName().endsWith("SecondCategoryPage"));
        assertEquals("c2", second.getStringExtra("CategoryId"));
        assertEquals("坚果炒货", second.getStringExtra("SecondCategoryTitle"));

        touch(find(screen, "更多 >"), 5, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        Intent list = nextStarted();
        assertTrue(list.getComponent().getClassName().endsWith("ProductsPage"));
        assertEquals("c1", list.getStringExtra("CategoryId"));
        assertTrue(list.getBooleanExtra("isRecom", false));

        find(screen, "黄油曲奇 200g").performClick();
        Intent detail = nextStarted();
        assertTrue(detail.getComponent().getClassName().endsWith("ProductDetailPage"));
        assertEquals("p101", detail.getStringExtra("productId"));

        pull(900);
        AppLauncher.run(screen, 1500);
        assertEquals(5, all(screen, CategoryItemView.class, new ArrayList<>()).size());
    }

    @Test
    public void secondCategoryPageShowsSubcategoriesAndSortsItsProducts() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("SecondCategoryTitle", "饼干糕点");
        extras.putString("CategoryId", "c1");
        List<String> texts = open("SecondCategoryPage", extras);
        assertTrue(texts.toString(), texts.containsAll(List.of("饼干糕点", "这些东西很好吃", "饼干", "蛋糕点心", "综合", "热销", "价格")));
        assertEquals(List.of("黄油曲奇 200g", "全麦苏打饼干 400g", "手撕面包 500g", "海苔脆片 60g"), titles(texts));

        assertEquals(List.of("全麦苏打饼干 400g", "海苔脆片 60g", "黄油曲奇 200g", "手撕面包 500g"), titles(sortBy(2)));
        assertEquals(List.of("手撕面包 500g", "黄油曲奇 200g", "海苔脆片 60g", "全麦苏打饼干 400g"), titles(sortBy(2)));

        find(screen, "蛋糕点心").performClick();
        Intent list = nextStarted();
        assertEquals("蛋糕点心", list.getStringExtra("CategoryTitle"));
        assertEquals("c12", list.getStringExtra("CategoryId"));
        assertFalse(list.getBooleanExtra("isRecom", true));
    }

    Bundle importList() {
        Bundle extras = new Bundle();
        extras.putString("CategoryTitle", "进口零食");
        extras.putString("CategoryId", "c5");
        extras.putBoolean("isRecom", false);
        extras.putBoolean("isImport", true);
        return extras;
    }

    @Test
    public void productsPageLoadsPageAfterPageToItsEnd() throws Exception {
        List<String> texts = open("ProductsPage", importList());
        assertTrue(texts.toString(), texts.contains("进口零食"));
        assertEquals(4, titles(texts).size());

        RecyclerView list = all(screen, RecyclerView.class, new ArrayList<>()).get(0);
        int shown = list.getAdapter().getItemCount();
        pull(-900);
        assertEquals(shown + 2, list.getAdapter().getItemCount());
        pull(-900);
        assertEquals("已经到底了~", ShadowToast.getTextOfLatestToast());

        find(screen, "黄油薄饼 454g").performClick();
        assertEquals("p501", nextStarted().getStringExtra("productId"));
    }

    @Test
    public void priceOrderIsDroppedWhenAnotherSortIsChosen() throws Exception {
        open("ProductsPage", importList());
        assertEquals("芒果干 100g", titles(sortBy(2)).get(0));
        // best sellers first again, not the price sort's ascending order
        assertEquals(List.of("牛奶巧克力 300g", "榛子夹心威化 250g", "芒果干 100g", "黄油薄饼 454g"), titles(sortBy(1)));
        assertEquals("黄油薄饼 454g", titles(sortBy(0)).get(0));
    }

    @Test
    public void textSearchFindsByHotWordOrTypedKeyword() throws Exception {
        List<String> texts = open("TextSearchPage", null);
        assertTrue(texts.toString(), texts.containsAll(List.of("热门搜索", "坚果", "巧克力", "零食分类", "进口零食")));

        texts = tap("巧克力");
        assertEquals(List.of("黑巧克力 100g", "牛奶巧克力 300g"), titles(texts));
        assertFalse(texts.contains("热门搜索"));

        EditText box = all(screen, EditText.class, new ArrayList<>()).get(0);
        box.setText("");
        tap("搜索");
        assertEquals("请输入关键词~~", ShadowToast.getTextOfLatestToast());

        box.setText("榴莲");
        assertTrue(tap("搜索").contains("没有找到相关的宝贝"));

        box.setText("饼干");
        assertEquals(List.of("全麦苏打饼干 400g", "焦糖饼干 250g"), titles(tap("搜索")));
        find(screen, "焦糖饼干 250g").performClick();
        assertEquals("p505", nextStarted().getStringExtra("productId"));
        assertNull(nextStarted());
    }
}
