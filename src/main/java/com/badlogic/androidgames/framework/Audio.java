package com.badlogic.androidgames.framework;

public interface Audio {

	/**
	 * Loads a sound effect from the assets.
	 */
	public Sound newSound(String fileName);
}
