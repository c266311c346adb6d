/*
 * Owns one background HandlerThread: start creates it when it is absent or has died, stop quits
 * it, and getLooper returns its Looper in between.
 */
package com.zeus.ads.thread;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHolder {

    private HandlerThread thread;

    public Looper getLooper() {
        // Null before start and after stop.
        return thread != null ? thread.getLooper() : null;
    }

    public void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("ares-ads-thread");
            thread.start();
        }
    }

    public void stop() {
        if (thread != null) {
            try {
                // quitSafely needs API 18; on older devices quit is the only option.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        thread = null;
    }

}
