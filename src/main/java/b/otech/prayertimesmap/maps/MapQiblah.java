package b.otech.prayertimesmap.maps;

import android.os.Bundle;
import android.widget.Toast;

import b.otech.prayertimesmap.R;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

/**
 * Show the qiblah angle from the city on the map.
 */
public class MapQiblah extends MapActivity {
	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// If setting up the map or adding the overlay fails, a toast is shown instead of the
		// activity failing.
		try {
		setContentView(R.layout.map);
		MapView mapView = (MapView) findViewById(R.id.map_view);
		mapView.setBuiltInZoomControls(true);
		List<Overlay> overList = mapView.getOverlays();
		
		overList.add(new OverLayQiblah());
		}catch(Exception ex){
			Toast.makeText(MapQiblah.this, "Error Occure", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
