package com.drateria.dragonball;

import com.badlogic.androidgames.framework.FileIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The player's settings, kept in one file in external storage.
 */
public class Settings {
	public static boolean soundEnabled = true;
	public static boolean GPSmode = false;
	/**
	 * true is metric, false imperial.
	 */
	public static boolean units = true;
	/**
	 * Radius choice, 0 to 3.
	 */
	public static int zmiennaWyboru = 0;
	/**
	 * Spread of the balls of a new World: 10, 20, 40 or 80 by zmiennaWyboru.
	 */
	public static int skala = 10;
	static final String file = ".dragonball";

	/**
	 * A missing or unreadable file keeps the values as they are.
	 */
	public static void load(FileIO files) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(files.readFile(file)))) {
			String[] values = in.readLine().split(" ");
			int wybor = Integer.parseInt(values[3]);
			int readSkala = Integer.parseInt(values[4]);
			soundEnabled = Boolean.parseBoolean(values[0]);
			GPSmode = Boolean.parseBoolean(values[1]);
			units = Boolean.parseBoolean(values[2]);
			zmiennaWyboru = wybor;
			skala = readSkala;
		} catch (IOException | RuntimeException e) {
			// the defaults stay
		}
	}

	public static void save(FileIO files) {
		try (Writer out = new OutputStreamWriter(files.writeFile(file))) {
			out.write(soundEnabled + " " + GPSmode + " " + units + " " + zmiennaWyboru + " " + skala);
		} catch (IOException e) {
			// nothing to be done: the next change saves again
		}
	}
}
