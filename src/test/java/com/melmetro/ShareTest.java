/*
 * Drives the frame editor's share button. The first test loads a picked red photo and makes saving
 * fail once. Each later share must then write a flattened image under Melmetro, register it with
 * MediaStore and send it through a chooser. The rating dialog must appear from the second share
 * until accepted. The second test sets the premium flag before start and expects the ads and the
 * watermark hidden.
 */
package com.melmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.melmetro.activities.LandingActivity;
import com.melmetro.util_classes.SharedPreferenceHelper;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Test
    public void sharesTheFramedPhotoAndOffersRatingFromTheSecondShare() throws Exception {
        LandingActivity activity = AppRun.start();
        View editor = AppRun.openFrame(activity).getView();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.watermark).getVisibility());

        AppRun.pickPhoto(activity, editor, Color.RED);
        final ImageView bg = editor.findViewById(R.id.bg_img);
        AppRun.waitFor(new Callable<Boolean>() { public Boolean call() { return bg.getDrawable() != null; } });
        activity.onBackPressed(); // from the filter previews back to the editor

        // A file where the folder should be: nothing is saved, and the user is told so.
        File folder = new File(Environment.getExternalStorageDirectory(), "Melmetro");
        // createNewFile returns false if anything already sits at that path, so the assertion also
        // proves a clean start; a plain file there keeps the folder from being made.
        assertTrue(folder.createNewFile());
        final int toasts = ShadowToast.shownToastCount();
        editor.findViewById(R.id.ll_share).performClick();
        AppRun.waitFor(new Callable<Boolean>() { public Boolean call() { return ShadowToast.shownToastCount() > toasts; } });
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // Removing it lets the next share create the folder.
        assertTrue(folder.delete());

        File[] saved = share(editor);
        // One file only: the failed attempt left nothing behind.
        assertEquals(1, saved.length);
        Bitmap flat = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image must be exactly as wide in pixels as the editor's container on screen.
        assertEquals(editor.findViewById(R.id.container).getWidth(), flat.getWidth());
        // The centre pixel must still be pure red, so the photo shows through the middle of the
        // frame unchanged.
        assertEquals(Color.RED, flat.getPixel(flat.getWidth() / 2, flat.getHeight() / 2));
        assertNotEquals(Color.RED, flat.getPixel(1, 1)); // the frame's edge over the photo
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        // The row's _data column holds the file path, tying the MediaStore insert to the file just
        // saved.
        assertEquals(saved[0].getPath(), row.getContentValues().getAsString("_data"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // No dialog after the first share: rating is offered only from the second.
        assertNull(ShadowDialog.getLatestDialog());

        share(editor);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the preference and the started activity
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPreferenceHelper.getSharedPreferenceBoolean(activity, "pref_rated", false));
        assertEquals("market://details?id=com.melmetro", shadowOf(activity).getNextStartedActivity().getDataString());
        share(editor);
        assertSame(rate, ShadowDialog.getLatestDialog()); // rated: not offered again
    }

    @Test
    public void premiumShowsNoAdsNorWatermark() {
        // The flag is written before start, since the test expects the activity to read it while
        // building its screens.
        SharedPreferenceHelper.setSharedPreferenceBoolean(RuntimeEnvironment.getApplication(), "pref_premium", true);
        LandingActivity activity = AppRun.start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        View editor = AppRun.openFrame(activity).getView();
        assertEquals(View.GONE, editor.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.watermark).getVisibility());
    }

    /** Taps share, waits for its toast and returns the files under /Melmetro/. */
    private static File[] share(View editor) {
        // The count is taken before the click, so the wait ends on the new toast even when its
        // text repeats an earlier one.
        final int toasts = ShadowToast.shownToastCount();
        editor.findViewById(R.id.ll_share).performClick();
        AppRun.waitFor(new Callable<Boolean>() { public Boolean call() { return ShadowToast.shownToastCount() > toasts; } });
        assertEquals("Image Saved in Gallery", ShadowToast.getTextOfLatestToast());
        return new File(Environment.getExternalStorageDirectory(), "Melmetro").listFiles();
    }
}
