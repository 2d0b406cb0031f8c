package b.otech.prayertimesmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import b.otech.prayertimesmap.maps.MainMap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import webservices.WebServices;

/**
 * The start: runs the app as Android would, under Robolectric, with the web services' stand-in
 * up. It opens the launcher activity, prints the text on its screen and writes a picture of the
 * screen to target/mainmap.png. Surefire runs it only when named: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		WebServices.start();
		MainMap main = Robolectric.setupActivity(MainMap.class);
		System.out.println(((TextView) main.findViewById(R.id.TextView_main)).getText());

		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/mainmap.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
