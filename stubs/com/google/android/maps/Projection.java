/*
 * Stand-in for the Google Maps add-on's Projection: places a GeoPoint on the MapView's pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
	Point toPixels(GeoPoint in, Point out);
}
