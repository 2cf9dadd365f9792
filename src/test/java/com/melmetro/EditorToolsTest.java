/*
 * Robolectric tests, with native graphics, of the editor's tools once a frame is open. Touch
 * gestures move, scale and rotate the background photo or a text sticker. The text-sticker dialog
 * has font, colour and size controls, and stickers have edit, done and delete buttons. The filter
 * grid renders previews and applies one filter to the photo. Each test starts the app with AppRun
 * and opens the first frame through openEditor or AppRun.openFrame. touch builds raw MotionEvents
 * with one or two pointers and dispatches them to a view, so gestures take the same path as a
 * finger; idle runs the main looper after steps that post work.
 */
package com.melmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.melmetro.activities.LandingActivity;
import com.melmetro.contants.AppConstants;
import com.melmetro.customviews.ClipArt;
import com.melmetro.fragments.FullFrameViewFragment;
import com.melmetro.model.StickerViewModel;
import com.melmetro.util_classes.GPUImageFilterTools;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The editor's tools: gestures on the photo and stickers, text stickers, filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * One colour for every picked photo, so that filter output can be worked out from it.
     */
    private static final int PHOTO = Color.rgb(200, 60, 30);

    @Test
    public void movesPinchesAndTurnsThePhotoThenOnlyTheStickerInEditMode() throws Exception {
        LandingActivity activity = AppRun.start();
        View root = openEditor(activity, true).getView();
        // Picking a photo also opens the filter grid. Back closes it, so the touches below reach
        // the editor.
        activity.onBackPressed();
        idle();
        ImageView photo = root.findViewById(R.id.bg_img);
        // Gestures start at the centre of the editor's root view.
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        dragThenPinchOutAndTurnLeft(root, x, y);
        // Per the gesture helper, a positive translation comes from the drag, a scale above 1 from
        // the pinch-out, and a negative (anticlockwise) rotation from the left turn.
        assertTrue(photo.getTranslationX() > 0 && photo.getTranslationY() > 0);
        assertTrue(photo.getScaleX() > 1 && photo.getScaleY() > 1);
        assertTrue(photo.getRotation() < 0);

        ClipArt sticker = addSticker(root);
        // No colour picked: the text takes the text field's own colour.
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.texttomake);
        assertEquals(field.getCurrentTextColor(), sticker.getTextView().getCurrentTextColor());
        float chosen = sticker.getTextView().getTextSize();
        float photoX = photo.getTranslationX();
        // With a sticker added, the same gesture must move only the sticker, leaving the photo's
        // translation exactly where it was.
        dragThenPinchOutAndTurnLeft(root, x, y);
        assertTrue(sticker.getTranslationX() > 0 && sticker.getTranslationY() > 0);
        // The chosen text size grows with the pinch.
        float pinch = ((StickerViewModel) sticker.getTextView().getTag()).getmScaleFactor();
        assertTrue(pinch > 1);
        assertEquals(chosen * pinch, sticker.getTextView().getTextSize(), 0.01f);
        assertEquals(photoX, photo.getTranslationX(), 0f);
    }

    @Test
    public void makesEditsAndDeletesTextStickers() throws Exception {
        LandingActivity activity = AppRun.start();
        View root = openEditor(activity, false).getView();
        ViewGroup container = root.findViewById(R.id.container);
        root.findViewById(R.id.ll_txtonimg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out, so the font list has view holders and the colour picker has a
        // width to touch.
        idle();
        EditText field = dialog.findViewById(R.id.texttomake);
        field.setText("Hello");
        RecyclerView fonts = dialog.findViewById(R.id.font_recycler);
        // Picks the font at adapter position 1. Below, the text is measured against the second
        // file listed under fonts in the assets.
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        View picker = dialog.findViewById(R.id.color_picker_view);
        // One touch on the colour wheel and one in the middle of the lightness slider choose a
        // colour.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 0);
        View lightness = dialog.findViewById(R.id.v_lightness_slider);
        touch(lightness, MotionEvent.ACTION_DOWN, lightness.getWidth() / 2f, 1);
        ((SeekBar) dialog.findViewById(R.id.textsizecontrol)).setProgress(50);
        dialog.findViewById(R.id.btn_text_done).performClick();
        idle();

        // The new sticker is taken as the container's last child.
        ClipArt sticker = (ClipArt) container.getChildAt(container.getChildCount() - 1);
        TextView text = sticker.getTextView();
        assertTrue(!dialog.isShowing() && "Hello".equals(text.getText().toString()));
        int picked = ((ColorPickerView) picker).getSelectedColor();
        // Rules out 0 before comparing, so the match below cannot pass on two unset colours.
        assertTrue(picked != 0);
        assertEquals(picked, text.getCurrentTextColor());
        // (50 + 25) * 0.4 = 30sp
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        // The text is measured with its own paint, then with the expected font's typeface. Equal
        // widths show that this font is the one applied.
        Paint paint = new Paint(text.getPaint());
        float width = paint.measureText("Hello");
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.getAssets().list("fonts")[1]));
        assertEquals(paint.measureText("Hello"), width, 0.01f);
        // The sticker's centre must lie within 1px of the container's centre on each axis.
        assertEquals(container.getWidth() / 2f, sticker.getLeft() + sticker.getWidth() / 2f, 1f);
        assertEquals(container.getHeight() / 2f, sticker.getTop() + sticker.getHeight() / 2f, 1f);
        // sticker_done is shown while a sticker is being edited.
        assertEquals(View.VISIBLE, root.findViewById(R.id.sticker_done).getVisibility());

        // Edit reopens the same dialog holding the current text. Confirming it updates this
        // sticker in place rather than adding a new one.
        sticker.findViewById(R.id.clipart_edit).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", field.getText().toString());
        field.setText("Bye");
        dialog.findViewById(R.id.btn_text_done).performClick();
        assertEquals("Bye", text.getText().toString());
        assertSame(sticker, container.getChildAt(container.getChildCount() - 1));

        // ll_done ends editing, which hides both the done bar and the sticker's edit handle.
        root.findViewById(R.id.ll_done).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.sticker_done).getVisibility());
        assertEquals(View.GONE, sticker.findViewById(R.id.clipart_edit).getVisibility());

        ClipArt second = addSticker(root);
        // Deleting the second sticker detaches only that one. The first stays in the container,
        // and the done bar stays hidden.
        second.findViewById(R.id.clipart_delete).performClick();
        assertNull(second.getParent());
        assertSame(container, sticker.getParent());
        assertEquals(View.GONE, root.findViewById(R.id.sticker_done).getVisibility());
    }

    @Test
    public void filtersThePhotoIntoTheGridAndOntoTheEditor() throws Exception {
        LandingActivity activity = AppRun.start();
        FullFrameViewFragment editor = AppRun.openFrame(activity);
        // Renders run at once, in turn, so the second photo comes while the first's chain goes on.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable task) {
                task.run();
            }
        });
        AppRun.pickPhoto(activity, editor.getView(), PHOTO);
        // Back closes the first filter grid, and the second pick opens a new one while the first
        // one's renders may still be under way. The grid must still end up with exactly six items.
        activity.onBackPressed();
        AppRun.pickPhoto(activity, editor.getView(), PHOTO);
        final RecyclerView grid = activity.findViewById(R.id.filtergrid);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 6 && grid.getChildCount() > 0;
            }
        });
        // The adapter's mFilters must equal GPUImageFilterTools.FILTERS in the same order.
        assertEquals(Arrays.asList(GPUImageFilterTools.FILTERS), ReflectionHelpers.getField(grid.getAdapter(), "mFilters"));
        Set<Integer> previews = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            // Each preview is saved as filtered_ plus its index under APP_SD_DIR. The top-left
            // pixel of each decoded file goes into a set.
            previews.add(BitmapFactory.decodeFile(AppConstants.APP_SD_DIR + "/filtered_" + i).getPixel(0, 0));
        }
        // Six distinct colours mean no two previews came out the same.
        assertEquals(6, previews.size());

        grid.findViewHolderForAdapterPosition(2).itemView.performClick(); // INVERT
        final ImageView photo = editor.getView().findViewById(R.id.bg_img);
        // Inverting each channel of rgb(200, 60, 30) gives rgb(55, 195, 225).
        final int inverted = Color.rgb(255 - 200, 255 - 60, 255 - 30);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return photo.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == inverted;
            }
        });
        // Applying a filter leaves the editor on screen and saves the result as filtered_main.
        assertTrue(editor.isVisible());
        assertTrue(new File(AppConstants.APP_SD_DIR, "filtered_main").isFile());
    }

    /** Opens the grid's first frame; with a photo, hands it to the editor as the gallery picker does. */
    private static FullFrameViewFragment openEditor(LandingActivity activity, boolean withPhoto) throws Exception {
        FullFrameViewFragment editor = AppRun.openFrame(activity);
        if (withPhoto) {
            AppRun.pickPhoto(activity, editor.getView(), PHOTO);
            // Runs what the picked photo posted, so the photo is in place when the editor is
            // returned.
            idle();
        }
        return editor;
    }

    /**
     * Confirms the text dialog unchanged, so the sticker gets the dialog's default text, colour
     * and size. It is returned as the container's last child.
     */
    private static ClipArt addSticker(View root) {
        root.findViewById(R.id.ll_txtonimg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_text_done).performClick();
        idle();
        ViewGroup container = root.findViewById(R.id.container);
        return (ClipArt) container.getChildAt(container.getChildCount() - 1);
    }

    /** One finger drags down-right, a second lands below it and swings out to the right. */
    private static void dragThenPinchOutAndTurnLeft(View root, float x, float y) {
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        touch(root, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        // Pointer index 1, shifted into the action's index bits, so that POINTER_DOWN and
        // POINTER_UP refer to the second pointer.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(root, MotionEvent.ACTION_POINTER_DOWN | second, x + 30, y + 20, x + 30, y + 220);
        // Relative to the first finger, the second starts at (0, 200) and ends at (120, 320). Its
        // distance grows from 200 to about 342, a pinch of about 1.71. Its angle falls from 90 to
        // about 69 degrees, which on screen is an anticlockwise turn.
        for (int i = 1; i <= 3; i++) {
            touch(root, MotionEvent.ACTION_MOVE, x + 30, y + 20, x + 30 + 40 * i, y + 220 + 40 * i);
        }
        touch(root, MotionEvent.ACTION_POINTER_UP | second, x + 30, y + 20, x + 150, y + 340);
        // The first finger lifts last, ending the gesture where the drag left it.
        touch(root, MotionEvent.ACTION_UP, x + 30, y + 20);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * xy holds one x,y pair per pointer, and pointer ids follow pair order: 0, 1 and so on.
     */
    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Both times are 0. Precision is 1, and meta state, buttons, device, edge flags, source
        // and flags are all 0. The event goes straight to dispatchTouchEvent, so the view's own
        // touch handling sees it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
