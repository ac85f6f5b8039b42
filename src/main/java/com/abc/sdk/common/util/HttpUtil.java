/*
 * Encodes the map as a URL-encoded form body, posts it with ten-second connect and read timeouts,
 * and parses the reply as a JSON object. Any exception is logged and gives null, such as a bad
 * URL, a timeout, an error status that makes getInputStream throw, or a reply that is not a JSON
 * object.
 */
package com.abc.sdk.common.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a form to one of the SDK's servers and reads its JSON answer. Call it off the main thread.
 */
public class HttpUtil {
    /** The server's answer, or null when it could not be reached or read. */
    public static JSONObject post(final String url, final Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            final StringBuilder body = new StringBuilder();
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs are joined with & in the map's iteration order. A null value is sent as
                // empty, while a null key makes encode throw, so the call returns null.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream here sends the whole body before the reply is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream data = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                // The reply is decoded as UTF-8 whatever charset the server declares.
                return new JSONObject(data.toString("UTF-8"));
            }
        } catch (final Exception e) {
            LogUtil.log("request to " + url + " failed: " + e);
            return null;
        } finally {
            // The connection is released in finally, so the success path and the failure path both
            // disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
