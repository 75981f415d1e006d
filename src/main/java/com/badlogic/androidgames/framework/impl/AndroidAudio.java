/*
 * Loads sound effects from the assets into one SoundPool, which plays up to 20 streams at once on
 * the music stream. Each load id is wrapped in an AndroidSound that plays through the same pool.
 */
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Sound;

import java.io.IOException;

/**
 * Sound effects from the assets, played through one SoundPool.
 */
public class AndroidAudio implements Audio {
	final AssetManager assets;
	final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The volume keys then adjust the music stream, the one these sounds use.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Sound newSound(String fileName) {
		// The descriptor is closed by try-with-resources; a missing file becomes an unchecked
		// exception naming it.
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
