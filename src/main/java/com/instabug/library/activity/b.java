package com.instabug.library.activity;

import android.view.animation.Animation;

/**
 * Closes the invocation dialog once its dismiss animation has ended.
 */
final class b implements Animation.AnimationListener {

	private final InvocationDialog a;

	b(InvocationDialog dialog) {
		a = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		InvocationDialog.dismissWithoutAnimation(a);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
