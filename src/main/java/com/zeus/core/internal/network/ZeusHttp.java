/*
 * Blocks the caller while it posts a UTF-8 JSON body to serverUrl plus path, then returns the
 * whole response body as one string. Along the way it passes the response's Date header to
 * DateUtils.
 */
package com.zeus.core.internal.network;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.DateUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Sends JSON to the SDK server (zeus_config serverUrl), on the calling thread. */
public final class ZeusHttp {
    private ZeusHttp() {
    }

    /** Returns the response body; IOException when the connection fails or the status is not 2xx. */
    public static String post(String path, String body) throws IOException {
        URL url = new URL(ZeusConfig.getInstance().getString("serverUrl") + path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // Each wait is capped at ten seconds, and a timeout surfaces as an IOException
            // subtype.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // The Date header is read before the status check, so even an error response updates
            // the server clock offset; a missing or unparsable header yields 0 and is ignored.
            long date = conn.getHeaderFieldDate("Date", 0);
            if (date > 0) {
                DateUtils.setServerTime(date);
            }
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream, and an empty body gives "".
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() ? in.next() : "";
            }
        } finally {
            // Runs on every path, including the thrown status error.
            conn.disconnect();
        }
    }
}
