/*
 * Drives the app the way a user would, so the Robolectric tests can share these steps. start
 * brings up FrameServer, resets the process-wide image loader and FileProvider's root cache, and
 * then builds and fully sets up LandingActivity. The app loads on background threads that post
 * back to the main looper, so waitFor polls a condition while idling that looper. openFrame and
 * pickPhoto are built on waitFor. Call start first in each test; openFrame needs the frame grid to
 * fill, and pickPhoto needs the editor's view on screen so that its ll_gallery tap starts the
 * picker.
 */
package com.melmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melmetro.activities.LandingActivity;
import com.melmetro.fragments.FullFrameViewFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import frameserver.FrameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a user would, with the stand-in frame server up, and waits for its background work. */
public final class AppRun {

    public static LandingActivity start() {
        // The server is started before the activity is built, so it is already answering when the
        // screen's setup begins its requests.
        FrameServer.start();
        // The loader is a process-wide singleton: each test's app gets its own caches.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // As on a device, the public Pictures folder lies under external storage, which each test
        // gets anew, so the file provider must not keep the roots it found for an earlier test.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is FileProvider's private static map of roots per authority. It is cleared by
        // reflection because the shown code has no other way to reset it.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when this returns. Background loading may still be running.
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        return activity;
    }

    /** Runs the main looper until the condition holds, letting background threads post back. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 20 seconds of wall-clock time. The looper is idled by hand, so real
        // time, not scheduler time, bounds the wait.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                // The deadline is checked only after the condition has failed. A condition that
                // holds on the first call therefore returns at once, with only the final idle
                // below.
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep gives background threads time to finish and post before the next
                // idle.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A last idle runs whatever was posted together with the change that made the condition
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid's first thumbnail and waits until the editor shows its frame. */
    public static FullFrameViewFragment openFrame(LandingActivity activity) {
        final RecyclerView grid = activity.findViewById(R.id.list_frameCollections);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // At least one laid-out child is needed, because the tap below goes to the view at
                // index 0.
                return grid.getChildCount() > 0;
            }
        });
        grid.getChildAt(0).performClick();
        // The fragment is found by its class name, the tag under which the click is expected to
        // add it. This needs the add to be done by the time performClick returns.
        FullFrameViewFragment editor = (FullFrameViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FullFrameViewFragment.class.getName());
        final View root = editor.getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both must hold: the frame's drawable is set and the circular_progress spinner
                // has gone.
                return ((ImageView) root.findViewById(R.id.cv_Img)).getDrawable() != null
                        && root.findViewById(R.id.circular_progress).getVisibility() == View.GONE;
            }
        });
        return editor;
    }

    /** Taps ll_gallery and answers the picker, as the gallery does, with a 60x80 photo of one colour. */
    public static void pickPhoto(LandingActivity activity, View editor, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The photo is written to the cache directory as photo.png, overwriting any earlier one. A
        // second call therefore reuses the same path.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the single colour comes back exact, and filter results can be
            // predicted pixel by pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tap is expected to start the picker. getNextStartedActivity then takes that intent
        // off the queue of started activities.
        editor.findViewById(R.id.ll_gallery).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // The answer carries the chosen paths as a string list under EXTRA_IMAGE_PATH with
        // RESULT_OK, in the same form the gallery picker uses.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", paths));
    }
}
