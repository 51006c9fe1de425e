/* Stand-in for the old AdMob SDK's AdView banner: an ad service that is not served by the
 * registries. A plain view that layouts inflate; loadAd shows no ad. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
