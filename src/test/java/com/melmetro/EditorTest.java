/*
 * Robolectric tests of the frame editor, run with native graphics so that bitmaps have real pixels
 * and sizes. Each test starts the app through AppRun and taps the first thumbnail with openFrame.
 * Where a test needs the frame loaded, loaded waits until the container has been resized to it.
 * Photos arrive from the camera, through a FileProvider uri that the test writes into, or from the
 * gallery picker as a list of paths. assertPhotoBehindFrame then checks the background photo, the
 * logo, the size of the FiltersViewFragment preview and its filter grid. The last test checks the
 * toasts shown when a tool is tapped too early.
 */
package com.melmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melmetro.activities.LandingActivity;
import com.melmetro.fragments.FiltersViewFragment;
import com.melmetro.fragments.FullFrameViewFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private LandingActivity activity;
    /**
     * Holds the container's layout params as they were inflated, before the frame has loaded.
     * loaded takes any other params object as the sign that the container was sized.
     */
    private Object inflatedParams;

    /** Starts the app and taps the first thumbnail of the grid; the frame may still be loading. */
    private View openFrame() {
        activity = AppRun.start();
        final RecyclerView grid = activity.findViewById(R.id.list_frameCollections);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // findViewHolderForAdapterPosition, rather than a child count, makes the wait end
                // only once adapter position 0 itself has been laid out.
                return grid.findViewHolderForAdapterPosition(0) != null;
            }
        });
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Fragment editor = activity.getSupportFragmentManager()
                .findFragmentByTag(FullFrameViewFragment.class.getName());
        // The params are captured right after the click, before anything posted to the looper can
        // run, so loaded compares against the original object.
        inflatedParams = editor.getView().findViewById(R.id.container).getLayoutParams();
        // Runs any transactions still pending, so that isVisible reflects the committed state.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(editor.isVisible());
        return editor.getView();
    }

    /** Waits until the frame has loaded and the container has been sized to it. */
    private View loaded(View editor) {
        final View container = editor.findViewById(R.id.container);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // This compares by identity. It relies on the sizing code setting a new
                // LayoutParams object rather than changing the fields of the existing one.
                return container.getLayoutParams() != inflatedParams;
            }
        });
        return editor;
    }

    @Test
    public void thumbnailOpensTheFullFrameInTheEditor() {
        View editor = loaded(openFrame());
        ImageView frame = editor.findViewById(R.id.cv_Img);
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        String url = null;
        // Finds the cache entry whose bitmap is the very object shown, to learn which url the
        // frame was loaded from. Each key is the url plus a size suffix, hence the trailing _.* in
        // the pattern below.
        for (String key : cache.keys()) {
            if (cache.get(key) == shown) url = key;
        }
        // The url doubles as the assertion message, so a mismatch shows the key that was found.
        // Either mirror host is accepted.
        assertTrue(url, url.matches("http://www\\.mirror-(one|two)\\.example/A/B/C/D/E/FNF/\\w+/Frame_\\d+\\.png_.*"));
        View container = editor.findViewById(R.id.container);
        assertTrue(frame.getWidth() > 0);
        // The container must take the exact width and height of the frame as shown.
        assertEquals(frame.getWidth(), container.getLayoutParams().width);
        assertEquals(frame.getHeight(), container.getLayoutParams().height);
    }

    @Test
    public void cameraPhotoGoesBehindTheFrame() throws Exception {
        View editor = loaded(openFrame());
        // A ResolveInfo registered for the capture intent makes the package manager report an app
        // that can handle it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Makes sure the public Pictures directory exists, so the camera flow can create its
        // output file there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        editor.findViewById(R.id.ll_camera).performClick();

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The app hands over a content uri from its FileProvider as EXTRA_OUTPUT. The test writes
        // the photo through the content resolver, the way a camera app would.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.melmetro.my.package.name.provider", output.getAuthority());
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // The photo is 480x640, and the preview checked below is 240x320, half of each
            // dimension.
            photo(480, 640).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data intent, so the app has to read the file it named itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertPhotoBehindFrame(editor, 240, 320);

        // A second capture, cancelled, leaves the photo as it was.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FullFrameViewFragment.class.getName());
        // mCurrentPhotoPath is read by reflection, so that after the cancelled capture the test
        // can check the path is still the same.
        String photo = ReflectionHelpers.getField(fragment, "mCurrentPhotoPath");
        editor.findViewById(R.id.ll_camera).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(photo, ReflectionHelpers.getField(fragment, "mCurrentPhotoPath"));
    }

    @Test
    public void galleryPhotoGoesBehindTheFrame() throws Exception {
        View editor = loaded(openFrame());
        editor.findViewById(R.id.ll_gallery).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(42141, pick.requestCode);
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The photo is 200x100. The preview keeps this size, while the 480x640 camera photo
            // came out at 240x320.
            photo(200, 100).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", paths));
        assertPhotoBehindFrame(editor, 200, 100);
    }

    @Test
    public void refusesWorkWithoutPhotoOrWhileBusy() {
        View editor = openFrame();
        // openFrame does not wait for the load, so at this point share is refused with a wait
        // message.
        editor.findViewById(R.id.ll_share).performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());

        // Once the frame has loaded, but with no photo picked, both share and filter ask for an
        // image first.
        loaded(editor).findViewById(R.id.ll_share).performClick();
        assertEquals("Please Select Image First!!", ShadowToast.getTextOfLatestToast());
        // The reset means the next assertion can only pass on a toast shown by the filter tap.
        ShadowToast.reset();
        editor.findViewById(R.id.ll_filter).performClick();
        assertEquals("Please Select Image First!!", ShadowToast.getTextOfLatestToast());
        // Filter must also not have added its fragment.
        assertNull(activity.getSupportFragmentManager()
                .findFragmentByTag(FiltersViewFragment.class.getName()));
    }

    private static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every photo has one solid colour, so only the width and height matter to the checks.
        photo.eraseColor(0xFF3366CC);
        return photo;
    }

    /** The photo shows behind the frame, the logo appears and the filter grid opens on a preview. */
    private void assertPhotoBehindFrame(View editor, int previewWidth, int previewHeight) {
        final ImageView photo = editor.findViewById(R.id.bg_img);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The photo is decoded off the main thread, so the test waits until bg_img holds a
                // bitmap before checking the rest.
                return photo.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals(View.VISIBLE, editor.findViewById(R.id.logo).getVisibility());
        final FiltersViewFragment filters = (FiltersViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FiltersViewFragment.class.getName());
        assertTrue(filters.isVisible());
        // mImagetoLoad is the bitmap that the filter grid previews. Its size shows how the picked
        // photo was scaled.
        Bitmap preview = ReflectionHelpers.getField(filters, "mImagetoLoad");
        assertEquals(previewWidth, preview.getWidth());
        assertEquals(previewHeight, preview.getHeight());
        final RecyclerView grid = filters.getView().findViewById(R.id.filtergrid);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Filter previews are rendered in the background, so the grid is only checked once
                // it has items.
                return grid.getAdapter().getItemCount() > 0;
            }
        });
    }
}
