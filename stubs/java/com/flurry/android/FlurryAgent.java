/* Stand-in for Flurry's FlurryAgent (analytics): the served Flurry SDK has no
 * onStartSession(Context, String). Sessions are opened and ended, nothing is sent. */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
