/*
 * Posts one log line as a UTF-8 JSON body to a URL and returns the whole response body as text;
 * any failure comes back as an unchecked exception naming the url.
 */
package com.atguigu.mock.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

public class HttpUtil {

    /**
     * Sends the line to the url as the body of a POST and returns the answer.
     */
    public static String get(String line, String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // The body stream is closed before the response is read, and reading the response
            // sends the request.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an error status, so such answers also end in the
            // RuntimeException.
            try (InputStream in = conn.getInputStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException("can't send the log to " + url, e);
        }
    }
}
