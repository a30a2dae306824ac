package com.melrovex.lingshijia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Drives the app as a user does: starts FirstPage, opens pages by tag as their callers do, finds and taps
 * views on screen, types into fields. One driver is one page at a time; opened() gives the page the app
 * started a driver of its own, so that a test can go back to the page below.
 */
public final class PageDriver {
    public Activity top;
    public ActivityController<? extends Activity> controller;

    /** A user of data.json signed in on an earlier run, stored the way the app stores its login user. */
    public static void signedIn(String userId) throws Exception {
        Store store = StubServer.start().store;
        JsonObject row = store.find("users", userId);
        UserInfo user = UserManager.getLoginUser();
        user.userId = userId;
        user.userName = row.get("nickname").getAsString();
        user.userSex = row.get("gender").getAsInt() == 0 ? "女" : "男";
        user.userToken = store.issueToken(row);
        UserManager.saveLoginUser();
    }

    /**
     * Starts FirstPage with the given school chosen (0: none), stored as SchoolItemView stores it, with the
     * name the server lists it under (滨江大学 for a school it does not list).
     */
    public PageDriver start(Intent intent, int schoolId) throws Exception {
        if (schoolId != 0) {
            SchoolInfo school = new SchoolInfo();
            school.id = schoolId;
            JsonObject listed = StubServer.start().store.find("schools", String.valueOf(schoolId));
            school.name = listed == null ? "滨江大学" : listed.get("name").getAsString();
            AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
        }
        controller = Robolectric.buildActivity(FirstPage.class, intent).setup();
        top = controller.get();
        return run(5000);
    }

    /** FirstPage with 滨江大学 chosen, its 我的 tab shown. */
    public PageDriver myTab() throws Exception {
        return start(new Intent(), 1001).tap("我的");
    }

    /** Opens a page by its tag through PageManager, then builds the activity that it started. */
    public PageDriver open(String tag, Bundle extras) throws Exception {
        PageManager.getSharedInstance().openPage(tag, true, extras);
        return follow(nextStarted());
    }

    /** Builds the activity that an intent the app started names, and lets its requests finish. */
    @SuppressWarnings("unchecked")
    public PageDriver follow(Intent intent) throws Exception {
        if (intent == null) throw new AssertionError("the app opened no page");
        controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        top = controller.get();
        return run(2000);
    }

    /** The page the app started last, built in a driver of its own; this driver stays on its page. */
    public static PageDriver opened() throws Exception {
        return new PageDriver().follow(nextStarted());
    }

    /** Brings this page, paused under another one, back to the top and lets it run. */
    public PageDriver resume() throws Exception {
        controller.resume();
        return run(2000);
    }

    /** The page closed itself: it is finishing, and goes through its end as the system takes a finished activity down. */
    public void assertClosed() {
        if (!top.isFinishing()) throw new AssertionError(top.getClass().getSimpleName() + " did not close");
        controller.pause().stop().destroy();
    }

    public PageDriver run(long millis) throws Exception {
        AppLauncher.run(screen(), millis);
        return this;
    }

    public View screen() {
        return top.getWindow().getDecorView();
    }

    public List<String> texts() {
        return AppLauncher.visibleTexts(screen(), new ArrayList<String>());
    }

    /** Taps the first text on screen, where a finger reaches it (see find), then lets the app run. */
    public PageDriver tap(String text) throws Exception {
        View view = find(screen(), text);
        if (view == null) throw new AssertionError(text + " not in " + texts());
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return run(1000);
    }

    /** Taps the outermost shown button of a row on one side (1 right, -1 left), as a stepper's add and reduce sit. */
    public PageDriver tapButton(ViewGroup row, int side) throws Exception {
        View button = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child.isShown() && child.hasOnClickListeners() && (button == null || side * (child.getLeft() - button.getLeft()) > 0)) button = child;
        }
        button.performClick();
        return run(300);
    }

    /** Types into the field on this page whose hint is the given one. */
    public PageDriver type(String hint, String text) {
        EditText field = (EditText) textView(screen(), hint, true);
        if (field == null) throw new AssertionError("no field " + hint + " in " + texts());
        field.setText(text);
        return this;
    }

    /** The view that a finger on the text reaches: the nearest one around it that takes clicks, or its row in a list. */
    public static View find(View root, String text) {
        View view = text(root, text);
        while (view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    /** The first text view on screen that shows exactly the text. */
    public static TextView text(View root, String text) {
        return textView(root, text, false);
    }

    private static TextView textView(View view, String text, boolean hint) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            CharSequence shown = hint ? ((TextView) view).getHint() : ((TextView) view).getText();
            if (shown != null && text.equals(shown.toString())) return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text, hint);
            if (found != null) return found;
        }
        return null;
    }

    /** The nearest view of the type around the text on screen (its row, its bar). */
    public static <T extends View> T around(View root, String text, Class<T> type) {
        View view = text(root, text);
        while (view != null && !type.isInstance(view)) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return type.cast(view);
    }

    /** The shown views of a type on this page, in drawing order. */
    public <T> List<T> shown(Class<T> type) {
        return collect(screen(), type, true, new ArrayList<T>());
    }

    /** Every view of the type under the view, shown or not, in drawing order. */
    public static <T> List<T> allInTree(View view, Class<T> type) {
        return collect(view, type, false, new ArrayList<T>());
    }

    /** The first view of the type under the view, shown or not; null when there is none. */
    public static <T> T firstInTree(View view, Class<T> type) {
        List<T> all = allInTree(view, type);
        return all.isEmpty() ? null : all.get(0);
    }

    private static <T> List<T> collect(View view, Class<T> type, boolean shownOnly, List<T> out) {
        if (shownOnly && !view.isShown()) return out;
        if (type.isInstance(view)) out.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, shownOnly, out);
        }
        return out;
    }

    /** The first descendant (or the view) that reacts to a tap. */
    public static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger dragging the view by the given pixels (down if positive) and letting go; the app has not run yet. */
    public static void drag(View view, int pixels) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int from = pixels > 0 ? 100 : 1000;
        int[] ys = {from, from + Integer.signum(pixels) * 200, from + pixels, from + pixels};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
    }

    /** A drag of the view, then the app runs (a pull to refresh or to load more finishes). */
    public PageDriver pull(View view, int pixels) throws Exception {
        drag(view, pixels);
        return run(2000);
    }

    /** A finger's tap at a point of the view, as touch events, for views that read touches rather than clicks. */
    public static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
