/*
 * Screen that shows the adsclick layout and closes itself when its close button is pressed.
 * onClick calls finish() whatever view it is given, so this listener suits that one button only.
 */
package org.dalsano.inter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class AdsClick extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adsclick);
		
		View close = findViewById(R.id.btnCloseAds);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
