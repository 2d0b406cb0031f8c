/*
 * Eagerly created singleton whose one method shows a short, generic error toast in the given
 * context.
 */
package b.otech.prayertimesmap;

import android.content.Context;
import android.widget.Toast;

public class ErrorShow {
	private static ErrorShow errorShow = new ErrorShow();

	private ErrorShow() {
	}

	public static ErrorShow getInstance() {
		return errorShow;
	}

	public void makeTost(Context c) {
		Toast.makeText(c, "Error Happen", Toast.LENGTH_SHORT).show();
	}
}
