/*
 * Robolectric tests for the main screen. JUnit builds a new instance for each test, so each test
 * gets its own activity, created and set up by the field initializers. Launching the main screen
 * queues an AdsClick start first.
 */
package org.dalsano.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterLiveActivityTest {

	private ActivityController<InterLiveActivity> controller = Robolectric.buildActivity(InterLiveActivity.class).setup();
	private InterLiveActivity activity = controller.get();

	/**
	 * Clicks the view, then pops the next queued started-activity intent and answers its target
	 * class name.
	 */
	private String clickAndGetStarted(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Reads the ImageView's private resource field by reflection, since ImageView offers no public
	 * getter for its image resource.
	 */
	private int imageOf(int id) {
		return ReflectionHelpers.<Integer>getField(activity.findViewById(id), "mResource");
	}

	@Test
	public void startShowsMainAndOpensAdsClick() {
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertTrue(activity.findViewById(R.id.bntSerieA) instanceof ImageButton);
		Intent ads = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdsClick.class.getName(), ads.getComponent().getClassName());
	}

	@Test
	public void buttonsSwapImagesAndOpenTheirScreensAndResumeRestoresImages() {
		// Drains the AdsClick start queued at launch, so each click reads its own intent.
		shadowOf(activity).getNextStartedActivity();
		assertEquals(Kronika.class.getName(), clickAndGetStarted(R.id.bntSerieA));
		assertEquals(ChampionsKronika.class.getName(), clickAndGetStarted(R.id.btnUefa));
		assertEquals(UChronic.class.getName(), clickAndGetStarted(R.id.btnUChronic));
		assertEquals(About.class.getName(), clickAndGetStarted(R.id.btnLike));
		assertEquals(R.drawable.seriea2, imageOf(R.id.bntSerieA));
		assertEquals(R.drawable.uefa2, imageOf(R.id.btnUefa));
		assertEquals(R.drawable.uchronic2, imageOf(R.id.btnUChronic));

		// Pausing and resuming is expected to restore each button's original image.
		controller.pause().resume();
		assertEquals(R.drawable.seriea, imageOf(R.id.bntSerieA));
		assertEquals(R.drawable.uefa1, imageOf(R.id.btnUefa));
		assertEquals(R.drawable.uchronic, imageOf(R.id.btnUChronic));
	}

	@Test
	public void exitClosesTheMainScreen() {
		activity.findViewById(R.id.btnExit).performClick();
		assertTrue(activity.isFinishing());
	}
}
