/*
 * Buffers textured quads in a float array and draws them with one indexed glDrawElements call.
 * beginBatch binds the texture and resets the counts, each drawSprite appends four corners of x,
 * y, u, v, and endBatch copies them into the direct buffer and draws them. These calls must come
 * in that order on the GL thread. The index buffer is filled once in the constructor, and more
 * than maxSprites sprites in one batch overflow verticesBuffer.
 */
package com.badlogic.androidgames.framework.gl;

import com.badlogic.androidgames.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture, as x, y, u, v for each corner, and draws them in one call.
 */
public class SpriteBatcher {
	final GLGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	int bufferIndex;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// 16 floats per sprite, four corners of x, y, u, v each; for example, 100 sprites give
		// 1600 floats.
		verticesBuffer = new float[maxSprites * 4 * 4];
		// 4 bytes per float, in direct memory of native order, which the GL pointer calls read.
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// 6 indices of 2 bytes each per sprite.
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();
		// Two triangles per quad, corners 0,1,2 and 2,3,0 of each group of four vertices; for the
		// second sprite i is 4, giving 4,5,6,6,7,4.
		for (int i = 0; i < maxSprites * 4; i += 4)
			indices.put(new short[] { (short) i, (short) (i + 1), (short) (i + 2),
					(short) (i + 2), (short) (i + 3), (short) i });
		// flip sets the limit to the indices written and the position back to 0, ready for
		// drawing.
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		// Resetting both counts drops anything queued since the last endBatch.
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		// clear resets the position and limit so the put starts at 0, and only bufferIndex floats,
		// this batch's, are copied.
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// The stride of 16 bytes is one vertex of four floats; position 0 starts the xy pointer
		// and position 2 the uv pointer in the same buffer.
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		// numSprites * 6 indices draw exactly this batch's quads.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Centred on x, y.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, region);
	}

	/**
	 * Centred on x, y and turned by angle degrees about the centre.
	 */
	public void drawSprite(float x, float y, float width, float height, float angle,
			TextureRegion region) {
		// Each corner's offset from the centre is rotated: for angle 90, cos is 0 and sin is 1, so
		// the offset (halfWidth, -halfHeight) becomes (halfHeight, halfWidth).
		float rad = (float) Math.toRadians(angle);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		// Corners go counter-clockwise from bottom left to match the index order; the bottom edge
		// takes v2 and the top v1.
		corner(x, y, -halfWidth, -halfHeight, cos, sin, region.u1, region.v2);
		corner(x, y, halfWidth, -halfHeight, cos, sin, region.u2, region.v2);
		corner(x, y, halfWidth, halfHeight, cos, sin, region.u2, region.v1);
		corner(x, y, -halfWidth, halfHeight, cos, sin, region.u1, region.v1);
		numSprites++;
	}

	/**
	 * Appends one vertex, the rotated offset plus the centre followed by u and v, and advances
	 * bufferIndex by four.
	 */
	private void corner(float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
		verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
		verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
