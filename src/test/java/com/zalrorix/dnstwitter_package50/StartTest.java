/*
 * Robolectric tests that start the DnsTwitter_package50 activity against the replacement server
 * and check what the first screen shows. Host.settle runs the main looper until every AsyncTask
 * the app started has finished, so assertions made after it see the loaded list. The Chinese
 * headline must match what the server answers with, so changing the server data means changing
 * these assertions.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import host.Host;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** The start: the first list from the channel data, on a recreated screen and a mobile network, and the load-error dialog. */
public class StartTest extends AppTestBase {
	@Test
	public void startShowsTabsAndTheFirstNewsList() {
		launch();
		// The tab strip must hold exactly five child views after launch, so adding or removing a
		// tab breaks this test.
		assertEquals(5, ((LinearLayout) main.findViewById(R.id.tabview)).getChildCount());
		assertNotNull(text(main, "城市新区规划公布"));
		// The loading view may be absent from the layout or merely hidden, and either case counts
		// as loaded.
		assertTrue(main.findViewById(R.id.loading) == null
				|| main.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
	}

	@Test
	public void aRecreatedMainScreenShowsTheListInItsOwnWindow() {
		ActivityController<DnsTwitter_package50> screen = Robolectric.buildActivity(DnsTwitter_package50.class).setup();
		// Settling before recreate lets the first load finish. The second settle lets the
		// recreated activity finish its own load before the list is checked.
		Host.settle();
		screen.recreate();
		Host.settle();
		// main is pointed at the controller's current activity, which after recreate is a new
		// instance, not the destroyed one.
		main = screen.get();
		assertNotNull(text(main, "城市新区规划公布"));
	}

	@Test
	public void aMobileNetworkWithoutExtraInfoLoadsTheListAndItsThumbnails() {
		// The network is set before launch so the app's first load already sees a connected mobile
		// network with no extra info.
		Host.network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		launch();
		assertNotNull(text(main, "城市新区规划公布"));
		// A thumbnail file in the picture cache on external storage shows that thumbnails were
		// fetched and saved on the mobile network as well.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Dns_TwitterPicCache/newslist_red.png").isFile());
	}

	@Test
	public void noServerLeavesTheLoadingTextAndGivesTheLoadErrorDialogWhoseButtonExits() {
		// With the server stopped before launch, every request the app makes fails.
		Host.stopServer();
		launch();
		TextView loading = (TextView) main.findViewById(R.id.loading);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(main.getString(R.string.loading), loading.getText().toString());
		assertEquals(main.getString(R.string.loaderror), shadowOf(alert()).getMessage().toString());
		tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
		// The positive button kills the process. ShadowProcess only records the kill, so the test
		// JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
