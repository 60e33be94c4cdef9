/*
 * Throws from a fresh thread so the exception reaches the default uncaught handler, then reads the
 * report back from the backend's crash log.
 */
package cn.lanrozo.jsdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import cn.lanrozo.jsdk.jy.mob.JyAd;

import com.evnoto.stepenergy.AppTests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The application's start sets up the crash handler; an uncaught exception is reported to the
 * crash host, then passed on to the handler that was there before, or, with none, ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsReportedThenEndsTheProcess() throws Exception {
        AppTests.startBackend();
        String message = "crash " + AppTests.newPhone();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        // join returns only after the handler has run, because the handler runs on the dying
        // thread itself.
        worker.join();
        // Robolectric records the kill instead of ending the JVM, so the test can go on to check
        // the report.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The message carries a fresh number, so only this test's report matches; each report's
        // content is itself JSON text.
        JSONArray reports = new JSONObject(JyAd.loadUrl("https://sapi.sdk.example/sapi.sdkcrashlog", null)).getJSONArray("data");
        JSONObject report = null;
        for (int i = 0; i < reports.length(); i++) {
            String content = reports.getJSONObject(i).getString("content");
            if (content.contains(message)) {
                report = new JSONObject(content);
            }
        }
        assertNotNull(report);
        assertTrue(report.getString("errorDetail").startsWith("java.lang.IllegalStateException: " + message));
        // The time must have the shape yyyy-MM-dd HH:mm:ss, with two-digit fields after a
        // four-digit year.
        assertTrue(report.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
