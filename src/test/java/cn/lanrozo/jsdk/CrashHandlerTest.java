package cn.lanrozo.jsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.lanrozo.jsdk.jy.mob.JyAd;

import com.evnoto.stepenergy.AppTests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** U1: an uncaught exception is reported to the crash host, then passed on to the earlier handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void aCrashIsReportedAndChained() throws Exception {
        AppTests.startBackend();
        List<Throwable> chained = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());

        String message = "crash " + AppTests.newPhone();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        worker.join();
        assertEquals(message, chained.get(0).getMessage());

        JSONArray reports = new JSONObject(JyAd.loadUrl("https://sapi.sdk.example/sapi.sdkcrashlog", null)).getJSONArray("data");
        JSONObject report = null;
        for (int i = 0; i < reports.length(); i++) {
            JSONObject content = new JSONObject(reports.getJSONObject(i).getString("content"));
            if (message.equals(content.optString("errorMessage"))) {
                report = content;
            }
        }
        assertNotNull(report);
        assertTrue(report.getString("errorDetail").startsWith("java.lang.IllegalStateException: " + message));
        assertTrue(report.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
