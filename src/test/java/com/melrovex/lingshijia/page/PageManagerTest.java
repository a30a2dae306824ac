package com.melrovex.lingshijia.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melrovex.lingshijia.function.aboutus.AboutUsPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.melrovex.lingshijia.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
public class PageManagerTest {

    private PageManager manager;

    /** The app's start-up requests go to the stand-in server. */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        manager = PageManager.getSharedInstance();
        manager.clear();
    }

    private ActivityController<AboutUsPage> openAboutUs() {
        manager.openPage(PageRegistry.ABOUT_US_PAGE, false, null);
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutUsPage.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AboutUsPage.class, started).setup();
    }

    @Test
    public void openedPageRegistersUnderItsTagAndLeavesOnDestroy() {
        ActivityController<AboutUsPage> controller = openAboutUs();
        AboutUsPage page = controller.get();
        assertSame(page, manager.findPageByTag(PageRegistry.ABOUT_US_PAGE));
        assertEquals(PageRegistry.ABOUT_US_PAGE, page.getPageTag());

        manager.finishTopAutoPage();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertNull(manager.findPageByTag(PageRegistry.ABOUT_US_PAGE));
    }

    @Test
    public void broadcastIsRememberedUntilThePageResumes() {
        ActivityController<AboutUsPage> controller = openAboutUs();
        AboutUsPage page = controller.get();
        controller.pause();
        manager.broadcast(2);
        assertTrue(page.isReceivedBroadcastMessage(2));
        assertFalse(page.isReceivedBroadcastMessage(8));
        controller.resume();
        assertFalse(page.isReceivedBroadcastMessage(2));
    }

    @Test
    public void openingAPageAlreadyOnTheStackStartsNoSecondCopy() {
        openAboutUs();
        manager.openPage(PageRegistry.ABOUT_US_PAGE, false, null);
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
