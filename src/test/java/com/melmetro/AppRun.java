package com.melmetro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.melmetro.activities.LandingActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import frameserver.FrameServer;

import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a user would, with the stand-in frame server up, and waits for its background work. */
public final class AppRun {

    public static LandingActivity start() {
        FrameServer.start();
        // The loader is a process-wide singleton: each test's app gets its own caches.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // As on a device, the public Pictures folder lies under external storage, which each test
        // gets anew, so the file provider must not keep the roots it found for an earlier test.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        return activity;
    }

    /** Runs the main looper until the condition holds, letting background threads post back. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
