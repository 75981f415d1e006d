/*
 * Opens assets through the AssetManager and plain files under the external storage root. Each
 * stream is returned open, so the caller must close it.
 */
package com.badlogic.androidgames.framework.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.androidgames.framework.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets from the app, files from external storage.
 */
public class AndroidFileIO implements FileIO {
	final AssetManager assets;

	public AndroidFileIO(Context context) {
		assets = context.getAssets();
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return assets.open(fileName);
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		// fileName is relative to the external storage root, and a missing file throws
		// FileNotFoundException.
		return new FileInputStream(new File(Environment.getExternalStorageDirectory(), fileName));
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// Creates the file, or truncates it if it already exists.
		return new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName));
	}
}
