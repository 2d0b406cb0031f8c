/*
 * Stand-in for the Google Maps add-on's MapActivity, which no registry serves: a plain Activity
 * with the one member the app's activities override.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
