package com.badlogic.androidgames.framework;

/**
 * What a screen talks to: input, files, audio, and the switch to another screen.
 */
public interface Game {

	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	/**
	 * Pauses and disposes the current screen, then resumes the new one and updates it with 0
	 * before it becomes current.
	 */
	public void setScreen(Screen screen);
}
