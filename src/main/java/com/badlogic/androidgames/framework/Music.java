/*
 * Playback controls for one music track: start, pause, stop, looping, volume, state queries and
 * dispose.
 */
package com.badlogic.androidgames.framework;

public interface Music {

	public void play();

	public void stop();

	public void pause();

	public void setLooping (Boolean looping);
	
	public boolean isLooping();

	public void setVolume (float volume);

	public boolean isPlaying();

	public boolean isStopped();

	public void dispose();
}
