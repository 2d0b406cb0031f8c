/*
 * Schedules five daily repeating wake-up alarms from a stored string of hour and minute pairs,
 * through one shared instance. storeStringOnly writes that string to shared preferences without
 * touching alarms. storeTime reads the string back, turns each pair into the next matching clock
 * time, and registers a broadcast to PrayerTimeList carrying that slot's media type and name.
 */
package b.otech.prayertimesmap.prayer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import b.otech.prayertimesmap.Const;

import java.util.Calendar;

public class PrayerAlarm {
    private static PrayerAlarm prayerAlarm = new PrayerAlarm();
    private AlarmManager am;
    private int[] mediaType;
    private String[] athanNames = {Const.SFAGER, Const.SZOHER, Const.SASR, Const.SMGREB, Const.SISHA};
    private Intent intRec;
    private PendingIntent intPryList;

    /**
     * constructor class
     */
    private PrayerAlarm() {
        super();
        // Only the first slot gets Const.FAGER and the other four get Const.NFAGER; indexes line
        // up with athanNames.
        mediaType = new int[]{Const.FAGER, Const.NFAGER, Const.NFAGER, Const.NFAGER, Const.NFAGER};
    }

    public static PrayerAlarm getInstance() {
        return prayerAlarm;
    }

    /**
     * storing the times in shared prefernece only without starting the alarm
     *
     * @param myCon : the parent to make the changes to
     */
    public void storeStringOnly(Context myCon, String storeIt) {
        SharedPreferences myshare = myCon.getSharedPreferences(Const.SHAREDNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor = myshare.edit();
        myeditor.putString(Const.SHAREDATIMES, storeIt);
        // commit writes synchronously, so a storeTime call right after sees the new string.
        myeditor.commit();
    }

    public void storeTime(Context myCon) {
        am = (AlarmManager) myCon.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        long dayMillis = AlarmManager.INTERVAL_DAY;
        long currentTimeMillis = System.currentTimeMillis();

        SharedPreferences myshare = myCon.getSharedPreferences(Const.SHAREDNAME, Context.MODE_PRIVATE);
        String timing = myshare.getString(Const.SHAREDATIMES, Const.SHAREDATIMESDEF);
        // Expects at least ten integer tokens, hour then minute for each slot, e.g. "5 10 12 30
        // ...". Fewer or non-numeric tokens throw, and alarms set for earlier slots stay in place.
        String[] mytimes = timing.split(" ");
        int x = 0;
        long waitNext;
        long waitTime;
        for (int i = 0; i < 5; i++) {
            int hours = Integer.parseInt(mytimes[x++]);
            int min = Integer.parseInt(mytimes[x++]);
            cal.clear();
            // Starts from today's date, so only the clock fields change below.
            cal.setTimeInMillis(currentTimeMillis);
            cal.set(Calendar.HOUR_OF_DAY, hours);
            cal.set(Calendar.MINUTE, min);
            cal.set(Calendar.SECOND, 0);
            waitNext = 0;
            waitTime = cal.getTimeInMillis();
            intRec = new Intent(myCon, PrayerTimeList.class);
            intRec.putExtra(Const.MEDIAPRAYER, mediaType[i]);
            intRec.putExtra(Const.ATHANNAME, athanNames[i]);
            // The data URI differs per slot, which keeps the five PendingIntents apart, since they
            // share request code 0 and intent matching compares data.
            intRec.setData(Uri.parse(athanNames[i]));
            intPryList = PendingIntent.getBroadcast(myCon, 0, intRec, 0);
            // Example: at 14:00 a 12:30 slot has already passed, so the first trigger is tomorrow
            // at 12:30, then every day after.
            if (waitTime < currentTimeMillis) {
                waitNext = waitTime + dayMillis;
                am.setRepeating(AlarmManager.RTC_WAKEUP, waitNext, dayMillis, intPryList);
            }
            else{
                waitNext = waitTime;
                am.setRepeating(AlarmManager.RTC_WAKEUP, waitNext, dayMillis, intPryList);
            }
        }
    }
}
