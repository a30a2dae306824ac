package com.melrovex.lingshijia.function.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** A user's hands on the app: starts it at FirstPage, taps texts, types into fields, follows the pages it opens. */
public final class Screens {
    private Screens() {
    }

    /** A user of data.json signed in on an earlier run, stored the way the app stores its login user. */
    public static void signedIn(String userId) throws Exception {
        StubServer server = StubServer.start();
        UserInfo user = UserManager.getLoginUser();
        user.userId = userId;
        user.userName = server.store.find("users", userId).get("nickname").getAsString();
        user.userSex = server.store.find("users", userId).get("gender").getAsInt() == 0 ? "女" : "男";
        user.userToken = server.store.issueToken(server.store.find("users", userId));
        UserManager.saveLoginUser();
    }

    /** FirstPage with school 1001 chosen, the 我的 tab shown. */
    public static Activity myTab() throws Exception {
        SchoolInfo school = new SchoolInfo();
        school.id = 1001;
        school.name = "滨江大学";
        AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
        Activity home = Robolectric.buildActivity(FirstPage.class, new Intent()).setup().get();
        AppLauncher.run(screen(home), 3000);
        tap(home, "我的");
        return home;
    }

    public static View screen(Activity page) {
        return page.getWindow().getDecorView();
    }

    public static List<String> texts(Activity page) {
        return AppLauncher.visibleTexts(screen(page), new ArrayList<String>());
    }

    /** Taps the clickable view around the text, then lets the app work for a second. */
    public static void tap(Activity page, String text) throws Exception {
        View view = find(screen(page), text, false);
        if (view == null) throw new AssertionError("no " + text + " on " + texts(page));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppLauncher.run(screen(page), 1000);
    }

    /** Types into the field whose hint is the given one. */
    public static void type(Activity page, String hint, String text) {
        ((EditText) find(screen(page), hint, true)).setText(text);
    }

    /** The page the app started last, created and resumed; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity opened() throws Exception {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        Activity page = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        AppLauncher.run(screen(page), 1000);
        return page;
    }

    /** Lets the app work (network answers, timers) for the given time. */
    public static void run(Activity page, long millis) throws Exception {
        AppLauncher.run(screen(page), millis);
    }

    private static View find(View view, String text, boolean hint) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence s = hint ? ((TextView) view).getHint() : ((TextView) view).getText();
            if (s != null && text.equals(s.toString())) return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, hint);
            if (found != null) return found;
        }
        return null;
    }
}
