/*
 * Each test starts a Device on a temporary folder, writing the settings file first when asked. It
 * then plays text steps such as taps, waits, permission answers, headings, fixes and walks. The
 * checks look at the lines those steps return and at the state left in Settings, the current
 * screen and its world.
 */
package com.drateria.dragonball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The jobs, each played on Device as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Taps in view pixels on the menu's buttons; BACK taps near the top-left corner.
	 */
	static final String RADAR = "tap 240 480", SETTINGS = "tap 240 550", STORE = "tap 240 650", BACK = "tap 10 10";
	/**
	 * Taps on the settings rows, from the top down.
	 */
	static final String SOUND = "tap 240 325", GPS = "tap 240 385", RADIUS = "tap 240 445", UNITS = "tap 240 505";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Device device;

	Device start(String settings) throws Exception {
		// A non-null string becomes the whole file before the device starts, so the first
		// surface's Settings.load reads it.
		if (settings != null)
			Files.write(settingsFile(), settings.getBytes());
		return device = new Device().start(folder.getRoot());
	}

	Path settingsFile() {
		// The name Settings uses, resolved in the folder the device runs on.
		return folder.getRoot().toPath().resolve(Settings.file);
	}

	/** Plays the steps; returns their lines. */
	String play(String... steps) throws Exception {
		StringBuilder lines = new StringBuilder();
		// One line per step, each ending in a newline, so contains can match text from any step.
		for (String step : steps)
			lines.append(device.step(step)).append('\n');
		return lines.toString();
	}

	@Test
	public void startShowsTheMenuWithTheSavedSettings() throws Exception {
		// The fields follow Settings.save's order: sound, gps, units, radius choice and spread.
		start("false true false 2 40");
		assertTrue(play("wait 0.1").contains("| MainMenuScreen | drew background.png mesh_2.png dragon_radar1.png dks3.png items.png \"radar\" \"settings\""));
		assertFalse(Settings.soundEnabled);
		assertTrue(Settings.GPSmode);
		assertFalse(Settings.units);
		assertEquals(2, Settings.zmiennaWyboru);
		assertEquals(40, Settings.skala);
	}

	@Test
	public void aMissingOrBrokenSettingsFileKeepsTheDefaults() throws Exception {
		// With only three fields, reading values[3] fails, so load keeps the defaults and GPS
		// stays off even though the second field is true.
		start("true true 7");
		assertFalse(Settings.GPSmode);
		assertEquals(10, Settings.skala);
		assertTrue(play(SETTINGS).contains("\"125  meters\""));
	}

	@Test
	public void settingsAreKeptForTheNextStart() throws Exception {
		start(null);
		// The first visit to settings asks for storage, which deny answers. The three taps then
		// turn sound off, move the radius to choice 1 and flip the units, and the second start
		// reads them back from the file.
		play(SETTINGS, "wait 0.2", "deny", SOUND, RADIUS, UNITS);
		start(null);
		assertFalse(Settings.soundEnabled);
		assertFalse(Settings.units);
		assertEquals(1, Settings.zmiennaWyboru);
		assertEquals(20, Settings.skala);
	}

	@Test
	public void everyOtherRadarStartShowsAnAdInBothModes() throws Exception {
		start(null);
		assertTrue(play(RADAR).contains("| GameScreen | drew background.png mesh_3.png items.png \"<-\" red_point.png big_dragon_ball.png | sounds przycisk.mp3"));
		// The second radar start shows the first ad and the fourth shows the second; setting
		// GPSmode directly changes the screen but isn't saved.
		play(BACK, RADAR);
		assertEquals(1, device.game.ads.shown);
		Settings.GPSmode = true;
		assertTrue(play(BACK, RADAR).contains("| GameScreen3 |"));
		assertEquals(2, device.game.ads.shown);
	}

	@Test
	public void gpsModeStartsTheGpsRadar() throws Exception {
		start("true true true 0 10");
		// GPS mode on from the file sends the radar tap to GameScreen3, which reports GPS off.
		assertTrue(play(RADAR).contains("| GameScreen3 | drew background.png mesh_3.png items.png \"<-\" items.png \"gps is off\""));
	}

	@Test
	public void adsLoadOnTheMenusFirstFrameEveryTenSecondsAndForEachRadar() throws Exception {
		start(null);
		// Ads load on the menu's first frame and not again until 10 s have passed: 0.1 + 9.8 is
		// under 10, and 0.2 more crosses it.
		assertTrue(play("wait 0.1").contains("ads loaded 1 shown 0"));
		assertFalse(play("wait 9.8").contains("ads loaded"));
		assertTrue(play("wait 0.2").contains("ads loaded 1 shown 0"));
		assertTrue(play(RADAR).contains("ads loaded 1 shown 1"));
	}

	@Test
	public void theStoreBannerOpensTheStoreAppWhenThereIsOneElseThePage() throws Exception {
		start(null);
		// With no store app installed the web page opens, and once one is registered the market
		// URI is used.
		assertTrue(play(STORE).contains("started android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.yotsuba.dks3d"));
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(device.game.getPackageManager()).installPackage(store);
		assertTrue(play(STORE).contains("started android.intent.action.VIEW market://details?id=com.yotsuba.dks3d"));
	}

	@Test
	public void settingsAskForStorageOnceAndGoBack() throws Exception {
		start(null);
		String lines = play(SETTINGS, "wait 0.2", "deny", "wait 1");
		assertTrue(lines.contains("| SettingsScreen | drew background.png mesh_2.png items.png \"sound on\" \"<-\" \"gps mode off\" \"radius:\" \"units: metric\" items.png \"125  meters\""));
		// split gives one more part than there are matches, so length - 1 counts the asks.
		assertEquals(1, lines.split("asked android.permission.WRITE_EXTERNAL_STORAGE").length - 1);
		assertTrue(play(BACK).contains("| MainMenuScreen |"));
	}

	@Test
	public void soundOffIsSavedAndSilencesEverything() throws Exception {
		start(null);
		play(SETTINGS, "wait 0.2", "deny", SOUND);
		// Sound is the first saved field.
		assertTrue(new String(Files.readAllBytes(settingsFile())).startsWith("false "));
		// With sound off, nothing on the radar plays, not even its beep.
		assertFalse(play(BACK, RADAR, "wait 2").contains("sounds"));
	}

	@Test
	public void gpsModeTurnsOnOnlyWhenLocationIsGranted() throws Exception {
		start(null);
		play(SETTINGS, "wait 0.2", "grant");
		// After storage is granted, turning GPS mode on asks for location, and denying it leaves
		// the mode off.
		assertTrue(play(GPS, "wait 0.2").contains("asked android.permission.ACCESS_FINE_LOCATION"));
		assertTrue(play("deny", "wait 0.2").contains("\"gps mode off\""));
		// Granting turns the mode on and saves it as the second field; the next tap turns it off
		// without asking again.
		play(GPS, "wait 0.2", "grant", "wait 0.2");
		assertTrue(Settings.GPSmode);
		assertTrue(new String(Files.readAllBytes(settingsFile())).startsWith("true true "));
		assertFalse(play(GPS, "wait 0.2").contains("asked"));
		assertFalse(Settings.GPSmode);
	}

	@Test
	public void theRadiusCyclesAndSpreadsTheNextBalls() throws Exception {
		start(null);
		play(SETTINGS, "wait 0.2", "deny");
		// Each radius tap advances the choice: from 0 to 1 gives 20 and 250 meters, and so on up
		// to 80 and 1000 meters, then back to 10 and 125 meters.
		int[] skala = { 20, 40, 80, 10 };
		String[] radius = { "250  meters", "500  meters", "1000 meters", "125  meters" };
		for (int i = 0; i < 4; i++) {
			assertTrue(play(RADIUS).contains("items.png \"" + radius[i] + "\""));
			assertEquals(skala[i], Settings.skala);
		}
		// Three more taps reach choice 3, spread 80, so at least one ball of the new World lies
		// farther than 10 on x, and none beyond 80.
		play(RADIUS, RADIUS, RADIUS, BACK, RADAR);
		float farthest = 0;
		for (Ball ball : ((GameScreen) device.screen()).world.balls)
			farthest = Math.max(farthest, Math.abs(ball.position.x));
		assertTrue(farthest > 10 && farthest <= 80);
	}

	@Test
	public void unitsFlipBetweenMetersAndYards() throws Exception {
		start(null);
		assertTrue(play(SETTINGS, "wait 0.2", "deny", UNITS).contains("\"units: imperial\" items.png \"135  yards\""));
		assertTrue(play(UNITS).contains("\"units: metric\" items.png \"125  meters\""));
	}

	@Test
	public void theRadarTurnsWithTheCompassZoomsOnATapAndBeepsEachSecond() throws Exception {
		start(null);
		play(RADAR);
		// The compass heading reaches the radar, which reports zoom 2 before the tap.
		assertTrue(play("heading 90").contains("heading 90 zoom 2"));
		assertTrue(play("tap 240 400").contains("drew background.png mesh_2.png"));
		// The tap zooms in, and the world's skala becomes 4.
		assertEquals(4, ((GameScreen) device.screen()).world.skala, 0);
		// Two seconds bring two beeps.
		assertTrue(play("wait 2").contains("sounds dzwiek_1a.mp3 x2"));
		assertTrue(play(BACK).contains("| MainMenuScreen |"));
	}

	@Test
	@Config(qualifiers = "w240dp-h400dp-mdpi")
	public void tapsMapOntoTheWorldAtAnyScreenSize() throws Exception {
		start(null);
		// On a 240 by 400 screen, taps at half the default coordinates land on the same buttons.
		assertTrue(play("tap 120 240").contains("| GameScreen |"));
		assertTrue(play("tap 0 0").contains("| MainMenuScreen |"));
	}

	@Test
	public void theGpsHuntCollectsSevenBallsAroundTheFirstFix() throws Exception {
		start(null);
		// Storage is denied and location granted, so GPS mode is on when the radar starts.
		play(SETTINGS, "wait 0.2", "deny", GPS, "wait 0.2", "grant", "wait 0.2", BACK);
		// Before any fix, the GPS radar shows that it is connecting.
		assertTrue(play(RADAR, "wait 0.6").contains("\"gps connecting\" items.png \"gps connecting..\""));
		World world = ((GameScreen3) device.screen()).world;
		Ball first = world.balls.get(0);
		float x = first.position.x, y = first.position.y;
		// The player is placed at longitude and latitude times 10000: 21.0122 gives 210122 and
		// 52.2297 gives 522297.
		assertTrue(play("fix 52.2297 21.0122").contains("\"gps connected\" | player 210122.0,522297.0"));
		assertTrue(play("wait 1").contains("\"7 balls left\" red_point.png big_dragon_ball.png"));
		// Balls placed before the fix keep their offsets, now measured from redT.
		assertEquals(x, first.position.x - world.redT.position.x, 0.1);
		assertEquals(y, first.position.y - world.redT.position.y, 0.1);
		String lines = play("walk 3", "wait 0.1");
		// Walking collects at least one ball with the scouter sound, and the count line shows how
		// many are left.
		assertTrue(lines.contains("sounds scouter_reverse.ogg") && world.balls.size() < 7);
		assertTrue(lines.contains("\"" + world.balls.size() + " ball"));
		// Up to six more walks collect the rest and lead to the wish screen.
		for (int i = 0; i < 6 && !world.balls.isEmpty(); i++)
			play("walk 0", "wait 0.1");
		assertTrue(device.screen() instanceof WishScreen);
	}

	@Test
	public void aWishIsGrantedOnATapAndTheMenuFollows() throws Exception {
		start(null);
		// Calling setScreen directly starts the test on the wish screen.
		device.game.setScreen(new WishScreen(device.game));
		assertFalse(play("wait 1").contains("granted"));
		assertTrue(play("tap 240 400").contains("\"your wish\" \"is granted\" | sounds przycisk.mp3 wish.mp3"));
		// The menu follows 5 seconds after the tap: there is no sound up to 4.8 s, and the menu
		// appears at 5.0.
		assertFalse(play("wait 4.8").contains("sounds"));
		assertTrue(play("wait 0.2").contains("| MainMenuScreen |"));
	}

	@Test
	public void afterAPauseTheTexturesAreUploadedAgainAndTheScreenGoesOn() throws Exception {
		start(null);
		play(RADAR);
		// The texture id before the pause, to compare with the one after the reload.
		int items = Assets.items.textureId;
		// While paused, the radar neither updates nor beeps.
		assertFalse(play("pause", "wait 2").contains("sounds"));
		assertTrue(play("resume", "wait 1").contains("| GameScreen | drew background.png mesh_3.png items.png \"<-\""));
		// Resuming creates a new surface, and Assets.reload gives the texture a new id.
		assertNotEquals(items, Assets.items.textureId);
	}
}
