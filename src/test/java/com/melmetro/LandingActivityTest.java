package com.melmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melmetro.activities.LandingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingActivityTest {

    @Test
    public void startsOnTheFrameCollectionScreen() throws Exception {
        LandingActivity activity = AppRun.start();
        final RecyclerView drawer = activity.findViewById(R.id.categoryRecycler);
        final RecyclerView grid = activity.findViewById(R.id.list_frameCollections);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawer.getAdapter().getItemCount() == 3 && grid.getAdapter() != null;
            }
        });
        Thread.sleep(1500);
        AppRun.waitFor(new Callable<Boolean>() { public Boolean call() { return true; } });
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/frame-collection.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(grid.getAdapter().getItemCount() > 0);
    }
}
