/*
 * Robolectric tests of the landing screen's lists: the category drawer and the frame grid, filled
 * from the frame server, from assets or from the copy stored by an earlier run. They also cover
 * the toolbar's drawer button and grid toggle. start launches the app through AppRun and keeps
 * both RecyclerViews, and waitShown returns once the grid has an adapter. Going offline is done by
 * clearing the active network. A failing server is made by renaming the folder of lists it serves
 * while the activity starts. play advances the main looper's clock in 50ms steps and draws the
 * window each time, so that drawer animations finish.
 */
package com.melmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.activities.LandingActivity;
import com.melmetro.model.FrameCollection;
import com.melmetro.util_classes.AppSingleton;
import com.melmetro.util_classes.Utils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameCollectionTest {

    private LandingActivity activity;
    /**
     * Set by start. A second start in the same test replaces them with the new activity's views.
     */
    private RecyclerView drawer;
    private RecyclerView grid;

    private void start() {
        activity = AppRun.start();
        drawer = activity.findViewById(R.id.categoryRecycler);
        grid = activity.findViewById(R.id.list_frameCollections);
    }

    /** Waits for the first list that the screen shows. */
    private void waitShown() {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The grid's adapter being set is taken as the first list having been shown. This
                // does not wait for thumbnails.
                return grid.getAdapter() != null;
            }
        });
    }

    private List<String> drawerNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            // Drawer rows are TextViews, and only rows that have been laid out are read.
            names.add(((TextView) drawer.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static List<String> names(List<FrameCollection> list) {
        List<String> names = new ArrayList<>();
        for (FrameCollection c : list) names.add(c.getName());
        return names;
    }

    /** Lets the clock run, drawing the screen as frames go by so that view animations move on. */
    private void play(int ms) {
        // Drawing into any canvas lets the views step their animations, so the canvas size does
        // not matter.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 50) {
            // Each step moves the clock 50ms and runs what falls due, so play(1000) takes 20
            // steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void goOffline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void seedsFromAssetsThenShowsServerListAndStoredCopyOffline() {
        start();
        waitShown(); // online, the grid is first filled from the server's list
        // Online, the drawer shows three categories. The offline first launch below shows only the
        // two from assets.
        assertEquals(Arrays.asList("Love", "Birthday", "Nature"), drawerNames());
        assertEquals(3, grid.getAdapter().getItemCount());
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) grid.getChildAt(0)).getDrawable() != null;
            }
        });
        // The server's categories are also stored by Utils, which is what the offline relaunch
        // below reads.
        assertEquals(Arrays.asList("Love", "Birthday", "Nature"), names(Utils.getCategoryData(activity)));
        // The mirror was reachable, so it served the list and serves the thumbnails.
        assertTrue(Utils.getFrameData(activity).get(1).getmImgurl().startsWith("http://www.mirror-"));

        goOffline();
        // Relaunched offline, the app must show the stored three-category list, not the
        // two-category asset list.
        start();
        waitShown();
        assertEquals(Arrays.asList("Love", "Birthday", "Nature"), drawerNames());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void offlineFirstLaunchShowsTheAssetList() {
        goOffline();
        start();
        waitShown();
        assertEquals(Arrays.asList("Birthday", "Nature"), drawerNames());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void failedServerRequestShowsTheStoredList() {
        // The path is relative, so it resolves against the working directory of the test run.
        File lists = new File("stubs/frameserver/www/melmetro/FNF/Path");
        File moved = new File(lists.getPath() + ".away");
        assertTrue(lists.renameTo(moved)); // the servers answer 404 for every list
        try {
            start();
            waitShown();
        } finally {
            // Restored in finally, even if start or waitShown fails, so that later tests get the
            // lists again.
            moved.renameTo(lists);
        }
        assertEquals(Arrays.asList("Birthday", "Nature"), drawerNames());
        // After the failed request the spinner must be hidden, not left spinning.
        assertEquals(View.GONE, activity.findViewById(R.id.circular_progress).getVisibility());
    }

    @Test
    public void pickingACategoryFillsTheGridAndClosesTheDrawer() {
        start();
        waitShown();
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The drawer button is the toolbar's ImageButton child. Tapping every ImageButton
            // reaches it without knowing its index.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        play(1000);
        assertTrue(layout.isDrawerOpen(Gravity.START));
        // framecollectionad_cat is false until a category is picked and true afterwards.
        assertFalse(AppSingleton.getInstance().framecollectionad_cat);

        drawer.getChildAt(1).performClick();
        // Category 1 holds two frames, so the grid drops from three items to two.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(AppSingleton.getInstance().framecollectionad_cat);
        play(1000);
        assertFalse(layout.isDrawerOpen(Gravity.START));
        assertTrue(drawer.getChildAt(1).isSelected());
    }

    @Test
    public void gridToggleCyclesColumnsAndIcon() {
        start();
        waitShown();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) grid.getLayoutManager();
        // The grid starts at 3 columns with the grid3 icon. Each toggle goes 3, then 1, then 2,
        // then back to 3, and the icon always matches the current count.
        int[] spans = {3, 1, 2, 3};
        int[] icons = {R.drawable.grid3, R.drawable.grid1, R.drawable.grid2, R.drawable.grid3};
        for (int i = 0; i < spans.length; i++) {
            if (i > 0) toolbar.getMenu().performIdentifierAction(R.id.grid_toggle, 0);
            MenuItem toggle = toolbar.getMenu().findItem(R.id.grid_toggle);
            assertEquals(spans[i], manager.getSpanCount());
            // getCreatedFromResId tells which drawable resource the menu icon was built from.
            assertEquals(icons[i], shadowOf(toggle.getIcon()).getCreatedFromResId());
        }
    }
}
