/*
 * Immutable pair of colour ints handed to InvocationDialog. Both fields are final and are set once
 * in the constructor.
 */
package com.instabug.library.network.toolbox;

/**
 * Colours of the invocation sheet: the sheet's background and the options' text colour.
 */
public final class InvocationColors {

	public final int backgroundColor;
	public final int textColor;

	public InvocationColors(int backgroundColor, int textColor) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}
}
