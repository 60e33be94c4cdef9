/*
 * Shared helpers for the Robolectric tests. Each test that uses the network calls startBackend
 * first; it starts the backend process once per JVM, and later calls find it already answering.
 * login and post talk to that backend directly over HTTPS, while waitUntil lets the app's own
 * replies reach the main looper.
 */
package com.evnoto.stepenergy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.model.AppModel;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * Test support: starts stubs/backend when nothing answers on 127.0.0.1:443, runs the main looper
 * until a condition holds, and signs an account in the way LoginActivity stores a login.
 */
public final class AppTests {
    /**
     * Shared and unseeded, so the numbers differ between runs.
     */
    private static final Random RANDOM = new Random();

    private AppTests() {
    }

    /** Starts the backend replacement unless it already answers; it stops with the test JVM. */
    public static synchronized void startBackend() {
        // The method is synchronized around this check, so tests running together start at most
        // one server.
        if (answers()) {
            return;
        }
        try {
            // Runs Backend.java with the single-file source launcher. The classpath comes from the
            // backend.gson system property, and all output goes to target/backend.log.
            Process server = new ProcessBuilder("java", "-cp", System.getProperty("backend.gson"),
                    "stubs/backend/Backend.java").redirectErrorStream(true)
                    .redirectOutput(new File("target/backend.log")).start();
            // The hook ends the server when the test JVM exits, so no leftover process keeps port
            // 443.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls every 200 ms for up to 60 s, and fails early if the server process has already
            // exited.
            long end = System.currentTimeMillis() + 60_000;
            while (!answers()) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which is an Error, so the catch below does not
                    // wrap it.
                    fail("stubs/backend did not start, see target/backend.log");
                }
                Thread.sleep(200);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Both conditions must hold: the port accepts within 500 ms and the truststore file exists. A
     * listener alone does not count.
     */
    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return new File("target/backend/truststore.jks").exists();
        } catch (Exception e) {
            // Any failure, including a refused or timed-out connection, reads as not answering.
            return false;
        }
    }

    /** Runs the main looper (and the HTTP threads' replies it receives) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // A wall-clock limit of 20 s. Each round runs the queued main-looper work, checks the
        // condition, then sleeps 20 ms so background threads can post.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no test has used yet, so each test has its own account on the backend. */
    public static String newPhone() {
        // Eight zero-padded digits follow 139, so nextInt 42 gives 13900000042; the result is
        // always 11 characters.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /**
     * Logs a new account in with new/phone_login and stores the answer as LoginActivity does, with
     * the agreement accepted. Returns the reply's data object.
     */
    public static JSONObject login(String phone) {
        // Starts the backend itself, so a test may call login before anything else.
        startBackend();
        try {
            // The phone goes into the form unencoded; it holds only digits, so no encoding is
            // needed.
            JSONObject reply = post("https://app-backend.example/api/new/phone_login",
                    "phone=" + phone + "&password=abc123&unique_device_code=test-" + phone, null);
            SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication());
            sp.putIntValue("is_agreement", 1);
            // api_token and data.id are read from the reply; a reply without them throws, and the
            // throw becomes an AssertionError.
            sp.putStringValue("apiToken", reply.getString("api_token"));
            sp.putLongValue("account_id", reply.getJSONObject("data").getLong("id"));
            AppModel.getAppModel().setIsLogin(true);
            AppModel.getAppModel().setApiToken(reply.getString("api_token"));
            AppModel.getAppModel().setAccountId(reply.getJSONObject("data").getInt("id"));
            return reply;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form straight to the backend, as a second user's app would, and returns the reply. */
    public static JSONObject post(String url, String form, String token) {
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                // Sent only when a token is given; login passes null and posts without it.
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Error statuses are read from the error stream, so a 4xx or 5xx reply is still
            // returned as JSON; a body that is not JSON throws and becomes an AssertionError.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String encode(String value) {
        // Form encoding in UTF-8, where a space becomes +, for values placed in a form or query
        // string.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
