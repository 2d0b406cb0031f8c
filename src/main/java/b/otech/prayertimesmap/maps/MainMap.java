package b.otech.prayertimesmap.maps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.otech.prayertimesmap.Const;
import b.otech.prayertimesmap.R;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

/**
 * the main map show the times of the current location that the user view it on
 * the map.
 */
public class MainMap extends MapActivity {
	private MapView mapView;
	private static MainMap mainMap = null;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.mainmap);
		// Kept static so that updateMe can refresh the text after new times are stored. It holds
		// the most recently created activity.
		mainMap = this;
		mapView = (MapView) findViewById(R.id.map_view);

		updateText();

		final ImageView imageView = (ImageView) findViewById(R.id.ImageView_kaba);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Pressing only swaps the image. The load starts on release.
				case MotionEvent.ACTION_DOWN:
					imageView.setBackgroundResource(R.drawable.kaba1);
					break;
				case MotionEvent.ACTION_UP:
					Model.getInstance().loadPrayerTime(mainMap, mapView);
					imageView.setBackgroundResource(R.drawable.kaba);
					break;
				default:
					break;
				}
				return true;
			}

		});

	}

	/**
	 * update the times text view.
	 */
	private void updateText() {
		// Any parse failure or missing field leaves the text as it was.
		try {
			SharedPreferences pre = getSharedPreferences(Const.SHAREDNAME,
					Context.MODE_PRIVATE);
			String pTimes = pre.getString(Const.SHAREDATIMES,
					Const.SHAREDATIMESDEF);
			String[] temp = pTimes.split(" ");
			// The stored string has ten fields. Hours above 12 are shown in 12-hour form, so 17
			// becomes 5, while 12 stays 12. Minutes below ten get a leading zero, so 5 shows as 05.
			for (int i = 0; i < 5; i++) {
				int hour = Integer.parseInt(temp[i * 2]);
				if (hour > 12) {
					hour = hour - 12;
					temp[i * 2] = "" + hour;
				}
				int minute = Integer.parseInt(temp[i * 2 + 1]);
				if (minute < 10) {
					temp[i * 2 + 1] = "0" + minute;
				}

			}
			String times = Const.SFAGER + ":      " + temp[0] + ":" + temp[1]
					+ "\n" + Const.SZOHER + ":     " + temp[2] + ":" + temp[3]
					+ "\n" + Const.SASR + ":         " + temp[4] + ":"
					+ temp[5] + "\nAl-Magreb:  " + temp[6] + ":"
					+ temp[7] + "\nAl-Isha:        " + temp[8]
					+ ":" + temp[9];

			TextView tv = (TextView) findViewById(R.id.TextView_main);
			tv.setText(times);
		} catch (Exception e) {
		}

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * If no MainMap has been created yet, the null is caught and nothing happens.
	 */
	public static void updateMe() {
		try {
			mainMap.updateText();
		} catch (Exception e) {
		}
	}

}
