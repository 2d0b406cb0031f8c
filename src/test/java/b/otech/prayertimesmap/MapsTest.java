/*
 * Robolectric tests of the map screens, run against the local web server that WebServices.start
 * opens. Most tests drive MainMap by touch: a drag pans the MapView centre, and pressing the Kaaba
 * image loads times for that centre into a dialog whose buttons decide whether they are kept.
 * Results are read back from the shared preferences under Const.SHAREDNAME and from the alarm
 * manager's scheduled alarms. One test calls PrayerLoadOnline.storeCurrentTimes directly, and the
 * last checks the pixels MapQiblah draws.
 */
package b.otech.prayertimesmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import b.otech.prayertimesmap.maps.MainMap;
import b.otech.prayertimesmap.maps.MapQiblah;
import b.otech.prayertimesmap.maps.PrayerLoadOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import webservices.WebServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences(Const.SHAREDNAME,
			Context.MODE_PRIVATE);

	/**
	 * A MotionEvent made with zero down and event times is enough for the view to read the action
	 * and position.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags the map by dx, dy pixels: at 4 pixels a degree, right moves it west, down north. */
	private static void drag(View map, float dx, float dy) {
		// ACTION_DOWN at 0,0 sets the view's last position, so the move shifts the centre by
		// exactly dx, dy.
		touch(map, MotionEvent.ACTION_DOWN, 0, 0);
		touch(map, MotionEvent.ACTION_MOVE, dx, dy);
		touch(map, MotionEvent.ACTION_UP, dx, dy);
	}

	private static String text(MainMap main) {
		return ((TextView) main.findViewById(R.id.TextView_main)).getText().toString();
	}

	/**
	 * Counts the alarms scheduled so far, so one Update can be seen to set all five.
	 */
	private int alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms().size();
	}

	/** Drags MainMap's map, presses and releases the Kaaba image and waits for the times dialog. */
	private static AlertDialog loadTimes(MainMap main, float dx, float dy) throws Exception {
		// start returns at once if the server is already running, so each test can call it.
		WebServices.start();
		drag(main.findViewById(R.id.map_view), dx, dy);
		View kaba = main.findViewById(R.id.ImageView_kaba);
		touch(kaba, MotionEvent.ACTION_DOWN, 0, 0);
		// The image shows kaba1 while pressed and kaba again once released.
		assertEquals(R.drawable.kaba1, shadowOf(kaba.getBackground()).getCreatedFromResId());
		touch(kaba, MotionEvent.ACTION_UP, 0, 0);
		assertEquals(R.drawable.kaba, shadowOf(kaba.getBackground()).getCreatedFromResId());
		// Idles the main looper and sleeps 20 ms between checks, up to 500 times (about ten
		// seconds), until the times dialog appears.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A ProgressDialog is also an AlertDialog, so it is skipped; only the dialog with the
			// result counts.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
				return (AlertDialog) dialog;
			}
			Thread.sleep(20);
		}
		fail("no times dialog");
		return null;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainMapShowsTheStoredTimesIn12HourForm() {
		MainMap main = Robolectric.setupActivity(MainMap.class);
		// The stored default times are 4:05, 13:00, 17:20, 18:01 and 20:50, shown here on a
		// 12-hour clock.
		assertEquals("Al-Fager:      4:05\nAl-Zoher:     1:00\nAl-ASR:         5:20\n"
				+ "Al-Magreb:  6:01\nAl-Isha:        8:50", text(main));
	}

	@Test
	public void theKaabaLoadsTheCentresTimesAndUpdateStoresThem() throws Exception {
		MainMap main = Robolectric.setupActivity(MainMap.class);
		// At 4 pixels a degree, -124 moves the centre 31 degrees east and 120 moves it 30 degrees
		// north.
		AlertDialog dialog = loadTimes(main, -124, 120); // to 30 N, 31 E
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.matches(
				"Al-Fager: \\d+:\\d\\d\nAl-Zoher: \\d+:\\d\\d\nAl-ASR: \\d+:\\d\\d\n"
						+ "Al-Magreb: \\d+:\\d\\d\nAl-Isha: \\d+:\\d\\d"));

		// Pressing the negative button must leave the preferences untouched.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prefs.contains(Const.SHAREDATIMES));

		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// Ten fields are five hour-minute pairs, and each hour is later than the one before.
		// Isha's hour above 12 shows they are stored on a 24-hour clock.
		String[] stored = prefs.getString(Const.SHAREDATIMES, "").split(" ");
		assertEquals(10, stored.length);
		for (int i = 0; i < 4; i++) {
			assertTrue(Integer.parseInt(stored[i * 2]) < Integer.parseInt(stored[i * 2 + 2]));
		}
		assertTrue(Integer.parseInt(stored[8]) > 12);
		assertEquals(5, alarms());
		// Splitting "Al-Fager: 4:05" on spaces and newlines gives "4:05" at index 1. MainMap's
		// text must then start with that time.
		assertTrue(text(main).startsWith("Al-Fager:      " + message.split("[ \n]")[1] + "\n"));
	}

	@Test
	public void whereTheTimesCantBeHadTheDialogSaysSorryAndUpdateStoresNothing() throws Exception {
		MainMap main = Robolectric.setupActivity(MainMap.class);
		// A drag of 356 reaches 89 N, where the server leaves out the times it can't compute.
		AlertDialog dialog = loadTimes(main, 0, 356); // to 89 N
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Sorry"));
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(prefs.contains(Const.SHAREDATIMES));
		assertEquals(0, alarms());
	}

	@Test
	public void storeCurrentTimesAdds12FromTheFirstHourThatIsNotLaterAndNeedsTenFields() {
		// Hours 4 and 12 are kept. The next hour, 3, is not later than 12, so 12 is added from
		// there on: 3, 6 and 7 become 15, 18 and 19.
		PrayerLoadOnline.storeCurrentTimes(context, "4 5 12 1 3 2 6 3 7 4".split(" "));
		assertEquals("4 5 12 1 15 2 18 3 19 4 ", prefs.getString(Const.SHAREDATIMES, null));
		// With only four fields, the earlier value stays as it was.
		PrayerLoadOnline.storeCurrentTimes(context, "5 6 1 2".split(" "));
		assertEquals("4 5 12 1 15 2 18 3 19 4 ", prefs.getString(Const.SHAREDATIMES, null));
	}

	@Test
	public void theQiblahMapDrawsTheCentreDotAndTheLineTowardTheKaaba() {
		MapQiblah qiblah = Robolectric.setupActivity(MapQiblah.class);
		View map = qiblah.findViewById(R.id.map_view);
		// 85.69 / 4 ≈ 21.4225, the Kaaba's latitude, so the Kaaba lies about 159 pixels right of
		// the centre on the same row.
		drag(map, 0, 85.69f); // to 21.4225 N, 0 E: the Kaaba lies due east
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		int x = map.getWidth() / 2, y = map.getHeight() / 2;
		// The centre pixel holds the location's black dot. 40 pixels to the right lies on the red
		// line; 40 to the left, or 10 below, does not.
		assertEquals(Color.BLACK, bitmap.getPixel(x, y));
		assertEquals(Color.RED, bitmap.getPixel(x + 40, y));
		assertNotEquals(Color.RED, bitmap.getPixel(x - 40, y));
		assertNotEquals(Color.RED, bitmap.getPixel(x + 40, y + 10));
	}
}
