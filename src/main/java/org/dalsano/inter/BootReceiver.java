/*
 * On any broadcast it receives, creates a LeadBolt ad controller for the app's section and loads
 * its notification ad.
 */
package org.dalsano.inter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		AdController mycontroller = new AdController(context, "YOUR_LEADBOLT_SECTION_ID");
		mycontroller.loadNotification();
	}

}
