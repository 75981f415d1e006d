/*
 * Gathers touch events from a MultiTouchHandler set on the view, the yaw from the orientation
 * sensor, and GPS fixes. The sensor and location callbacks write yaw, latitude and longitude, and
 * the getters read them back. Location updates start on the first isCanGetLocation call that finds
 * GPS on and permission granted, and they are not stopped here. Until the first fix, both
 * coordinates stay 0.
 */
package com.badlogic.androidgames.framework.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.TouchHandler;

import java.util.List;

/**
 * Touch through a TouchHandler on the view, the heading from the orientation sensor, and GPS
 * fixes from the location manager.
 */
public class AndroidInput implements Input, SensorEventListener, LocationListener {
	final Context context;
	final TouchHandler touchHandler;
	final LocationManager locationManager;
	/**
	 * Set once updates have been requested, so later calls don't register the listener again.
	 */
	boolean listening;
	float yaw;
	double latitude, longitude;

	public AndroidInput(Context context, View view) {
		this.context = context;
		// The handler installs itself as the view's touch listener.
		touchHandler = new MultiTouchHandler(view);
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// On a device without this sensor, yaw stays 0.
		if (orientation != null)
			sensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_GAME);
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}

	@Override
	public float getYaw() {
		return yaw;
	}

	/**
	 * Location updates are asked for here, once the permission that Settings asks for is granted:
	 * asking before that fails.
	 */
	@Override
	public boolean isCanGetLocation() {
		// Both the provider and the permission are checked on every call, so the result follows
		// the current settings.
		boolean can = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
		if (can && !listening) {
			// A minimum time and distance of 0 ask for every fix, and the main looper carries the
			// callbacks.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this,
					Looper.getMainLooper());
			listening = true;
		}
		return can;
	}

	@Override
	public double getlatitude() {
		return latitude;
	}

	@Override
	public double getlongitude() {
		return longitude;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] of the orientation sensor is the azimuth in degrees.
		yaw = event.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Only the latest fix is kept.
	 */
	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	/**
	 * Provider changes aren't tracked here; isCanGetLocation checks the provider on each call.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
