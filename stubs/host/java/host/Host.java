/*
 * The host's part under Robolectric, for the launcher and the tests: the replacement server
 * (stubs/server) on 127.0.0.1, a Wi-Fi network and a mounted SD card for the device, and the
 * main looper run until every AsyncTask the app started has finished and its result is handed on. AsyncTasks run one at
 * a time, in order, as on the device (AsyncTask's default serial executor).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import server.ReplacementServer;

public final class Host {
	public static final int PORT = 8650;
	private static final AtomicInteger running = new AtomicInteger();
	private static final ExecutorService pool = Executors.newSingleThreadExecutor();
	private static ReplacementServer server;

	private Host() {
	}

	/** A fresh server from the data file, Wi-Fi, the SD card, and AsyncTasks counted so settle() can wait for them. */
	public static void start() {
		stopServer();
		server = ReplacementServer.start(PORT, new File("stubs/server/data"));
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			pool.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
		network(ConnectivityManager.TYPE_WIFI, "WIFI");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Makes a connected network of the given type and name, with no extra info, the active one. */
	public static void network(int type, String name) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until no task is running and nothing is left to do, at most 20 s. */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while ((running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
				&& System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
