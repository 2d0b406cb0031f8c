/*
 * Stand-in for the Google Maps add-on's MapView, a renderer that no registry serves. It draws no
 * map tiles: a plain sea-blue field at one fixed scale around its centre, which starts at 0,0 and
 * is panned by dragging, with its overlays drawn on top.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	/** Pixels a degree of latitude or longitude. */
	private static final double SCALE = 4;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private double centerLat, centerLng;
	private float lastX, lastY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeoPoint getMapCenter() {
		return new GeoPoint((int) Math.round(centerLat * 1e6), (int) Math.round(centerLng * 1e6));
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				out = out == null ? new Point() : out;
				out.x = (int) Math.round(getWidth() / 2.0 + (in.getLongitudeE6() / 1e6 - centerLng) * SCALE);
				out.y = (int) Math.round(getHeight() / 2.0 - (in.getLatitudeE6() / 1e6 - centerLat) * SCALE);
				return out;
			}
		};
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			centerLng -= (event.getX() - lastX) / SCALE;
			centerLat = Math.max(-90, Math.min(90, centerLat + (event.getY() - lastY) / SCALE));
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFAAD3DF);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, true);
			overlay.draw(canvas, this, false);
		}
	}
}
