/*
 * Robolectric tests for the smaller screens and helpers. They cover closing AdsClick, the WebView
 * setup in UChronic, the About text, the boot receiver's registration and XmlResource's tag
 * lookups.
 */
package org.dalsano.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void adsClickClosesOnItsButton() {
		AdsClick ads = Robolectric.buildActivity(AdsClick.class).setup().get();
		ads.findViewById(R.id.btnCloseAds).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void uChronicLoadsItsPageWithJavaScript() {
		UChronic uc = Robolectric.buildActivity(UChronic.class).setup().get();
		WebView web = (WebView) uc.findViewById(R.id.uChronicWebView);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The shadow records the last URL the WebView was asked to load.
		assertEquals("http://apps-server.example/InterLive/seriea.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsTheAppName() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("InterLive", ((TextView) about.findViewById(R.id.about_content)).getText().toString());
	}

	@Test
	public void bootReceiverIsRegisteredForBootCompletedAndRuns() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Receivers are resolved from the manifest, and BootReceiver is expected as the first
		// match.
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(boot, 0);
		assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);
		// Idling the main looper runs the receiver, so the test passes as long as it throws
		// nothing.
		RuntimeEnvironment.getApplication().sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void xmlResourceReadsSettingsTagsAndAnswersNoForAnAbsentOne() throws Exception {
		About about = Robolectric.buildActivity(About.class).setup().get();
		XmlResource xml = new XmlResource();
		// The lookups take the activity as their context. A tag that is absent is expected to
		// answer "no".
		assertEquals("en", xml.getEventsFromAnXML(about, "lng"));
		assertEquals("3922", xml.getEventsFromAnXML(about, "cronic_id"));
		assertEquals("no", xml.getEventsFromAnXML(about, "update"));
	}
}
