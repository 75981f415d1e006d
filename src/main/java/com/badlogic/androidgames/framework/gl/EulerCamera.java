package com.badlogic.androidgames.framework.gl;

import android.opengl.GLU;

import com.badlogic.androidgames.framework.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

/**
 * A perspective camera that looks down -Z at the XY plane. Yaw turns the view about the line of
 * sight, pitch tilts it about X.
 */
public class EulerCamera {
	final Vector3 position = new Vector3();
	float yaw, pitch;
	final float fieldOfView, aspectRatio, near, far;

	public EulerCamera(float fieldOfView, float aspectRatio, float near, float far) {
		this.fieldOfView = fieldOfView;
		this.aspectRatio = aspectRatio;
		this.near = near;
		this.far = far;
	}

	public Vector3 getPosition() {
		return position;
	}

	public void setAngles(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public void setMatrices(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fieldOfView, aspectRatio, near, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glRotatef(-pitch, 1, 0, 0);
		gl.glRotatef(-yaw, 0, 0, 1);
		gl.glTranslatef(-position.x, -position.y, -position.z);
	}
}
