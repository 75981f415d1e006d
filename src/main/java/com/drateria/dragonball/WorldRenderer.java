/*
 * Draws the world from a perspective camera placed above the red triangle and turned to its yaw,
 * then batches the triangle sprite and the ball sprites with alpha blending.
 */
package com.drateria.dragonball;

import com.badlogic.androidgames.framework.gl.EulerCamera;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLGraphics;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class WorldRenderer {
	GLGraphics glGraphics;
	EulerCamera camera;
	SpriteBatcher batcher;

	public WorldRenderer(GLGraphics glGraphics) {
		this.glGraphics = glGraphics;
		camera = new EulerCamera(67, (float) glGraphics.getWidth() / glGraphics.getHeight(), 0.1f, 1000);
		camera.getPosition().set(0, 0, 20);
		camera.setAngles(0, 0);
		batcher = new SpriteBatcher(glGraphics, 100);
	}

	public void render(World world, float deltaTime) {
		GL10 gl = glGraphics.getGL();

		camera.setAngles(world.redT.getYaw(), 0);
		// Camera height grows with the world scale, e.g. 20 * 16 = 320 at the widest scale, and
		// the sprite sizes below are multiplied by the same scale so they keep their screen size.
		camera.getPosition().set(world.redT.position.x, world.redT.position.y, 20 * world.skala);
		camera.setMatrices(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		renderRedT(gl, world.redT, world.skala);
		renderBalls(gl, world.balls, world.skala);

		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	public void renderBalls(GL10 gl, List<Ball> b, float skala) {

		batcher.beginBatch(Assets.ball);
		int len = b.size();
		for (int i = 0; i < len; i++) {
			Ball ball = b.get(i);
			// Yellow tint with each ball's alphaTime as opacity, which the blend function turns
			// into fading.
			gl.glColor4f(1, 1, 0, ball.alphaTime);
			batcher.drawSprite(ball.position.x, ball.position.y, .6f * skala, .6f * skala,
					Assets.ballRegion);
		}
		batcher.endBatch();
		// Resets the color so later draws are not tinted.
		gl.glColor4f(1, 1, 1, 1);
	}

	public void renderRedT(GL10 gl, RedTriangle red, float skala) {
		batcher.beginBatch(Assets.redTriangle);
		batcher.drawSprite(red.position.x, red.position.y, .5f * skala, .5f * skala, red.getYaw(),
				Assets.redTriangleRegion);
		batcher.endBatch();
	}
}
