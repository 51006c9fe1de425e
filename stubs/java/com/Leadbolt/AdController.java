/* Stand-in for LeadBolt's AdController (notification ads): an ad service that is not
 * served by the registries. It shows no notification. */
package com.Leadbolt;

import android.content.Context;

public class AdController {

	public AdController(Context context, String sectionId) {
	}

	public void loadNotification() {
	}
}
