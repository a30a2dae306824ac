package com.melrovex.lingshijia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.info.SchoolInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: starts FirstPage, opens pages by tag as their callers do, finds and taps views. */
public final class PageDriver {
    public Activity top;
    public ActivityController<? extends Activity> controller;

    /** Starts FirstPage with the given school chosen (0: none), stored as SchoolItemView stores it. */
    public PageDriver start(Intent intent, int schoolId) throws Exception {
        if (schoolId != 0) {
            SchoolInfo school = new SchoolInfo();
            school.id = schoolId;
            school.name = "滨江大学";
            AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
        }
        top = Robolectric.buildActivity(FirstPage.class, intent).setup().get();
        return run(5000);
    }

    /** Opens a page by its tag through PageManager, then builds the activity that it started. */
    public PageDriver open(String tag, Bundle extras) throws Exception {
        PageManager.getSharedInstance().openPage(tag, true, extras);
        return follow(nextStarted());
    }

    /** Builds the activity that an intent the app started names, and lets its requests finish. */
    @SuppressWarnings("unchecked")
    public PageDriver follow(Intent intent) throws Exception {
        controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        top = controller.get();
        return run(2000);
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

    /** Taps the clickable view around the first shown text, then lets the app run. */
    public PageDriver tap(String text) throws Exception {
        View view = find(screen(), text);
        if (view == null) throw new AssertionError(text + " not in " + texts());
        view.performClick();
        return run(1000);
    }

    public static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown views of a type, in drawing order. */
    public static <T> List<T> all(View view, Class<T> type, List<T> out) {
        if (!view.isShown()) return out;
        if (type.isInstance(view)) out.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    /** A finger dragging the view by the given pixels (down if positive) and letting go, then the app runs. */
    public PageDriver pull(View view, int pixels) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int from = pixels > 0 ? 100 : 1000;
        int[] ys = {from, from + Integer.signum(pixels) * 200, from + pixels, from + pixels};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
        return run(2000);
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

    public static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
