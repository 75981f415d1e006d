package com.drateria.dragonball;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GL renderer, part of Device: a GL10 that draws nothing. It hands out
 * texture names and keeps, for each glDrawElements of the frame, the bound texture and each
 * sprite's four corners as x, y, u, v (the layout of SpriteBatcher's vertices).
 */
class RecordingGL implements InvocationHandler {

	static class Draw {
		int texture;
		float[][] sprites;
	}

	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	final List<Draw> frame = new ArrayList<>();
	int textureNames, bound;
	FloatBuffer vertices;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			for (int i = 0; i < (Integer) args[0]; i++)
				((int[]) args[1])[(Integer) args[2] + i] = ++textureNames;
			break;
		case "glBindTexture":
			bound = (Integer) args[1];
			break;
		case "glVertexPointer":
			vertices = ((FloatBuffer) args[3]).duplicate();
			break;
		case "glDrawElements":
			Draw draw = new Draw();
			draw.texture = bound;
			draw.sprites = new float[(Integer) args[1] / 6][16];
			for (float[] sprite : draw.sprites)
				vertices.get(sprite);
			frame.add(draw);
			break;
		}
		return method.getReturnType() == int.class ? 0 : null;
	}
}
