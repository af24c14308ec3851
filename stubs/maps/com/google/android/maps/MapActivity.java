/*
 * Plain stand-in for the Google Maps add-on (com.google.android.maps), written for this
 * project's build. It keeps only what the app's map screen uses and draws no map tiles.
 */
package com.google.android.maps;

import android.app.Activity;

/**
 * An ordinary Activity; subclasses say whether they show a route.
 */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
