/*
 * One loaded sound effect that can be played at a volume.
 */
package com.badlogic.androidgames.framework;

public interface Sound {

	public void play(float volume);
}
