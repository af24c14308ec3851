/*
 * Plain stand-in for the Google Maps add-on (com.google.android.maps), written for this
 * project's build. It keeps only what the app's map screen uses and draws no map tiles.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A layer drawn over a MapView. By default it draws nothing and does not consume touches.
 */
public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Returns true to stop the event from reaching the overlays below this one.
	 */
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}
}
