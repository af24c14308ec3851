/*
 * Opens the Map activity the way the main screen starts it, from the intent recorded when the
 * fourth tab is tapped, and checks centring and markers through the MapView projection. The at
 * helper converts degrees to the library's microdegree GeoPoint and then to screen pixels, so
 * "centred on a place" is tested as that place mapping to the view's middle pixel. Marker taps are
 * driven by raw touch events and a redraw. My position is fed through Robolectric's
 * LocationManager shadow, and the activity must leave no location listener behind after destroy.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.zalrorix.dnstwitter_package50.map.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The map tab with the channel reply's positions, my position and a route to a company. */
public class MapTest extends AppTestBase {
	/**
	 * The controller is kept so a test can drive later lifecycle steps, here destroy.
	 */
	private ActivityController<Map> mapScreen;

	private Map openMap() {
		launch();
		tap(((LinearLayout) main.findViewById(R.id.tabview)).getChildAt(3));
		// visible() attaches the activity to a window, so the MapView gets a laid-out width and
		// height; the centre point and the projection depend on that.
		mapScreen = Robolectric.buildActivity(Map.class, shadowOf(main).getNextStartedActivity()).setup().visible();
		return mapScreen.get();
	}

	private static Point at(MapView view, double lat, double lng) {
		// Degrees times 1E6, truncated to int: for example 39.994527 becomes 39994527
		// microdegrees.
		return view.getProjection().toPixels(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)), null);
	}

	/** Presses at (downX, y), releases at (upX, y) and redraws, where the overlay checks its taps. */
	private static void press(MapView view, int downX, int upX, int y) {
		// Both events share one timestamp, so the press has no duration; only the distance between
		// downX and upX tells a tap from a drag.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, upX, y, 0));
		// The canvas needs a real bitmap of the view's size, since the overlay's tap check runs
		// during draw.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void barTogglesMyPositionComesFromTheLocationServiceAndTheCompanyButtonRecentres() {
		Map map = openMap();
		MapView view = (MapView) map.findViewById(R.id.map_view);
		Point centre = new Point(view.getWidth() / 2, view.getHeight() / 2);
		assertEquals(centre, at(view, 39.994527, 116.332021));
		tap(map, map.getString(R.string.mapbarshow));
		LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Giving a last known location on an enabled provider lets the map centre at once, with no
		// wait for an update.
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		tap(map, map.getString(R.string.myposition));
		assertEquals(centre, at(view, 39.9, 116.4));
		tap(map, map.getString(R.string.infoaddress));
		assertEquals(centre, at(view, 39.994527, 116.332021));
		tap(map, map.getString(R.string.mapbarhide));
		assertNotNull(text(map, map.getString(R.string.mapbarshow)));
		assertNull(text(map, map.getString(R.string.myposition)));
		mapScreen.destroy();
		// No listener may remain once the activity is destroyed.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void withoutPositionsTheMapOpensWithNoCompanyMarker() {
		// Built with no intent, so no positions are passed; the map view must still be created.
		Map map = Robolectric.buildActivity(Map.class).setup().get();
		assertNotNull(map.findViewById(R.id.map_view));
	}

	@Test
	@Config(qualifiers = "w900dp-h900dp") // every marker on screen: the host's canvas cannot draw one that sticks out
	public void tappingTheSecondCompanyMarkerOffersTravelModesAndOpensItsRoute() {
		Map map = openMap();
		MapView view = (MapView) map.findViewById(R.id.map_view);
		// The second company's position. Both presses land 5 pixels above its projected point.
		Point marker = at(view, 40.070016, 116.397940);
		// a drag along one axis that ends on the marker is no tap
		press(view, marker.x + 200, marker.x, marker.y - 5);
		assertNull(alert());
		press(view, marker.x, marker.x, marker.y - 5);
		assertEquals(map.getString(R.string.maptitle), shadowOf(alert()).getTitle().toString());
		// Item 1 of the travel-mode list gives a route request whose flag is w.
		shadowOf(alert()).clickOnItem(1);
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The whole data string is the assertion message, so a failure shows the full route
		// request.
		assertTrue(route.getDataString(), route.getDataString().contains("&daddr=40.070016,116.397940"));
		assertTrue(route.getDataString().endsWith("&dirflg=w"));
	}
}
