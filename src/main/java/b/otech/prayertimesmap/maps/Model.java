package b.otech.prayertimesmap.maps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import b.otech.prayertimesmap.ErrorShow;

import com.google.android.maps.MapView;

/**
 * load the times of the current map location and store the time.
 */
public class Model {
	private static Model model = null;
	private boolean prayerLoad = false;

	private Model() {

	}

	public static Model getInstance() {
		if (model == null) {
			model = new Model();
		}
		return model;
	}

	public void loadPrayerTime(final Context context, final MapView mapView) {
		// Ignores a new request while one is in progress. The flag is set here, before the load
		// starts, and cleared on cancel or after the result is shown.
		if (!prayerLoad) {
			prayerLoad = true;
			final ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading ...");
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					prayerLoad = false;

				}
			});
			// The Handler is bound to the thread that calls this method. Only dialog work is
			// posted back to it, while both network calls run on the worker thread.
			final Handler han = new Handler();
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					han.post(new Runnable() {

						@Override
						public void run() {
							progressDialog.show();

						}
					});
					String times = PrayerLoadOnline.loadPrayerFromSite(context,
							mapView);
					final AlertDialog.Builder builder = PrayerLoadOnline.showDialog(context,
							times);
					han.post(new Runnable() {

						@Override
						public void run() {

							try {
								progressDialog.dismiss();
								builder.show();
							} catch (Exception e) {
								ErrorShow.getInstance().makeTost(context);
							} finally {
								prayerLoad = false;
							}

						}
					});

				}
			});
			thread.start();

		}
	}
}
