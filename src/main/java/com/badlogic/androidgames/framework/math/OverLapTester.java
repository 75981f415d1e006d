package com.badlogic.androidgames.framework.math;

public class OverLapTester {

	/**
	 * True when the centres lie closer than the sum of the radii.
	 */
	public static boolean overLapCircles(Circle c1, Circle c2) {
		float dx = c1.center.x - c2.center.x;
		float dy = c1.center.y - c2.center.y;
		float radiusSum = c1.radius + c2.radius;
		return dx * dx + dy * dy < radiusSum * radiusSum;
	}

	/**
	 * Points on the edges count as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
				&& r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
	}
}
