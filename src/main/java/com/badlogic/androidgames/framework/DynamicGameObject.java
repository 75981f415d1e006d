/*
 * Passes position, size and radius unchanged to GameObject and adds no state of its own.
 */
package com.badlogic.androidgames.framework;

/**
 * A GameObject that moves.
 */
public class DynamicGameObject extends GameObject {

	public DynamicGameObject (float x, float y, float width, float height, float radius) {
		super(x, y, width, height, radius);
	}
}
