package com.drateria.dragonball;

import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;

/**
 * Glyphs for the characters from ' ' on, cut from a texture glyphsPerRow to a row.
 */
public class Font {
	final TextureRegion[] glyphs = new TextureRegion[96];
	final int glyphWidth, glyphHeight;

	public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		for (int i = 0; i < glyphs.length; i++)
			glyphs[i] = new TextureRegion(texture, offsetX + i % glyphsPerRow * glyphWidth,
					offsetY + i / glyphsPerRow * glyphHeight, glyphWidth, glyphHeight);
	}

	/**
	 * x is the centre of the first glyph; each glyph is drawn size times its own size, the next
	 * one as far on.
	 */
	public void drawTextAndSetSize(SpriteBatcher batcher, String text, float x, float y, float size) {
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) - ' ';
			if (c < 0 || c >= glyphs.length)
				continue;
			batcher.drawSprite(x, y, glyphWidth * size, glyphHeight * size, glyphs[c]);
			x += glyphWidth * size;
		}
	}
}
