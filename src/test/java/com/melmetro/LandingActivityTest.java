/*
 * Starts the app, checks that the frame collection fragment is showing and waits until the first
 * grid cell has its image. It then draws the whole window into a bitmap with native graphics and
 * writes it as a PNG under target.
 */
package com.melmetro;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melmetro.activities.LandingActivity;
import com.melmetro.fragments.FrameCollectionFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start, as the README runs it: saves the first screen as target/frame-collection.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingActivityTest {

    @Test
    public void startsOnTheFrameCollectionScreen() throws Exception {
        LandingActivity activity = AppRun.start();
        // The fragment is found by its class name used as a tag; if none was added, the lookup
        // gives null and the test fails with a NullPointerException.
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag(FrameCollectionFragment.class.getName()).isVisible());
        final RecyclerView grid = activity.findViewById(R.id.list_frameCollections);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null;
            }
        });
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of 0 makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/frame-collection.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
