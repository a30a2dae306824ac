package com.melrovex.support.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener of the requests a test sends: sends each one through NetworkManager (to the stand-in server,
 * see stub.server.StubServer) and runs the main looper until the request's callback has come.
 */
public class RequestRunner implements NetworkCallback {
    private final List<HttpRequestTask> finished = new ArrayList<HttpRequestTask>();

    @Override
    public void onRequestFinished(HttpRequestTask request) {
        finished.add(request);
    }

    public <T extends HttpRequestTask> T send(T request) throws InterruptedException {
        NetworkManager.getInstance().addRequest(request);
        for (int i = 0; i < 500 && !finished.contains(request); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer to " + request.getUrl(), finished.contains(request));
        return request;
    }
}
