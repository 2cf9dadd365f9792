/*
 * Shows a full-screen translucent dialog with a sheet that offers two options, and passes each tap
 * to an InvocationListener. show() stretches the window, wires the click handlers, slides the
 * sheet in, and applies the optional colors and the two labels from the settings bundle. dismiss()
 * only starts an exit animation and hands itself to a DismissAnimationListener. The window itself
 * is removed through the static dismissWithoutAnimation bridge.
 */
package com.instabug.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.R;
import com.instabug.library.network.toolbox.InvocationColors;

public final class InvocationDialog extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private final InvocationListener listener;
	/**
	 * May be null, in which case the sheet keeps the colors defined in its layout.
	 */
	private InvocationColors colors;

	public InvocationDialog(Activity activity, InvocationColors colorContainer, InvocationListener listener) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.activity = activity;
		this.listener = listener;
		this.setContentView(R.layout.instabug_lyt_invocation);
		colors = colorContainer;
	}

	public final void show() {
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Starts from the window's current attributes, so that only the width and height change.
		params.copyFrom(getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;

		super.show();

		// The full-screen size is applied once the dialog is showing.
		getWindow().setAttributes(params);

		findViewById(R.id.instabug_main_invocation).setOnClickListener(this);
		findViewById(R.id.instabug_options_invocation).setOnClickListener(this);
		findViewById(R.id.instabug_option_report_bug).setOnClickListener(this);
		findViewById(R.id.instabug_option_send_feedback).setOnClickListener(this);
		findViewById(R.id.instabug_options_invocation).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.instabug_anim_options_sheet));

		if (colors != null) {
			findViewById(R.id.instabug_options_invocation).setBackgroundColor(colors.backgroundColor);
			((TextView) findViewById(R.id.instabug_option_report_bug)).setTextColor(colors.textColor);
			((TextView) findViewById(R.id.instabug_option_send_feedback)).setTextColor(colors.textColor);
		}

		((TextView) findViewById(R.id.instabug_option_report_bug)).setText(Instabug.getInstance().getSettingsBundle().getInvocationOptionLabels()[0]);
		((TextView) findViewById(R.id.instabug_option_send_feedback)).setText(Instabug.getInstance().getSettingsBundle().getInvocationOptionLabels()[1]);
	}

	/**
	 * Closes the dialog before telling the listener, so onCancel runs while the exit animation
	 * plays.
	 */
	public final void cancel() {
		dismiss();
		listener.onCancel();
	}

	/**
	 * Overrides Dialog.dismiss, so every close, including the one from cancel(), animates.
	 * setFillAfter keeps the sheet at its end position until the window goes away.
	 */
	public final void dismiss() {
		final Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.instabug_anim_options_sheet_dismiss);
		mAnimation.setFillAfter(true);
		mAnimation.setAnimationListener(new DismissAnimationListener(this));
		findViewById(R.id.instabug_options_invocation).startAnimation(mAnimation);
	}

	// Closes the dialog for real once the dismiss animation has finished
	static void dismissWithoutAnimation(InvocationDialog dialog) {
		dialog.superDismiss();
	}

	/**
	 * Lets the static bridge reach Dialog.dismiss without passing through the animated override.
	 */
	private void superDismiss() {
		super.dismiss();
	}

	@Override
	public final void onClick(final View v) {
		int id = v.getId();
		// A tap on the outer view cancels. Taps on the options only notify the listener and leave
		// the dialog open.
		if (id == R.id.instabug_main_invocation) {
			cancel();
			return;
		}
		if (id == R.id.instabug_option_report_bug) {
			listener.onReportBug();
			return;
		}
		if (id == R.id.instabug_option_send_feedback) {
			listener.onSendFeedback();
		}
	}

	public interface InvocationListener {
		void onReportBug();

		void onSendFeedback();

		void onCancel();
	}
}
