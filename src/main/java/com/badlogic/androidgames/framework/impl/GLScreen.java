/*
 * Base for the screens of a GLGame: it casts the Game and keeps its GLGraphics for drawing.
 */
package com.badlogic.androidgames.framework.impl;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Screen;

/**
 * A screen of a GLGame.
 */
public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		// Throws ClassCastException unless game is a GLGame.
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
