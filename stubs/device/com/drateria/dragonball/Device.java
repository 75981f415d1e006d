/*
 * Runs DragonBallGame under Robolectric as a scripted phone. start resets the game's static
 * settings, maps each sound asset's start offset to its file name, adds a compass sensor and
 * builds the activity. step then applies one command (tap, wait, heading, gps, fix, walk, grant,
 * deny, pause or resume). It reports the screen, the drawn textures and text, the sounds, the ad
 * counts, the events and the world positions. Time passes only through frames, which idles the
 * main looper 30 frames a second and draws each frame on RecordingGL.
 */
package com.drateria.dragonball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the phone, which is not rebuilt: Robolectric hosts DragonBallGame at 480x800 and
 * this class plays its GL surface (RecordingGL), sound player (RecordingSoundPool), clock, touch
 * screen, compass, GPS, storage and permission dialogs. Run alone (see README) it plays the
 * session file named by -Dsession and prints a line after each step; tests drive it by step.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
	final RecordingGL gl = new RecordingGL();
	final Map<Long, String> soundFiles = new HashMap<>();
	final List<String> sounds = new ArrayList<>();
	final List<String> events = new ArrayList<>();
	ActivityController<DragonBallGame> controller;
	DragonBallGame game;
	View view;
	SensorManager sensorManager;
	Sensor compass;
	LocationManager locationManager;
	PermissionsRequest lastRequest, pending;
	boolean paused;
	long framesDrawn;

	@Test
	public void play() throws Exception {
		start(new File(System.getProperty("storage", "target/phone")));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("session", "stubs/session.txt")))) {
			line = line.replaceAll("#.*", "").trim();
			if (!line.isEmpty())
				System.out.println(step(line));
		}
	}

	/**
	 * Starts the app as a new process with this folder as its storage, and makes its GL surface.
	 */
	public Device start(File storage) throws Exception {
		storage.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// A new process: the game's static state starts as the app declares it.
		Settings.soundEnabled = true;
		Settings.GPSmode = false;
		Settings.units = true;
		Settings.zmiennaWyboru = 0;
		Settings.skala = 10;
		MainMenuScreen.licznik = 0;
		RecordingSoundPool.played.clear();

		Context app = RuntimeEnvironment.getApplication();
		for (String name : app.getAssets().list(""))
			if (name.endsWith(".mp3") || name.endsWith(".ogg"))
				try (AssetFileDescriptor asset = app.getAssets().openFd(name)) {
					soundFiles.put(asset.getStartOffset(), name);
				}
		sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensorManager).addSensor(compass);
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

		controller = Robolectric.buildActivity(DragonBallGame.class).setup();
		game = controller.get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		surface();
		return this;
	}

	/**
	 * Plays one step and returns the line that tells what came of it.
	 */
	public String step(String line) throws Exception {
		String[] word = line.split("\\s+");
		sounds.clear();
		events.clear();
		int loaded = game.ads.loaded, shown = game.ads.shown;
		switch (word[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, word);
			touch(MotionEvent.ACTION_UP, word);
			frames(1);
			break;
		case "wait":
			frames(Math.round(Float.parseFloat(word[1]) * 30));
			break;
		case "heading":
			shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
					.setValues(new float[] { Float.parseFloat(word[1]), 0, 0 })
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
			frames(1);
			break;
		case "gps":
			shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, word[1].equals("on"));
			frames(1);
			break;
		case "fix":
			fix(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
			break;
		case "walk":
			int n = Integer.parseInt(word[1]);
			if (!(screen() instanceof GameScreen3) || n >= ((GameScreen3) screen()).world.balls.size()) {
				events.add("no ball " + n + " on the radar");
				break;
			}
			GameScreen3 radar = (GameScreen3) screen();
			Ball ball = radar.world.balls.get(n);
			fix((double) ball.position.y / radar.stalaprzejscia, (double) ball.position.x / radar.stalaprzejscia);
			break;
		case "grant":
		case "deny":
			if (pending == null)
				throw new IllegalStateException("no permission request is open");
			if (word[0].equals("grant"))
				shadowOf(game.getApplication()).grantPermissions(pending.requestedPermissions);
			pending = null;
			frames(1);
			break;
		case "pause":
			controller.pause();
			paused = true;
			break;
		case "resume":
			controller.resume();
			paused = false;
			surface();
			frames(1);
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
		return report(line, game.ads.loaded - loaded, game.ads.shown - shown);
	}

	public Screen screen() {
		return game.getCurrentScreen();
	}

	void surface() {
		game.onSurfaceCreated(gl.gl, null);
		game.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
	}

	void touch(int action, String[] word) {
		long now = SystemClock.uptimeMillis();
		// Each touch is a single-pointer event with metaState 0, and a tap is a down and an up at
		// the same instant with no move between, unlike a finger on a real screen.
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(word[1]), Float.parseFloat(word[2]), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(location);
		frames(1);
	}

	/**
	 * Lets n frames of time pass, 30 a second, drawing each; none while the app is paused or a
	 * permission dialog is open. The clock counts whole milliseconds: frames take 33 or 34.
	 */
	void frames(int n) {
		for (int i = 0; i < n && pending == null && !paused; i++, framesDrawn++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((framesDrawn + 1) * 1000 / 30 - framesDrawn * 1000 / 30));
			gl.frame.clear();
			game.onDrawFrame(gl.gl);
			for (Long offset : RecordingSoundPool.played)
				sounds.add(soundFiles.get(offset));
			RecordingSoundPool.played.clear();
			PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
			if (request != lastRequest) {
				lastRequest = pending = request;
				events.add("asked " + String.join(",", request.requestedPermissions));
			}
			for (Intent intent; (intent = shadowOf(game).getNextStartedActivity()) != null;)
				if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
					events.add("started " + intent.getAction() + " " + intent.getData());
		}
	}

	String report(String line, int adsLoaded, int adsShown) throws Exception {
		Screen screen = screen();
		StringBuilder out = new StringBuilder(String.format("%-16s| %s | drew%s", line,
				screen.getClass().getSimpleName(), drawn()));
		if (!sounds.isEmpty()) {
			Map<String, Integer> counted = new LinkedHashMap<>();
			for (String sound : sounds)
				counted.merge(sound, 1, Integer::sum);
			out.append(" | sounds");
			counted.forEach((sound, times) -> out.append(' ').append(sound).append(times > 1 ? " x" + times : ""));
		}
		if (adsLoaded + adsShown > 0)
			out.append(" | ads loaded ").append(adsLoaded).append(" shown ").append(adsShown);
		for (String event : events)
			out.append(" | ").append(event);
		World world = screen instanceof GameScreen ? ((GameScreen) screen).world
				: screen instanceof GameScreen3 ? ((GameScreen3) screen).world : null;
		if (world != null) {
			Vector2 player = world.redT.position;
			out.append(String.format(Locale.ROOT, " | player %.1f,%.1f heading %.0f zoom %.0f skala %d balls",
					player.x, player.y, 0f - world.redT.getYaw(), world.skala, Settings.skala));
			for (Ball ball : world.balls)
				out.append(String.format(Locale.ROOT, " %.1f,%.1f", ball.position.x - player.x, ball.position.y - player.y));
		}
		return out.toString();
	}

	/**
	 * The last frame's draws by texture file, with the text that the glyphs of items.png spell.
	 */
	String drawn() throws Exception {
		Map<Integer, String> files = new HashMap<>();
		for (Field field : Assets.class.getFields())
			if (field.getType() == Texture.class) {
				Texture texture = (Texture) field.get(null);
				files.put(texture.textureId, texture.fileName);
			}
		Map<String, Character> glyphs = new HashMap<>();
		for (int i = 0; i < Assets.font.glyphs.length; i++)
			glyphs.put(Assets.font.glyphs[i].u1 + "," + Assets.font.glyphs[i].v1, (char) (' ' + i));

		StringBuilder out = new StringBuilder();
		for (RecordingGL.Draw draw : gl.frame) {
			if (draw.sprites.length == 0)
				continue;
			out.append(' ').append(files.get(draw.texture));
			if (draw.texture != Assets.items.textureId)
				continue;
			StringBuilder text = null;
			float nextX = 0, y = 0;
			for (float[] s : draw.sprites) {
				float centerX = (s[0] + s[8]) / 2, centerY = (s[1] + s[9]) / 2;
				if (text == null || Math.abs(centerY - y) > 0.01f || Math.abs(centerX - nextX) > 0.01f) {
					if (text != null)
						out.append(" \"").append(text.toString().trim()).append('"');
					text = new StringBuilder();
				}
				text.append(glyphs.getOrDefault(s[14] + "," + s[15], '?'));
				nextX = centerX + s[8] - s[0];
				y = centerY;
			}
			out.append(" \"").append(text.toString().trim()).append('"');
		}
		return out.toString();
	}
}
