package com.drateria.dragonball;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's sound player, part of Device (registered in robolectric.properties):
 * Robolectric's SoundPool loads nothing from a file descriptor. This one gives each load its own
 * id, keeps where the sound starts in the apk, and records that offset for each sound played.
 */
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {
	static final List<Long> played = new ArrayList<>();
	final List<Long> offsets = new ArrayList<>();

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		offsets.add(offset);
		return offsets.size();
	}

	@Implementation
	@Override
	protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop,
			float rate, int playerIId) {
		played.add(offsets.get(soundId - 1));
		return soundId;
	}
}
