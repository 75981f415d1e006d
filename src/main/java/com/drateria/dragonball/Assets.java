/*
 * Global static store for the textures, regions, font and sounds that the screens draw and play.
 * Every field starts null, so load must run before any of them is used. load creates each texture
 * from an asset file and cuts a region from it; most of these regions are 480×800, the size of the
 * screens' camera. reload calls reload on each texture, and playSound sends every effect through
 * the sound setting.
 */
package com.drateria.dragonball;

import com.badlogic.androidgames.framework.Music;
import com.badlogic.androidgames.framework.Sound;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.impl.GLGame;

public class Assets {
	
	public static Texture background, logo, dks3, items, ball, redTriangle, mesh_0, mesh_1, mesh_2, mesh_3, mesh_4;
	public static TextureRegion backgroundRegion, logoRegion, dks3Region, ballRegion, redTriangleRegion, mesh_0_Region, mesh_1_Region, mesh_2_Region, mesh_3_Region, mesh_4_Region;
	public static Font font;
	public static Sound clickSound, signalSound, ballFound, wishSound;
	public static Music music;
	
	public static void load(GLGame game) {


		background = new Texture(game, "background.png");
		backgroundRegion = new TextureRegion(background, 0, 0, 480, 800);
		
		logo = new Texture(game, "dragon_radar1.png");
		logoRegion = new TextureRegion(logo, 0, 0, 480, 288);
		
		dks3 = new Texture(game, "dks3.png");
		dks3Region = new TextureRegion(dks3, 0, 0, 230, 130);

		items = new Texture(game, "items.png");
		// The font takes its glyphs from the items texture, so text is drawn only inside a batch
		// begun with Assets.items, as the screens do.
		font = new Font(items, 224, 0, 16, 16, 20);
		
		ball = new Texture(game, "big_dragon_ball.png");
		ballRegion = new TextureRegion(ball, 0, 0, 42, 42);
		
		redTriangle = new Texture(game, "red_point.png");
		redTriangleRegion = new TextureRegion(redTriangle, 0, 0, 16, 16);
		
		mesh_0 = new Texture(game, "mesh_0.png");
		mesh_0_Region = new TextureRegion(mesh_0, 0, 0, 480, 800);
		
		mesh_1 = new Texture(game, "mesh_1.png");
		mesh_1_Region = new TextureRegion(mesh_1, 0, 0, 480, 800);
		
		mesh_2 = new Texture(game, "mesh_2.png");
		mesh_2_Region = new TextureRegion(mesh_2, 0, 0, 480, 800);
		
		mesh_3 = new Texture(game, "mesh_3.png");
		mesh_3_Region = new TextureRegion(mesh_3, 0, 0, 480, 800);
		
		mesh_4 = new Texture(game, "mesh_4.png");
		mesh_4_Region = new TextureRegion(mesh_4, 0, 0, 480, 800);
		
		clickSound = game.getAudio().newSound("przycisk.mp3");
		signalSound = game.getAudio().newSound("dzwiek_1a.mp3");
		ballFound = game.getAudio().newSound("scouter_reverse.ogg");
		wishSound = game.getAudio().newSound("wish.mp3");
	}
	
	/**
	 * Only the textures are reloaded; the sounds and the font object are left as they are. load
	 * must have run first, or the first field used here throws a NullPointerException.
	 */
	public static void reload() {
		background.reload();
		logo.reload();
		dks3.reload();
		items.reload();
		ball.reload();
		redTriangle.reload();
		mesh_0.reload();
		mesh_1.reload();
		mesh_2.reload();
		mesh_3.reload();
		mesh_4.reload();
	}
	
	/**
	 * Plays at full volume (1) when Settings.soundEnabled is set and otherwise does nothing, so
	 * callers need not check the setting themselves.
	 */
	public static void playSound(Sound sound) {
		if(Settings.soundEnabled)
			sound.play(1);
	}
}
