/*
 * Receives each prayer alarm broadcast, opens PrayerShow with the same extras, and toasts the
 * slot's name.
 */
package b.otech.prayertimesmap.prayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import b.otech.prayertimesmap.Const;

public class PrayerTimeList extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Intent intPr = new Intent(context, PrayerShow.class);
        // This flag is needed to start an activity from a receiver's context, which has no task.
        intPr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intPr.putExtras(intent.getExtras());
        context.startActivity(intPr);
        Toast.makeText(context, intent.getStringExtra(Const.ATHANNAME), Toast.LENGTH_LONG).show();
    }
}
