/*
 * Map overlay that marks the current map center with a small filled black circle, redrawn each
 * time the map draws its overlays.
 */
package b.otech.prayertimesmap.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

/**
 * show the the point from the qiblah on the map.
 */
public class OverLayLocation extends Overlay {

	/**
	 * Draw the point of the location
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		Projection projection = mapView.getProjection();
		GeoPoint centerGeoPoint = mapView.getMapCenter();

		// Paints only on the non-shadow pass, so the dot is drawn once per frame rather than
		// twice.
		if (!shadow) {
			Point centerPoint = new Point();
			projection.toPixels(centerGeoPoint, centerPoint);

			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setAntiAlias(true);
			int rad = 3;
			// A square box reaching rad=3 pixels each way gives a 6-by-6 bounding box, so the oval
			// is a circle.
			RectF ovalCenter = new RectF(centerPoint.x - rad, centerPoint.y
					- rad, centerPoint.x + rad, centerPoint.y + rad);
			canvas.drawOval(ovalCenter, paint);
		}

	}

}
