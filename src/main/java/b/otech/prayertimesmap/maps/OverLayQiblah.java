package b.otech.prayertimesmap.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

/**
 * show the line of the qiblah from the center of the map to the kaaba.
 */
public class OverLayQiblah extends OverLayLocation {
	/** The kaaba in microdegrees (21.4225 N, 39.8262 E). */
	private static final GeoPoint KAABA = new GeoPoint(21422500, 39826200);

	/**
	 * Draw the point of the location and the line to the kaaba
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The line goes first, so that the dot of the location stays on top of it.
		if (!shadow) {
			Projection projection = mapView.getProjection();
			Point centerPoint = projection.toPixels(mapView.getMapCenter(), null);
			Point kaabaPoint = projection.toPixels(KAABA, null);

			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(3);
			canvas.drawLine(centerPoint.x, centerPoint.y, kaabaPoint.x, kaabaPoint.y, paint);
		}
		super.draw(canvas, mapView, shadow);
	}

}
