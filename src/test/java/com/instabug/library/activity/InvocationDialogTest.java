/*
 * Robolectric test that builds a real activity, initializes the settings bundle from it and drives
 * an InvocationDialog through its views. It checks the labels and colours. It then clicks both
 * options, the sheet itself and the area around it, and runs the main looper so the dismiss
 * animation can finish.
 */
package com.instabug.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.R;
import com.instabug.library.network.toolbox.InvocationColors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InvocationDialogTest {

    @Test
    public void optionsReachTheListenerAndAnOutsideTapSlidesTheSheetAwayAndCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Instabug.initialize(activity);
        final List<String> calls = new ArrayList<>();
        InvocationDialog dialog = new InvocationDialog(activity, new InvocationColors(Color.WHITE, Color.BLUE),
                new InvocationDialog.InvocationListener() {
                    @Override public void onReportBug() { calls.add("bug"); }
                    @Override public void onSendFeedback() { calls.add("feedback"); }
                    @Override public void onCancel() { calls.add("cancel"); }
                });
        dialog.show();
        TextView bug = dialog.findViewById(R.id.instabug_option_report_bug);
        TextView feedback = dialog.findViewById(R.id.instabug_option_send_feedback);
        // These are the English resource values of the two labels.
        assertEquals("Report a bug", bug.getText().toString());
        assertEquals("Send feedback", feedback.getText().toString());
        assertEquals(Color.BLUE, bug.getCurrentTextColor());
        assertEquals(Color.BLUE, feedback.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) dialog.findViewById(R.id.instabug_options_invocation).getBackground()).getColor());

        // Each option click reaches its listener method without closing the dialog, as the showing
        // check below confirms.
        bug.performClick();
        feedback.performClick();
        // A tap on the sheet's own view is not an outside tap, so nothing is cancelled yet.
        dialog.findViewById(R.id.instabug_options_invocation).performClick();
        assertTrue(dialog.isShowing());
        // A tap on the main view starts the slide-away animation, not an instant close, so the
        // dialog is still showing right after.
        dialog.findViewById(R.id.instabug_main_invocation).performClick();
        assertNotNull(dialog.findViewById(R.id.instabug_options_invocation).getAnimation());
        assertTrue(dialog.isShowing());
        // Advancing the looper one second lets the animation end, and DismissAnimationListener
        // then closes the dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        // Exactly three calls are made, in this order, with cancel reported once at the end.
        assertEquals("[bug, feedback, cancel]", calls.toString());
    }
}
