/*
 * Keeps one process-wide SettingsBundle built from the application context, and the invocation
 * sheet reads its two option labels from it. Each call to initialize replaces the earlier
 * instance, and getInstance returns null until the first call.
 */
package com.instabug.library;

import android.content.Context;

/**
 * Holds the host program's context so the invocation sheet can read its option labels.
 * initialize(Context) must be called before an InvocationDialog is shown.
 */
public final class Instabug {

	private static Instabug instance;
	private final SettingsBundle settingsBundle;

	private Instabug(Context context) {
		settingsBundle = new SettingsBundle(context);
	}

	public static void initialize(Context context) {
		// The application context is stored, not the caller's, so the static field does not keep
		// an activity alive.
		instance = new Instabug(context.getApplicationContext());
	}

	public static Instabug getInstance() {
		return instance;
	}

	public SettingsBundle getSettingsBundle() {
		return settingsBundle;
	}

	public static final class SettingsBundle {

		private final Context context;

		SettingsBundle(Context context) {
			this.context = context;
		}

		/**
		 * The invocation option labels: {report a bug, send feedback}.
		 */
		public String[] getInvocationOptionLabels() {
			return new String[]{context.getString(R.string.instabug_str_report_bug), context.getString(R.string.instabug_str_send_feedback)};
		}
	}
}
