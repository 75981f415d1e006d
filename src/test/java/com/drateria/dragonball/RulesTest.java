/*
 * Uses JUnit to check the geometry that taps and ball collection rest on, and that a new World
 * places its seven balls inside fixed bounds.
 */
package com.drateria.dragonball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.androidgames.framework.math.Circle;
import com.badlogic.androidgames.framework.math.OverLapTester;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;

import org.junit.Test;

/**
 * The rules that taps, collection and ball placement rest on.
 */
public class RulesTest {

	@Test
	public void aRectangleHoldsItsEdgesAndNothingBeyond() {
		Rectangle back = new Rectangle(0, 736, 74, 64);
		assertTrue(OverLapTester.pointInRectangle(back, new Vector2(0, 800)));
		// The two opposite corners count as inside and points 0.1 past an edge do not, so every
		// edge is inclusive.
		assertTrue(OverLapTester.pointInRectangle(back, new Vector2(74, 736)));
		assertFalse(OverLapTester.pointInRectangle(back, new Vector2(74.1f, 790)));
		assertFalse(OverLapTester.pointInRectangle(back, new Vector2(10, 735.9f)));
	}

	@Test
	public void circlesOverlapOnlyWhenCloserThanTheirRadii() {
		Circle ball = new Circle(0, 0, 0.4f);
		// Centres 0.707 apart are closer than the summed radii of 0.8, so these overlap; 0.8 apart
		// exactly is only touching and gives false.
		assertTrue(OverLapTester.overLapCircles(ball, new Circle(0.5f, 0.5f, 0.4f)));
		assertFalse(OverLapTester.overLapCircles(ball, new Circle(0.8f, 0, 0.4f)));
		assertFalse(OverLapTester.overLapCircles(ball, new Circle(0, -1, 0.4f)));
	}

	@Test
	public void sevenBallsLieAtLeastTwoAwayAndWithinTheSkala() {
		// The bounds checked below are 2 to 10 for |x| and 2 to 15 for |y|.
		Settings.skala = 10;
		World world = new World();
		assertEquals(7, world.balls.size());
		for (Ball ball : world.balls) {
			float x = Math.abs(ball.position.x), y = Math.abs(ball.position.y);
			assertTrue(x >= 2 && x <= 10 && y >= 2 && y <= 15);
		}
	}
}
