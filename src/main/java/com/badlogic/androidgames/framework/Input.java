package com.badlogic.androidgames.framework;

import java.util.List;

/**
 * Touch events in view pixels, the compass heading and the last GPS fix.
 */
public interface Input {

	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;

		public int type;
		public int x, y;
	}

	/**
	 * The events since the last call, in one list that the next call empties and refills.
	 */
	public List<TouchEvent> getTouchEvents();

	/**
	 * Compass heading in degrees.
	 */
	public float getYaw();

	/**
	 * Whether a fix can be had: the GPS provider is on and location permission is granted.
	 */
	public boolean isCanGetLocation();

	/**
	 * Degrees of the last fix, 0 before the first.
	 */
	public double getlatitude();

	public double getlongitude();
}
