/*
 * Lazily created singleton. init stores the application context, loads zeus_config into
 * ZeusConfig, and then starts the worker thread and builds the handler that post uses. A call to
 * post before init finds a null handler and throws NullPointerException. The config getters read
 * ZeusConfig on every call, so they return whatever the last load set.
 */
package com.zeus.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeus.ads.thread.ThreadHolder;
import com.zeus.analytics.util.config.ParamsStore;
import com.zeus.core.api.ZeusConfig;

/**
 * Entry point of the SDK: the game calls init first. Holds the application context, the settings
 * of zeus_config and the background thread the modules post their work to.
 */
public class ZeusSDK {
    private static ZeusSDK INSTANCE;
    private static final Object LOCK = new Object();

    private final ThreadHolder threadHolder = new ThreadHolder();
    private volatile Handler handler;
    private Context context;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new ZeusSDK();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context outlives any Activity that is passed in, and it is the context
        // that the asset loader and ZeusCache use.
        this.context = context.getApplicationContext();
        ZeusConfig.getInstance().load(ParamsStore.loadParams(this.context, "zeus_config"));
        synchronized (threadHolder) {
            // A live thread is reused; the handler follows whichever looper runs now.
            threadHolder.start();
            // handler is volatile, so a post from another thread sees the new handler once this
            // assignment is done.
            handler = new Handler(threadHolder.getLooper());
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return ZeusConfig.getInstance().getString("appKey");
    }

    public String getChannelName() {
        return ZeusConfig.getInstance().getString("channel");
    }

    public boolean isNeedPackage() {
        return ZeusConfig.getInstance().getBoolean("needPackage");
    }

    public void runOnMainThread(Runnable runnable) {
        // Creates a new main-looper Handler on each call; the runnable runs later on the main
        // thread, never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
