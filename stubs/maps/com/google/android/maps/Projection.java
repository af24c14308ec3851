/*
 * Plain stand-in for the Google Maps add-on (com.google.android.maps), written for this
 * project's build. It keeps only what the app's map screen uses and draws no map tiles.
 */
package com.google.android.maps;

import android.graphics.Point;

/**
 * Places positions on screen with a flat, linear scale around the map centre: at zoom level z the
 * whole 360 degrees of longitude spans 256 * 2^z pixels, and a degree of latitude gets the same
 * number of pixels as a degree of longitude.
 */
public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Fills out (or a new Point when out is null) and returns it.
	 */
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		MapController controller = mapView.getController();
		GeoPoint center = controller.getCenter();
		// The Maps add-on projects latitude with Mercator, spacing it wider toward the poles,
		// while this scale stays linear.
		double pixelsPerE6 = 256.0 * Math.pow(2, controller.getZoom()) / 360E6;
		out.x = mapView.getWidth() / 2
				+ (int) Math.round((in.getLongitudeE6() - center.getLongitudeE6()) * pixelsPerE6);
		out.y = mapView.getHeight() / 2
				- (int) Math.round((in.getLatitudeE6() - center.getLatitudeE6()) * pixelsPerE6);
		return out;
	}
}
