/*
 * Plain stand-in for the Google Maps add-on (com.google.android.maps), written for this
 * project's build. It keeps only what the app's map screen uses and draws no map tiles.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View for layouts. It draws its overlays in list order and offers each touch event to
 * them from the top one down, then redraws, so an overlay that checks taps while drawing sees
 * the latest one.
 */
public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Accepted and ignored: this stand-in shows no zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * The live list: overlays added to it are drawn from the next redraw on.
	 */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Overlays get only a shadow-false pass here, whereas the add-on's MapView first calls
		// draw with shadow true, then with false.
		for (int i = 0; i < overlays.size(); i++) {
			overlays.get(i).draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				break;
			}
		}
		invalidate();
		return true;
	}
}
