/*
 * Draws a personal marker and a list of company markers over a map, and turns a tap on a company
 * marker into a call to mMap.map with that marker's index. onTouchEvent only records where a
 * gesture went down and came up, and the hit test runs in the next draw pass, so both methods
 * share the touch fields below. A gesture counts as a tap when it moved less than 10 pixels on
 * each axis. isSelected is cleared on each ACTION_DOWN, so one gesture selects at most one
 * company.
 */
package com.zalrorix.dnstwitter_package50.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;

import com.zalrorix.dnstwitter_package50.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

public class MapOverlay extends Overlay {

	private final String TAG = "MapOverlay";

	private GeoPoint/* personal */mPersonalGeoPoint = null;
	private GeoPoint mCompanyGeoPoint = null;
	private GeoPoint/* company */mCompanyGeoPoinList[] = null;

	private Bitmap bitmapP;
	private Bitmap bitmapC;

	private Map mMap = null;
	private String style = "";

	public MapOverlay(Map map) {
		mMap = map;

		bitmapP = ((BitmapDrawable) map.getResources().getDrawable(R.drawable.mapbarpointp)).getBitmap();
		bitmapC = ((BitmapDrawable) map.getResources().getDrawable(R.drawable.mapbarpointc)).getBitmap();
	}

	/**
	 * Touch state written by onTouchEvent and read by draw; it persists across draw passes until
	 * the next ACTION_DOWN resets it.
	 */
	private boolean isMove = false;
	private boolean isSelected = false;
	private boolean isUp = false;

	private float mClickX = 0;
	private float mClickY = 0;
	private float downX = 0;
	private float downY = 0;
	private float upX = 0;
	private float upY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev, MapView mapView) {
		final int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			isSelected = false;
			isUp = false;

			downX = ev.getX();
			downY = ev.getY();

			mClickX = 0;
			mClickY = 0;

			break;
		case MotionEvent.ACTION_UP:
			isUp = true;

			upX = ev.getX();
			upY = ev.getY();

			mClickX = ev.getX();
			mClickY = ev.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			isMove = true;

			break;
		}

		// Passing the event on instead of returning true leaves panning and zooming to the map
		// view.
		return super.onTouchEvent(ev, mapView);

	}

	private void sysout(Object obj) {
		Log.e(TAG, TAG + " - " + obj.toString());
	}

	public void setPersonalPosition(GeoPoint gp) {
		mPersonalGeoPoint = gp;
	}

	public void setCompanyPositionList(GeoPoint gp[]) {
		mCompanyGeoPoinList = gp;
	}

	public void setCompanyPosition(GeoPoint gp) {
		mCompanyGeoPoint = gp;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();

		if (mPersonalGeoPoint != null) {
			Point pointerFromgPoint = new Point();
			projection.toPixels(mPersonalGeoPoint, pointerFromgPoint);
			Paint paint = new Paint();

			// The bitmap's bottom centre sits on the point: at pixel (200, 300) a 32x40 bitmap is
			// drawn from (184, 260).
			canvas.drawBitmap(bitmapP, pointerFromgPoint.x - bitmapP.getWidth() / 2, pointerFromgPoint.y
					- bitmapP.getHeight(), paint);
		}

		if (mCompanyGeoPoinList != null) {
			for (int i = 0; i < mCompanyGeoPoinList.length; i++) {
				Point pointerFromgPoint = new Point();
				projection.toPixels(mCompanyGeoPoinList[i], pointerFromgPoint);

				Paint paint = new Paint();

				int markerX = pointerFromgPoint.x - bitmapC.getWidth() / 2;
				int markerY = pointerFromgPoint.y - bitmapC.getHeight();
				canvas.drawBitmap(bitmapC, markerX, markerY, paint);

				// a tap released inside the marker selects that company
				if (!isSelected && (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10)) {
					// Down at (100, 100) and up at (105, 96) differ by 5 and 4, so it is a tap;
					// bounds are inclusive on all four edges, so with markerX 184 and a
					// 32-pixel-wide bitmap any click x from 184 to 216 passes.
					if (mClickX >= markerX && mClickX <= markerX + bitmapC.getWidth() && mClickY >= markerY
							&& mClickY <= markerY + bitmapC.getHeight()) {
						isSelected = true;
						mMap.map(i);
					}
				}
			}
		}

		super.draw(canvas, mapView, shadow);
	}
}
