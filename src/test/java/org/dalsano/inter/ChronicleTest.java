/*
 * Robolectric tests for both chronicle activities and for the settings files, language menu, reset
 * and update check they share. Before each test a FeedServer answers from the stubs/feed folder on
 * a free loopback port, and the JVM's http proxy properties are pointed at it, so the app's HTTP
 * requests reach it unchanged. Tests that need another answer point the proxy elsewhere. After
 * each test the server is stopped and the properties cleared. The texts helper flattens a table
 * into its row and banner texts.
 */
package org.dalsano.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import feed.FeedServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ChronicleTest {

	private FeedServer feed;

	@Before
	public void startFeed() throws Exception {
		// The path is resolved against the working directory, so tests must run from the project
		// root.
		feed = new FeedServer(new File("stubs/feed"));
		// Port 0 lets the server pick a free port, and start answers that port for the proxy.
		proxyTo(feed.start(0));
	}

	@After
	public void stopFeed() {
		feed.stop();
		// System properties are JVM-wide and outlive this class, so leaving them set would send
		// later tests to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void proxyTo(int port) {
		// Only the http properties are set, so only plain-HTTP requests are redirected.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** The texts of a table's rows and banners, in order. */
	private List<String> texts(Activity activity, int id) {
		List<String> texts = new ArrayList<String>();
		ViewGroup table = (ViewGroup) activity.findViewById(id);
		for (int i = 0; i < table.getChildCount(); i++) {
			View v = table.getChildAt(i);
			// A TableRow is reduced to its first child, while a banner added straight to the table
			// is read as it is. Any child that is not a TextView is skipped.
			if (v instanceof TableRow) v = ((TableRow) v).getChildAt(0);
			if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	@Test
	public void serieAChronicleCreatesSettingsMovesToTheNextMatchAndShowsIt() throws Exception {
		Kronika kronika = Robolectric.buildActivity(Kronika.class).setup().get();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "InterLive/settings.xml").isFile());
		// The chronicle is expected to have stored 3923 as its match id. The rows below belong to
		// that match.
		assertEquals("3923", new LogsOnXml().readID());
		// A goal banner precedes the event row of the same minute for Inter's goals only. The 45+2
		// equaliser gets no banner, which gives the 2-1 score checked next.
		assertEquals(Arrays.asList(
				"INTER GOOOAAAL!------|1st Time|-------|MIN:12|",
				"|1st Time|-|Min:12|\nMilito scores from the edge of the box!\n",
				"|1st Time|-|Min:45+2|\nThe rest equalise with a header.\n",
				"INTER GOOOAAAL!------|2nd Time|-------|MIN:67|",
				"|2nd Time|-|Min:67|\nSneijder curls in a free kick!\n",
				"|2nd Time|-|Min:90+12|\nYellow card for time wasting.\n"),
				texts(kronika, R.id.tableLayout1));
		assertEquals(Arrays.asList("\t  \tINTER  2   -   1  THE REST"), texts(kronika, R.id.tLGoals));
		assertEquals("Chronic will refresh in 60 sec.", ((TextView) kronika.findViewById(R.id.refresh)).getText().toString());
	}

	/** The chronicle's refresh thread started since before, once it sleeps its 60 s. */
	private Thread sleepingRefresh(Set<Thread> before, Class<?> chronicle) throws Exception {
		Thread refresh = null;
		// The loop polls up to 500 times at 10 ms, about 5 s in all. Each pass takes a new thread
		// that is running code of a nested or anonymous class of the chronicle, and it stops once
		// that thread is in its timed sleep. A later match in the same pass replaces an earlier
		// one.
		for (int wait = 0; wait < 500 && (refresh == null || refresh.getState() != Thread.State.TIMED_WAITING); wait++) {
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
				for (StackTraceElement frame : t.getValue())
					if (!before.contains(t.getKey()) && frame.getClassName().startsWith(chronicle.getName() + "$")) refresh = t.getKey();
			Thread.sleep(10);
		}
		assertEquals(Thread.State.TIMED_WAITING, refresh.getState());
		return refresh;
	}

	@Test
	public void serieAChronicleRebuildsItselfEveryMinute() throws Exception {
		// The snapshot is taken before the activity exists, so threads left by earlier tests are
		// never taken for this refresh thread.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Kronika kronika = Robolectric.buildActivity(Kronika.class).setup().get();
		View table = kronika.findViewById(R.id.tableLayout1);
		// wake the refresh thread from its 60 s sleep instead of waiting it out
		Thread refresh = sleepingRefresh(before, Kronika.class);
		// While the thread still sleeps, the table is still the original view.
		assertSame(table, kronika.findViewById(R.id.tableLayout1));
		// Interrupting ends the sleep early. join then waits for the thread to finish, so the
		// main-looper work it leaves is queued before idle() runs it.
		refresh.interrupt();
		refresh.join();
		shadowOf(Looper.getMainLooper()).idle();
		// A different view instance shows that the layout was rebuilt, and the row count matches
		// the first test's six rows.
		assertNotSame(table, kronika.findViewById(R.id.tableLayout1));
		assertEquals(6, texts(kronika, R.id.tableLayout1).size());
	}

	@Test
	public void bothChroniclesStopRebuildingOnceDestroyed() throws Exception {
		for (Class<? extends Activity> chronicle : Arrays.asList(Kronika.class, ChampionsKronika.class)) {
			// The snapshot is retaken on each pass so the Kronika thread from the first pass is
			// not picked up for ChampionsKronika.
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(chronicle).setup();
			View table = controller.get().findViewById(R.id.tableLayout1);
			Thread refresh = sleepingRefresh(before, chronicle);
			// Destroying comes before the wake-up, so the same table afterwards shows that a
			// destroyed chronicle does not rebuild.
			controller.pause().stop().destroy();
			refresh.interrupt();
			refresh.join();
			shadowOf(Looper.getMainLooper()).idle();
			assertSame(table, controller.get().findViewById(R.id.tableLayout1));
		}
	}

	@Test
	public void championsChronicleShowsTheNextMatchAndReadsNothingFrom3908() throws Exception {
		ChampionsKronika champions = Robolectric.buildActivity(ChampionsKronika.class).setup().get();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "InterLive/settings2.xml").isFile());
		assertEquals("3903", new LogsOnXml2().readID());
		// This chronicle's banner reads GOOOL, and extra time appears as a third period.
		assertEquals(Arrays.asList(
				"|1st Time|-|Min:7|\nEarly goal for the rest.\n",
				"INTER GOOOL!------|2nd Time|-------|MIN:45+1|",
				"|2nd Time|-|Min:45+1|\nEto o levels it!\n",
				"INTER GOOOL!------|3rd Time|-------|MIN:5|",
				"|3rd Time|-|Min:5|\nPandev wins it in extra time.\n"),
				texts(champions, R.id.tableLayout1));
		assertEquals(Arrays.asList("\t  \tINTER  2   -   1  THE REST"), texts(champions, R.id.tLGoals));

		// With the stored id moved to 3908, a fresh chronicle is expected to show no rows and a
		// 0-0 score.
		new LogsOnXml2().UpdateSettings("cronic_id", "3908");
		champions = Robolectric.buildActivity(ChampionsKronika.class).setup().get();
		assertEquals(0, texts(champions, R.id.tableLayout1).size());
		assertEquals(Arrays.asList("\t  \tINTER  0   -   0  THE REST"), texts(champions, R.id.tLGoals));
	}

	@Test
	public void withoutConnectionBothChroniclesShowTheirRedRows() throws Exception {
		// Binding a free port and closing it leaves a port with no listener, so proxied requests
		// fail to connect.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		proxyTo(closed.getLocalPort());
		Activity[] chronicles = {
				Robolectric.buildActivity(Kronika.class).setup().get(),
				Robolectric.buildActivity(ChampionsKronika.class).setup().get() };
		for (Activity chronicle : chronicles) {
			List<String> rows = texts(chronicle, R.id.tableLayout1);
			// Each chronicle shows two rows: the first with the message in the other language, and
			// the second in English with red text.
			assertEquals(2, rows.size());
			assertTrue(rows.get(0).contains("Ju Lutem Ri-shikoni Lidhjen me Internetin"));
			assertTrue(rows.get(1).contains("Please check Internet connection"));
			TableRow red = (TableRow) ((ViewGroup) chronicle.findViewById(R.id.tableLayout1)).getChildAt(1);
			assertEquals(Color.RED, ((TextView) red.getChildAt(0)).getCurrentTextColor());
		}
	}

	@Test
	public void languageMenuSetsBothSettingsAndTheNextChronicleFollows() throws Exception {
		// Building both chronicles first creates settings.xml and settings2.xml, as the first
		// tests check, so the menu has files to update.
		Robolectric.buildActivity(Kronika.class).setup();
		Robolectric.buildActivity(ChampionsKronika.class).setup();
		InterLiveActivity main = Robolectric.buildActivity(InterLiveActivity.class).setup().get();
		// A RoboMenu lets the options menu be inflated and its items selected without an action
		// bar.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);

		assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.ita)));
		assertEquals("it", new LogsOnXml().readLng());
		assertEquals("it", new LogsOnXml2().readLng());
		Kronika kronika = Robolectric.buildActivity(Kronika.class).setup().get();
		// Index 1 is the first event row after the goal banner, now in Italian.
		assertEquals("|1st Time|-|Min:12|\nMilito segna dal limite dell area!\n", texts(kronika, R.id.tableLayout1).get(1));

		assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.eng)));
		assertEquals("en", new LogsOnXml().readLng());
		assertEquals("en", new LogsOnXml2().readLng());
	}

	@Test
	public void resetRewritesBothSettingsAndWalksToTheLastMatchTheFeedHolds() throws Exception {
		LogsOnXml lox = new LogsOnXml();
		LogsOnXml2 lox2 = new LogsOnXml2();
		// Fresh files are written and then given non-default values, so the values asserted after
		// the reset can only come from the reset itself.
		lox.createXmlFile();
		lox.writeToNewSettings();
		lox2.createXmlFile();
		lox2.writeToNewSettings();
		lox.UpdateSettings("lng", "it");
		lox.UpdateSettings("ver", "0.9");
		lox2.UpdateSettings("lng", "it");
		lox2.UpdateSettings("cronic_id", "3950");

		InterLiveActivity main = Robolectric.buildActivity(InterLiveActivity.class).setup().get();
		main.findViewById(R.id.btnReset).performClick();
		// The reset is expected to restore en and 1.0 in both files. The ids become 3931 and 3903,
		// not the values set before it.
		assertEquals(Arrays.asList("en", "3931", "1.0"), Arrays.asList(lox.readLng(), lox.readID(), lox.readVer()));
		assertEquals(Arrays.asList("en", "3903", "1.0"), Arrays.asList(lox2.readLng(), lox2.readID(), lox2.readVer()));
	}

	@Test
	public void updateCheckAnswersWhetherTheServedVersionDiffers() throws Exception {
		new LogsOnXml().createXmlFile();
		new LogsOnXml().writeToNewSettings();
		// Against the stubs/feed folder the check answers false.
		assertFalse(new ReadFromSource().CheckNextUpdate());

		// A temporary folder holding only a version file of 1.1 makes the served version differ.
		File newer = Files.createTempDirectory("feed").toFile();
		Files.write(new File(newer, "InterLiveVer.txt").toPath(), "1.1\n".getBytes("UTF-8"));
		FeedServer newerFeed = new FeedServer(newer);
		proxyTo(newerFeed.start(0));
		try {
			assertTrue(new ReadFromSource().CheckNextUpdate());
			// The check answers true but leaves the stored version at 1.0.
			assertEquals("1.0", new LogsOnXml().readVer());
		} finally {
			// The proxy still points at this port afterwards, and @After clears it.
			newerFeed.stop();
		}
	}
}
