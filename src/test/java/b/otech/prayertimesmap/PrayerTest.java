/*
 * Robolectric tests of the prayer side. They cover editing and saving times in PrayerTime,
 * scheduling alarms with PrayerAlarm.storeTime, and what happens when an alarm fires. They also
 * check PrayerShow's athan playback and rescheduling after a boot. The times live in the shared
 * preferences as a string of ten space-separated numbers, five hour-minute pairs on a 24-hour
 * clock. Scheduled alarms are read back through the alarm manager's shadow.
 */
package b.otech.prayertimesmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import b.otech.prayertimesmap.prayer.PrayerAlarm;
import b.otech.prayertimesmap.prayer.PrayerShow;
import b.otech.prayertimesmap.prayer.PrayerTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrayerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences(Const.SHAREDNAME,
			Context.MODE_PRIVATE);

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
	}

	/**
	 * Matches an alarm by the prayer name in its PendingIntent's intent, and throws AssertionError
	 * when no alarm carries that name.
	 */
	private ScheduledAlarm alarm(String athanName) {
		for (ScheduledAlarm alarm : alarms()) {
			if (athanName.equals(shadowOf(alarm.operation).getSavedIntent()
					.getStringExtra(Const.ATHANNAME))) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + athanName);
	}

	/**
	 * Builds the options menu and selects every item whose title matches. An unknown title selects
	 * nothing.
	 */
	private static void pressMenu(PrayerTime time, String title) {
		Menu menu = new RoboMenu(time);
		time.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(title)) {
				time.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
			}
		}
	}

	@Test
	public void saveFromTheMenuStoresTheChangedTimesAndSchedulesFiveAlarms() {
		PrayerTime time = Robolectric.setupActivity(PrayerTime.class);
		TimePicker asr = time.findViewById(R.id.TimePicker03);
		// Asr starts at 17:20. Setting the hour to 16 makes the saved string read "16 20" for it,
		// while the other pairs keep their defaults.
		assertEquals(17, (int) asr.getCurrentHour());
		asr.setCurrentHour(16);
		pressMenu(time, "Save");
		assertEquals("4 5 13 0 16 20 18 1 20 50 ", prefs.getString(Const.SHAREDATIMES, null));
		assertEquals(5, alarms().size());
		assertTrue(time.isFinishing());
	}

	@Test
	public void anUnreadableStringShowsTheToastAndBackStoresNothing() {
		// "4 x" can't be read as ten numbers.
		prefs.edit().putString(Const.SHAREDATIMES, "4 x").commit();
		PrayerTime time = Robolectric.setupActivity(PrayerTime.class);
		assertEquals("Error Occure", ShadowToast.getTextOfLatestToast());
		pressMenu(time, "Back");
		assertTrue(time.isFinishing());
		// Back must finish the screen without overwriting the string or scheduling alarms.
		assertEquals("4 x", prefs.getString(Const.SHAREDATIMES, null));
		assertEquals(0, alarms().size());
	}

	@Test
	public void storeTimeFiresATimeAlreadyPassedTomorrowAndRepeatsDaily() {
		// 0:00 has passed today; 23:59 has not, but in the day's last minute.
		prefs.edit().putString(Const.SHAREDATIMES, "0 0 23 59 23 59 23 59 23 59 ").commit();
		PrayerAlarm.getInstance().storeTime(context);

		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long day = AlarmManager.INTERVAL_DAY, minute = 60000;
		ScheduledAlarm fager = alarm(Const.SFAGER), zoher = alarm(Const.SZOHER);
		// Trigger times are cut to whole seconds before comparing. 0:00 has passed, so Fager fires
		// at tomorrow's midnight; Zoher fires today at 23:59, one minute before it.
		assertEquals(midnight.getTimeInMillis() + day, fager.triggerAtTime / 1000 * 1000);
		assertEquals(midnight.getTimeInMillis() + day - minute, zoher.triggerAtTime / 1000 * 1000);
		// Both alarms repeat every day.
		assertEquals(day, fager.interval);
		assertEquals(day, zoher.interval);
	}

	@Test
	public void anAlarmThatFiresOpensPrayerShowWithItsPrayerAndToastsTheName() throws Exception {
		PrayerAlarm.getInstance().storeTime(context);
		// Sending the alarm's PendingIntent and idling the looper is what delivers it, as the
		// alarm manager would.
		alarm(Const.SFAGER).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PrayerShow.class.getName(), started.getComponent().getClassName());
		// The started PrayerShow gets the prayer's number and name, and the name is also shown as
		// a toast.
		assertEquals(Const.FAGER, started.getIntExtra(Const.MEDIAPRAYER, -1));
		assertEquals(Const.SFAGER, started.getStringExtra(Const.ATHANNAME));
		assertEquals(Const.SFAGER, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void prayerShowShowsTheNameAndPlaysItsAthanUntilClosed() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// The provider gives every source a default MediaInfo. The listener collects each player's
		// shadow in creation order, so players.get(i) is the player of the i-th screen.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		int[] media = { Const.FAGER, Const.NFAGER };
		int[] sounds = { R.raw.fajr, R.raw.nfajr };
		for (int i = 0; i < 2; i++) {
			Intent intent = new Intent(context, PrayerShow.class)
					.putExtra(Const.MEDIAPRAYER, media[i]).putExtra(Const.ATHANNAME, "Prayer " + i);
			ActivityController<PrayerShow> show = Robolectric.buildActivity(PrayerShow.class, intent)
					.setup();
			assertEquals("Prayer " + i,
					((TextView) show.get().findViewById(R.id.TextView01)).getText().toString());
			ShadowMediaPlayer player = players.get(i);
			assertEquals(sounds[i], player.getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
			// Destroying the screen must release its player, which moves it to END.
			show.destroy();
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void aBootSchedulesTheFiveAlarmsAgain() {
		// No times are stored here, so the boot broadcast schedules the five alarms from the
		// defaults.
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, alarms().size());
	}
}
