/*
 * onCreate makes the GLSurfaceView, sets this activity as its renderer and builds the graphics,
 * file, audio and input objects. The renderer callbacks then run on the GL thread and drive the
 * current screen. onPause pauses the screen and the view, and disposes the screen only when the
 * activity is finishing. The Ads instance is owned here for screens to load and show.
 */
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.FileIO;
import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.Screen;
import com.drateria.ads.Ads;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that is both the Game and the renderer of its full-screen GLSurfaceView. Each frame
 * updates and presents the current screen with the seconds since the last frame.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Input input;
	FileIO fileIO;
	Audio audio;
	Screen screen;
	/**
	 * Nanoseconds at the last frame, or at surface creation.
	 */
	long startTime;
	public final Ads ads = new Ads();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, glView);
	}

	/**
	 * The first surface gets the start screen; a later one, after the context was lost, resumes
	 * the current screen.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Hands the new surface's GL10 to GLGraphics before any screen or texture uses it.
		glGraphics.gl = gl;
		if (screen == null)
			setScreen(getStartScreen());
		else
			screen.resume();
		// Resetting here keeps the time spent creating the surface and screen out of the first
		// frame's deltaTime.
		startTime = SystemClock.elapsedRealtimeNanos();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		// Converts nanoseconds to seconds: 16,666,667 ns gives about 0.0167 s.
		float deltaTime = (now - startTime) / 1000000000.0f;
		startTime = now;

		// Update runs before present, so each frame draws the state it has just computed.
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	public void onPause() {
		if (screen != null) {
			screen.pause();
			// A plain pause keeps the screen, which onSurfaceCreated resumes when a new surface
			// arrives.
			if (isFinishing())
				screen.dispose();
		}
		// Pauses the GL thread; the GL context may be lost, so onSurfaceCreated has a resume path.
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen newScreen) {
		if (screen != null) {
			screen.pause();
			screen.dispose();
		}
		// newScreen must not be null, and it becomes current only after its resume and first
		// update.
		newScreen.resume();
		newScreen.update(0);
		screen = newScreen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	public abstract Screen getStartScreen();

	public void loadAds() {
		ads.load();
	}

	public void showAds() {
		ads.show();
	}
}
