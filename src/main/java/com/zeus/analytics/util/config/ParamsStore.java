/*
 * Static helper that reads a named asset in full and flattens its top-level JSON object into a
 * string map; ZeusSDK.init uses it for zeus_config.
 */
package com.zeus.analytics.util.config;

import android.content.Context;

import com.zeus.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

/** Reads a settings file of the assets: one flat JSON object of strings. */
public final class ParamsStore {
    private static final String TAG = "com.zeus.analytics.util.config.ParamsStore";

    private ParamsStore() {
    }

    /** Null when the asset is missing, empty or not a JSON object. */
    public static Map<String, String> loadParams(Context context, String name) {
        // try-with-resources closes the stream on every path, including the failure paths that
        // return null.
        try (InputStream in = context.getAssets().open(name)) {
            // The \A delimiter makes next return the whole stream as a single token; an empty
            // asset makes it throw NoSuchElementException instead.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Map<String, String> params = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString coerces values that are not strings into text, so 3 becomes "3" and
                // true becomes "true".
                params.put(key, json.getString(key));
            }
            return params;
        } catch (IOException | JSONException | NoSuchElementException e) {
            LogUtils.w(TAG, "[params not loaded] " + name + ", " + e);
            return null;
        }
    }
}
