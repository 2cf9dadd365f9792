/*
 * Ties the end of the dismiss animation to InvocationDialog.dismissWithoutAnimation, so the dialog
 * stays showing while the sheet slides away and closes only after that.
 */
package com.instabug.library.activity;

import android.view.animation.Animation;

/**
 * Closes the invocation dialog once its dismiss animation has ended.
 */
final class DismissAnimationListener implements Animation.AnimationListener {

	private final InvocationDialog dialog;

	DismissAnimationListener(InvocationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		InvocationDialog.dismissWithoutAnimation(dialog);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
