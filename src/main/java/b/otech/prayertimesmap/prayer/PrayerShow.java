package b.otech.prayertimesmap.prayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import b.otech.prayertimesmap.Const;
import b.otech.prayertimesmap.R;

/**
 * Show the name of the prayer and play its athan until the screen is closed.
 */
public class PrayerShow extends Activity {
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeshow);

        Bundle extras = getIntent().getExtras();
        TextView name = (TextView) findViewById(R.id.TextView01);
        name.setText(extras.getString(Const.ATHANNAME));
        // Al-Fager has its own athan; the other four share one.
        int media = extras.getInt(Const.MEDIAPRAYER) == Const.FAGER ? R.raw.fajr : R.raw.nfajr;
        mediaPlayer = MediaPlayer.create(this, media);
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
