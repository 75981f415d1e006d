/*
 * Loads an image from the assets into a GL texture and keeps its id and pixel size, which
 * TextureRegion divides by. The constructor uploads at once, so it needs a current GL context on
 * the GL thread. reload repeats the upload under a new id.
 */
package com.badlogic.androidgames.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.badlogic.androidgames.framework.FileIO;
import com.badlogic.androidgames.framework.impl.GLGame;
import com.badlogic.androidgames.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An asset image uploaded into a GL texture.
 */
public class Texture {
	final GLGraphics glGraphics;
	final FileIO fileIO;
	public final String fileName;
	public int textureId;
	public int width, height;

	public Texture(GLGame glGame, String fileName) {
		this.glGraphics = glGame.getGLGraphics();
		this.fileIO = glGame.getFileIO();
		this.fileName = fileName;
		reload();
	}

	/**
	 * Uploads the image into a new texture of the current GL context, as needed after the
	 * context was lost.
	 */
	public void reload() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		// Each call generates a fresh id, so textureId changes on every reload.
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		try (InputStream in = fileIO.readAsset(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			// texImage2D takes the format and type from the bitmap itself.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// Nearest filtering both ways, so texels are sampled without blending.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			// Unbinding keeps later texture calls from changing this texture.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// The bitmap is recycled only after its pixels are in GL and its size has been read.
			bitmap.recycle();
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception that names the file.
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
	}
}
