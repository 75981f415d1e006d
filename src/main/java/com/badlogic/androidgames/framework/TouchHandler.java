/*
 * Touch listener contract that, once attached to a View, reports each pointer's down state and
 * coordinates and returns a list of touch events.
 */
package com.badlogic.androidgames.framework;

import android.view.View;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
	
	public boolean isTouchDown (int pointer);

	public int getTouchX (int pointer);

	public int getTouchY (int pointer);

	public List<Input.TouchEvent> getTouchEvents ();

}
