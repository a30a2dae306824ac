package com.melrovex.lingshijia.function.school.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.support.device.AppPreferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectSchoolTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void clearLocation() {
        System.clearProperty(LocationClient.LATITUDE_PROPERTY);
        System.clearProperty(LocationClient.LONGITUDE_PROPERTY);
    }

    /** The row view around the text. */
    private static SchoolItemView row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!(view instanceof SchoolItemView)) view = (View) view.getParent();
            return (SchoolItemView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SchoolItemView found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void firstStartLetsTheUserPickTheNearestSchool() throws Exception {
        // the phone is in Hangzhou, next to 北湖理工学院
        System.setProperty(LocationClient.LATITUDE_PROPERTY, "30.27");
        System.setProperty(LocationClient.LONGITUDE_PROPERTY, "120.15");
        Application app = RuntimeEnvironment.getApplication();
        View home = Robolectric.buildActivity(FirstPage.class, new Intent()).setup().get().getWindow().getDecorView();
        AppLauncher.run(home, 5000);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectSchoolPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(30.27, opened.getDoubleExtra("Latitude", 0), 0);
        assertEquals(120.15, opened.getDoubleExtra("Longitude", 0), 0);

        Activity page = Robolectric.buildActivity(SelectSchoolPage.class, opened).setup().get();
        View screen = page.getWindow().getDecorView();
        AppLauncher.run(screen, 2000);
        List<String> texts = AppLauncher.visibleTexts(screen, new ArrayList<String>());
        assertEquals(List.of("选择学校", "杭州", "北湖理工学院", "上海", "滨江大学", "南京", "南山师范大学"), texts);

        tap(row(screen, "杭州"));
        assertEquals(null, AppPreferences.getSharedInstance().getSelectedSchool());
        tap(row(screen, "北湖理工学院"));
        assertEquals(1002, AppPreferences.getSharedInstance().getSelectedSchool().id);
        assertEquals("北湖理工学院", AppPreferences.getSharedInstance().getSelectedSchool().name);
        assertTrue(page.isFinishing());

        AppLauncher.run(home, 3000);
        texts = AppLauncher.visibleTexts(home, new ArrayList<String>());
        assertTrue(texts.toString(), texts.containsAll(List.of("北湖理工学院", "湖畔果子铺")));
        assertFalse(texts.toString(), texts.contains("东门小卖部"));
    }
}
