/*
 * Base for game entities: a centre position with a box and a circle, both centred on that point.
 */
package com.badlogic.androidgames.framework;

import com.badlogic.androidgames.framework.math.Circle;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;

public class GameObject {
	public final Vector2 position;
	public final Rectangle bounds;
	public final Circle circle;

	public GameObject (float x, float y, float width, float height, float radius) {
		this.position = new Vector2(x, y);
		// The box corner sits half the size back from the centre; for example, x=2 and width=0.5
		// give a left edge of 1.75.
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.circle =  new Circle(x, y, radius);
	}
}
