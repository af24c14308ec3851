/*
 * Base class for the Robolectric UI tests. Before each test it resets app statics, starts the stub
 * server and launches the main activity. The tests then drive the activity through helpers that
 * find views by their text, tap them as a user would, page lists, press Back and read the latest
 * dialog. Every helper that acts on the screen calls Host.settle before returning.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.login.LoginManager;

import host.Host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ReplacementServer;

/** Starts each test on a fresh replacement server with the app's statics as a new process has them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected DnsTwitter_package50 main;
	/**
	 * Set only by serveEdited; JUnit makes a new instance for each test, so it never carries over
	 * from one test to the next.
	 */
	private ReplacementServer ownServer;

	@Before
	public void startHost() {
		// Statics outlive a single test in the same JVM, so they are reset before Host.start.
		Constants.isLogIn = false;
		Constants.mobileNumber = "";
		Constants.positionList = null;
		Constants.voteInfoSelectId = "";
		Constants.voteCommentDetail = "";
		ReflectionHelpers.setStaticField(DnsTwitter_package50.class, "mMessageCount", "");
		Host.start();
	}

	@After
	public void stopHost() {
		Host.stopServer();
		if (ownServer != null) {
			ownServer.stop();
		}
	}

	/** Serves a copy of the server's data file, changed by edit, in place of the host's server. */
	protected void serveEdited(UnaryOperator<String> edit) throws IOException {
		// Frees Host.PORT for the replacement server started below.
		Host.stopServer();
		File dir = Files.createTempDirectory("data").toFile();
		// The path is relative to the working directory; edit gets the whole file as one string,
		// for example s -> s.replace(a, b).
		String data = new String(Files.readAllBytes(new File("stubs/server/data/data.xml").toPath()), "UTF-8");
		Files.write(new File(dir, "data.xml").toPath(), edit.apply(data).getBytes("UTF-8"));
		// Files.copy does not create parent directories, so pics must exist first.
		new File(dir, "pics").mkdir();
		for (File pic : new File("stubs/server/data/pics").listFiles()) {
			Files.copy(pic.toPath(), new File(dir, "pics/" + pic.getName()).toPath());
		}
		ownServer = ReplacementServer.start(Host.PORT, dir);
	}

	protected DnsTwitter_package50 launch() {
		main = Robolectric.buildActivity(DnsTwitter_package50.class).setup().get();
		Host.settle();
		return main;
	}

	/** Launches, logged in when asked by the auto-login of the server's first user, saved as the login form saves it. */
	protected DnsTwitter_package50 launch(boolean loggedIn) {
		if (loggedIn) {
			// Saved before the activity is built, so the login already exists when the activity
			// starts.
			new LoginManager(RuntimeEnvironment.getApplication(), Context.MODE_PRIVATE)
					.saveUserInfo("13800000001", "123456", true, true);
		}
		return launch();
	}

	/** Taps a bottom tab: 0 news, 1 interaction, 2 comment, 3 map, 4 more. */
	protected void tab(int index) {
		tap(((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(index));
	}

	protected static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.settle();
	}

	/** Presses a paging button of the page shown; a list is first scrolled to its paging row. */
	protected void page(int buttonId) {
		ListView list = (ListView) main.findViewById(R.id.listview);
		if (list != null && list.isShown()) {
			// Brings the paging row on screen: with 20 items plus the paging row, getCount() is 21
			// and position 20 is selected.
			list.setSelection(list.getCount() - 1);
			Host.settle();
		}
		View button = main.findViewById(buttonId);
		// Fails the test when the button is hidden; a missing button throws instead.
		assertTrue(button.isShown());
		button.performClick();
		Host.settle();
	}

	/** The visible TextView (or subclass) in the activity whose text contains the given text. */
	protected static TextView text(Activity activity, String text) {
		return text(activity.getWindow().getDecorView(), text);
	}

	protected static TextView text(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matches by substring in depth-first order, so text(main, "开幕日") returns whichever of
		// "开幕日" or "开幕日 1" comes first.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = text(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view showing the text as a user would: a list row through its list, else the view or its clickable parent. */
	protected static void tap(Activity activity, String text) {
		View view = text(activity, text);
		if (view == null) {
			throw new AssertionError("not on screen: " + text);
		}
		tap(view);
	}

	protected static void tap(View view) {
		View row = view;
		// row tracks the AdapterView's direct child that contains view; the loop ends at the view
		// root, which is not a View.
		for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(row);
				// Even a clickable button inside a list row becomes an item click on that row,
				// which is why page calls performClick directly.
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				Host.settle();
				return;
			}
			row = (View) parent;
		}
		View target = view;
		// Outside any list, the click goes to the first clickable ancestor, or to the topmost view
		// when none is clickable.
		while (!target.isClickable() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		target.performClick();
		Host.settle();
	}

	protected static AlertDialog alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Title and message of the latest alert dialog still showing, or "" when none shows. */
	protected static String alertText() {
		AlertDialog dialog = alert();
		if (dialog == null) {
			return "";
		}
		// Tests split this on "|" and take part 0 to compare the title alone.
		return shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
	}
}
