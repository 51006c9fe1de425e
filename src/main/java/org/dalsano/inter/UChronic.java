/*
 * Shows a single remote page in the WebView from the uchronic layout, with JavaScript enabled.
 */
package org.dalsano.inter;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UChronic extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uchronic);
		
		WebView myWebView = (WebView) findViewById(R.id.uChronicWebView);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to a
		// browser.
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.loadUrl("http://apps-server.example/InterLive/seriea.html");
	}
}
