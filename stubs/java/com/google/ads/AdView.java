/* Stand-in for the old AdMob SDK's AdView banner: an ad service that is not served by the
 * registries. An empty view that layouts inflate; loadAd shows no ad, so it takes no room. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
