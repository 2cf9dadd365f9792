package com.instabug.library.network.toolbox;

/**
 * Colours of the invocation sheet: a is the sheet's background, b the options' text colour.
 */
public final class b {

	public final int a;
	public final int b;

	public b(int a, int b) {
		this.a = a;
		this.b = b;
	}
}
