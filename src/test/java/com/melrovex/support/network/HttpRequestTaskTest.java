package com.melrovex.support.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.request.CurrentTimeRequest;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.StubServer;

/** The response cache behind every request: written on each answer, read back when the network fails. */
@RunWith(AppTestRunner.class)
public class HttpRequestTaskTest {
    private final RequestRunner app = new RequestRunner();

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    @After
    public void network() throws Exception {
        StubServer.start();
    }

    /** Points the app's proxy at a port where nothing listens: every request fails. */
    private static void networkDown() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    @Test
    public void cachedAnswerIsReadBackWhenTheNetworkFails() throws Exception {
        CurrentTimeRequest online = app.send(new CurrentTimeRequest(app));
        assertEquals(1000, online.code);

        networkDown();
        CurrentTimeRequest offline = new CurrentTimeRequest(app);
        offline.setReadFromDB(true);
        app.send(offline);
        // The cache's answer follows the failure's callback, from the data thread through the main looper.
        for (int i = 0; i < 200 && offline.code == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(offline.isNetworkException());
        assertEquals(online.mCurrentMillisecond, offline.mCurrentMillisecond);
    }

    @Test
    public void failedRequestWithoutCacheReportsTheNetworkError() throws Exception {
        networkDown();
        CurrentTimeRequest offline = app.send(new CurrentTimeRequest(app));
        assertTrue(offline.isNetworkException());
        assertEquals(0, offline.code);
    }
}
