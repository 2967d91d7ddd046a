package com.nortalor.nortalor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kitchin.KitchinServer;

/**
 * What the tests and the start share: the server replacement, started once a run before any app
 * class reads kitchin.base, and a wait for its answers, which come back through the main looper.
 */
public abstract class AppHarness {

    @Before
    public void startServer() throws IOException {
        if (System.getProperty("kitchin.base") == null) {
            System.setProperty("kitchin.base", new KitchinServer(Paths.get("stubs/server/kitchin.data")).start(0));
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
