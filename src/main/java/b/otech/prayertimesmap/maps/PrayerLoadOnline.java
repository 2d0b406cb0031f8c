/*
 * Fetches the five prayer times for the map center and turns them into a string of ten
 * space-separated numbers, an hour and a minute per prayer. The time zone comes first from one web
 * service and is passed, with the coordinates, to the prayer-times service. showDialog shows that
 * string for approval, and its Update button hands the fields to storeCurrentTimes, which converts
 * them to 24-hour form, saves them and refreshes MainMap.
 */
package b.otech.prayertimesmap.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import b.otech.prayertimesmap.prayer.PrayerAlarm;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Load the times from the center of the map and save it in the application
 * settings.
 */
public class PrayerLoadOnline {

	/**
	 * Loaded from islamicfinder.org that make a request for the lat and lang of
	 * the center of the map.
	 */
	public static String loadPrayerFromSite(Context context, MapView mapView) {

		// Filled only by the loop at the end; any exception leaves it empty or partial, which
		// showDialog reports as an error since it needs ten fields.
		StringBuffer data = new StringBuffer();
		try {

			GeoPoint geoPoint = mapView.getMapCenter();
			// The map stores microdegrees, so 21422500 becomes 21.4225.
			double lat = geoPoint.getLatitudeE6() / 1000000.0;
			double lng = geoPoint.getLongitudeE6() / 1000000.0;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// Turns off external entities where the parser supports it; otherwise the
				// exception is ignored and the default settings stay.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			String timeZone;
			try (InputStream in = (new URL("http://ws.geonames.org/timezone?lat=" + lat
					+ "&lng=" + lng)).openStream()) {
				// The text of the first gmtOffset element becomes the timezone query parameter; if
				// it is absent, the exception ends the method with empty data.
				timeZone = db.parse(in)
						.getElementsByTagName("gmtOffset").item(0).getFirstChild()
						.getNodeValue();
			}

			StringBuffer urlData = new StringBuffer();

			urlData.append("http://www.islamicfinder.org");

			urlData.append("/prayer_service.php?");
			urlData.append("timezone=");
			urlData.append(timeZone);

			urlData.append("&simpleFormat=xml");

			urlData.append("&latitude=");
			urlData.append(lat);

			urlData.append("&longitude=");
			urlData.append(lng);

			String theURL = urlData.toString();

			db = dbf.newDocumentBuilder();
			Document doc;
			try (InputStream in = (new URL(theURL)).openStream()) {
				doc = db.parse(in);
			}

			String[] requestNames = { "fajr", "dhuhr", "asr", "maghrib",
					"isha", "hijri" };

			// Stops before the last name, hijri, so only five prayers are read.
			for (int i = 0; i < requestNames.length - 1; i++) {
				// A value such as "4:52" becomes "4 52", giving two fields per prayer.
				String val = doc.getElementsByTagName(requestNames[i]).item(0)
						.getFirstChild().getNodeValue().replace("\n", "")
						.replace(":", " ");
				data.append(val);
				data.append(" ");

			}

		} catch (Exception e) {
		}

		return data.toString();
	}

	/**
	 * Show dialog for the user to approve the new times of the current location
	 * or not.
	 * 
	 * @return alert dialog
	 */
	public static AlertDialog.Builder showDialog(final Context context,
			final String data) {

		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("Prayer Times :");
		final String[] temp = data.split(" ");
		// Fewer than ten fields shows an error text, yet the Update button is still added;
		// storeCurrentTimes then ignores the array because it needs exactly ten.
		if (temp.length < 10) {
			dialog
					.setMessage("Sorry , Unkown error could not get the prayer times of current city.");

		} else {
			String times = "Al-Fager: " + temp[0] + ":" + temp[1]
					+ "\nAl-Zoher: " + temp[2] + ":" + temp[3] + "\nAl-ASR: "
					+ temp[4] + ":" + temp[5] + "\nAl-Magreb: " + temp[6] + ":"
					+ temp[7] + "\nAl-Isha: " + temp[8] + ":" + temp[9];

			dialog.setMessage(times);

		}
		dialog.setPositiveButton("Update Times",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						storeCurrentTimes(context, temp);

					}
				});

		dialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		return dialog;
	}

	/**
	 * Store the times if the user approve the times. (if the time less to more,
	 * that mean the after 12 and transfer to 24 hour format).
	 */
	public static void storeCurrentTimes(Context context, String[] temp) {

		StringBuffer times = new StringBuffer();
		if (temp.length == 10) {
			int previousHour = 0;
			boolean switchToPM = false;
			for (int i = 0; i < 5; i++) {
				int hour = Integer.parseInt(temp[i * 2]);
				int minute = Integer.parseInt(temp[i * 2 + 1]);
				// Once an hour is not larger than the one before, it and every later hour get 12
				// added, so hours 4,12,3,6,8 become 4,12,15,18,20.
				if (hour <= previousHour)
					switchToPM = true;
				previousHour = hour;
				if (switchToPM)
					hour = hour + 12;

				times.append(hour);
				times.append(" ");
				times.append(minute);
				times.append(" ");
			}

			// The new string is saved before storeTime runs.
			PrayerAlarm.getInstance().storeStringOnly(context, times.toString());
			PrayerAlarm.getInstance().storeTime(context);

			// Refreshes the text in MainMap; updateMe swallows the error if no MainMap has been
			// created.
			MainMap.updateMe();
		}
	}

}
