/*
 * Keeps the game state: seven balls scattered around the origin and a red triangle that follows
 * the player's position and heading. Each update moves the triangle and advances the balls. It
 * then removes any ball whose circle overlaps the triangle's, plays a sound, and clears the
 * triangle's gpsPos flag once no balls remain. The renderer reads the chosen scale for camera
 * height and sprite size.
 */
package com.drateria.dragonball;

import com.badlogic.androidgames.framework.math.OverLapTester;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class World {
	static final float SKALA_0 = 16.0f, SKALA_1 = 8.0f, SKALA_2 = 4.0f, SKALA_3 = 2.0f, SKALA_4 = 1.0f;
	final List<Ball> balls = new ArrayList<Ball>();
	public float skala = 2.0f;
	final RedTriangle redT;
	Random rand;

	public World() {
		redT = new RedTriangle(0, 0, 0);

		rand = new Random();
		generateBalls();
	}

	/**
	 * Maps level to scale through 4 - level % 5: level 0 gives 1, level 4 gives 16, and level 5
	 * wraps back to 1; a negative level matches no case and leaves skala unchanged.
	 */
	public float skala(int level) {
		switch (4 - level % 5) {
		case 0:
			skala = SKALA_0;
			break;
		case 1:
			skala = SKALA_1;
			break;
		case 2:
			skala = SKALA_2;
			break;
		case 3:
			skala = SKALA_3;
			break;
		case 4:
			skala = SKALA_4;
			break;
		}
		return skala;
	}

	private void generateBalls() {
		for (int i = 0; i < 7; i++) {
			float x = rand.nextFloat() * 1.0f
					* Settings.skala
					* (rand.nextFloat() > 0.5 ? -1 : 1);
			float y = rand.nextFloat() * 1.5f
					* Settings.skala
					* (rand.nextFloat() > 0.5 ? -1 : 1);
			// The first draw fixes the sign: a redraw with the other sign still satisfies the loop
			// condition, so the final coordinate keeps that sign with magnitude at least 2.
			if (x >= 0) {
				while (x < 2.0f)	//minimum rand x (+/-) range
					x = rand.nextFloat() * 1.0f
							* Settings.skala
							* (rand.nextFloat() > 0.5 ? -1 : 1);
			} else if (x < 0) {
				while (x > -2.0f)	//negative - minimum rand x (+/-) range
					x = rand.nextFloat() * 1.0f
							* Settings.skala
							* (rand.nextFloat() > 0.5 ? -1 : 1);
			}
			if (y >= 0) {
				while (y < 2.0f)	//minimum rand y (+/-) range
					y = rand.nextFloat() * 1.5f
							* Settings.skala
							* (rand.nextFloat() > 0.5 ? -1 : 1);
			} else if (y < 0) {
				while (y > -2.0f)
					y = rand.nextFloat() * 1.5f
							* Settings.skala
							* (rand.nextFloat() > 0.5 ? -1 : 1);
			}

			Ball ball = new Ball(x, y);
			ball.setName(i);
			balls.add(ball);
		}
	}

	public void update(float deltaTime, float yaw, float x,
			float y) {
		this.redT.update(deltaTime, yaw);
		redT.position.set(x, y);
		updateBalls(deltaTime);
		checkBallCollisions();
		if (balls.size() == 0) {
			redT.gpsPos = false;
		}
	}

	private void checkBallCollisions() {
		int len = balls.size();
		for (int i = 0; i < len; i++) {
			Ball ball = balls.get(i);
			if (OverLapTester.overLapCircles(ball.circle, this.redT.circle)) {
				balls.remove(i);
				len = balls.size();
				Assets.playSound(Assets.ballFound);
			}
		}
	}

	private void updateBalls(float deltaTime) {
		int len = balls.size();
		for (int i = 0; i < len; i++) {
			Ball ball = balls.get(i);
			ball.update(deltaTime);
		}
	}
}
