/*
 * Test helpers in the order a test uses them: initSdk once in setup, then settle after any call
 * whose result arrives through ZeusSDK.post or the main looper.
 */
package com.zeus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zeus.core.ZeusSDK;
import com.zeus.stubs.ZeusServerStub;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared test plumbing: the game's init, and running what the SDK posted to its threads. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** Starts the stand-in server and inits the SDK with Robolectric's application. */
    public static Context initSdk() throws Exception {
        ZeusServerStub.start();
        Context context = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(context);
        return context;
    }

    /** Lets the background thread finish its work and runs the main looper, a few rounds. */
    public static void settle() throws InterruptedException {
        // Four rounds cover chains that hop between threads, such as a cash-out success that posts
        // a main-thread task and also starts a history fetch.
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The latch counts down only when this posted marker runs; after 10 seconds the test
            // fails instead of hanging.
            ZeusSDK.getInstance().post(latch::countDown);
            if (!latch.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("background thread did not finish");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
