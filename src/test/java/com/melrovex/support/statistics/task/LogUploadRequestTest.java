package com.melrovex.support.statistics.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.support.network.RequestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.StubServer;

/** The statistics upload against the stand-in server: the logs go as raw JSON in the query string. */
@RunWith(AppTestRunner.class)
public class LogUploadRequestTest {
    private final RequestRunner app = new RequestRunner();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void logsAreTakenOnlyWhenTheyAreAJsonList() throws Exception {
        LogUploadRequest r = new LogUploadRequest(app);
        r.setLogs("[{\"time\":\"2026-01-01 10:00:00\",\"event\":\"v1_0_0_sy_banner_click\",\"banner_name\":\"开学季 特惠\"}]");
        assertTrue(app.send(r).result);

        LogUploadRequest broken = new LogUploadRequest(app);
        broken.setLogs("time=now");
        assertFalse(app.send(broken).result);
    }
}
