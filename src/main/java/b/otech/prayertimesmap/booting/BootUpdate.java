package b.otech.prayertimesmap.booting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.otech.prayertimesmap.prayer.PrayerAlarm;

/**
 * Handle broadcast for update the alarm.
 */
public class BootUpdate extends BroadcastReceiver {

	/**
	 * Call update on reboot
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// This runs for every broadcast the receiver gets, because the intent is never checked.
		PrayerAlarm.getInstance().storeTime(context);
	}

}
