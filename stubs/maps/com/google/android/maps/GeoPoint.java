/*
 * Plain stand-in for the Google Maps add-on (com.google.android.maps), written for this
 * project's build. It keeps only what the app's map screen uses and draws no map tiles.
 */
package com.google.android.maps;

/**
 * A position in microdegrees (degrees times 1E6).
 */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
