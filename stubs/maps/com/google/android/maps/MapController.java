/*
 * Plain stand-in for the Google Maps add-on (com.google.android.maps), written for this
 * project's build. It keeps only what the app's map screen uses and draws no map tiles.
 */
package com.google.android.maps;

/**
 * Holds the centre and zoom level of one MapView. Changes take effect at once (no animation)
 * and redraw the view.
 */
public class MapController {
	private final MapView mapView;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 1;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	/**
	 * Levels outside 1..21 are clamped.
	 */
	public int setZoom(int zoomLevel) {
		zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
		return zoom;
	}

	GeoPoint getCenter() {
		return center;
	}

	int getZoom() {
		return zoom;
	}
}
