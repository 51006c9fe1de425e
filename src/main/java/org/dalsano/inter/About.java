/*
 * Activity that only shows the about layout when it is created.
 */
package org.dalsano.inter;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
