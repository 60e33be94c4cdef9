/*
 * Fetches a URL with HttpURLConnection on the calling thread, reads the whole body into memory and
 * decodes it as UTF-8. Every failure ends as null, including a timeout constant that is not a
 * number.
 */
package com.evnoto.stepenergy.app.utils.gt3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetRequestUtils {

    /**
     * A blocking GET that gives the body as text, or null when the request fails or the status
     * is not 2xx. Must not run on the main thread.
     */
    public static String requestGet(String url) {
        HttpURLConnection conn = null;
        try {
            // The same value in milliseconds serves as both the connect and read timeout. A
            // constant that is not a number throws NumberFormatException, which is caught below.
            int timeout = Integer.parseInt(Constants.TIMEOUT_DEFAULT);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            int code = conn.getResponseCode();
            // For example, 204 passes with an empty body and gives "", while 304 or 404 give null.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // This runs on every path, including the early null return for a status outside
                // 2xx.
                conn.disconnect();
            }
        }
    }
}
