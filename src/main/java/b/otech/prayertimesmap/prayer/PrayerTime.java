/*
 * Lets the user edit the five stored times with time pickers and save them. onCreate fills the
 * pickers from the space-separated hour and minute string in shared preferences. Choosing Save in
 * the options menu rebuilds that string from the pickers, writes it back, closes the screen,
 * reschedules the alarms through PrayerAlarm and calls MainMap.updateMe.
 */
package b.otech.prayertimesmap.prayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TimePicker;
import android.widget.Toast;

import b.otech.prayertimesmap.Const;
import b.otech.prayertimesmap.ErrorShow;
import b.otech.prayertimesmap.R;
import b.otech.prayertimesmap.maps.MainMap;

public class PrayerTime extends Activity {
    /**
     * array of TimePickr Widgets
     */
    private TimePicker[] timeArr;


    /**
     * create the Window of the Activity
     *
     * @param savedInstanceState:save sate
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time);

        //setup the Widgets
        try {
            // There are five pickers, one per hour and minute pair in the stored string, in the
            // same order.
            timeArr = new TimePicker[5];
            timeArr[0] = (TimePicker) this.findViewById(R.id.TimePicker01);
            timeArr[1] = (TimePicker) this.findViewById(R.id.TimePicker02);
            timeArr[2] = (TimePicker) this.findViewById(R.id.TimePicker03);
            timeArr[3] = (TimePicker) this.findViewById(R.id.TimePicker04);
            timeArr[4] = (TimePicker) this.findViewById(R.id.TimePicker05);
//At this Stage i have to red times from shared preferance
            SharedPreferences myshare = this.getSharedPreferences(Const.SHAREDNAME, Context.MODE_PRIVATE);
            String strTemp = myshare.getString(Const.SHAREDATIMES, Const.SHAREDATIMESDEF);
            String[] temp = strTemp.split(" ");
            int x = 0;
            for (int i = 0; i < timeArr.length; i++) {
                // x moves two tokens per picker: hour at 2i, minute at 2i+1.
                int hours = Integer.parseInt(temp[x++]);
                timeArr[i].setCurrentHour(hours);
                timeArr[i].setCurrentMinute(Integer.parseInt(temp[x++]));
            }
        } catch (Exception ex) {
            Toast.makeText(this, "Error Occure", Toast.LENGTH_SHORT).show();
        }//End trycatch


    }


    private void saveNewTime() {
        //become the time to StringBuffer and save the time with new chages
        try {
            // Produces e.g. "5 10 12 30 ... " with a trailing space, which split(" ") drops on
            // reading, so PrayerAlarm and onCreate parse it back.
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < timeArr.length; i++) {

                int hours = timeArr[i].getCurrentHour();
                temp.append(hours);
                temp.append(" ");
                temp.append(timeArr[i].getCurrentMinute());
                temp.append(" ");
            }
            SharedPreferences myshare = this.getSharedPreferences(Const.SHAREDNAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor myeditor = myshare.edit();
            myeditor.putString(Const.SHAREDATIMES, temp.toString());
            // commit is synchronous, so storeTime below reads the new string.
            myeditor.commit();
            // finish only requests closing; the rest of this method still runs.
            this.finish();
            Log.d("Saved_Times", temp.toString());

            PrayerAlarm.getInstance().storeTime(this);
            MainMap.updateMe();
        } catch (Exception ex) {
            ErrorShow.getInstance().makeTost(this);
        }

    }

    /**
     * @param menu menu item to add the option to
     * @return always true
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 are the cases matched in onOptionsItemSelected.
        menu.add(0, 0, 0, "Save");
        menu.add(0, 1, 0, "Back");
        return true;
    }//End OnCreateOption menu

    //How the menu is handled
    public boolean onOptionsItemSelected(MenuItem mi) {
        switch (mi.getItemId()) {
            case 0:
                saveNewTime();
                break;
            case 1:
                finish();
                break;
        }//End Switch selected
        // Other ids fall through to the default handling.
        return super.onOptionsItemSelected(mi);
    }
}//End Activity
