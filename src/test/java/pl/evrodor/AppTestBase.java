/*
 * Base of the Robolectric UI tests. Before each test a PortalServer is started from its default
 * directory and set as the proxy, then in-memory app state is dropped so every test starts like a
 * new process. The helpers launch activities, follow the intents the app starts, read list rows
 * and ids, and pump the main looper until a condition holds. Subclasses combine them as launch,
 * click, next or read, then waitFor before asserting.
 */
package pl.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cityportal.PortalServer;

import com.facebook.Request;
import com.facebook.Session;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.evrodor.classes.News;
import pl.evrodor.storage.DataStorageManager;

/**
 * Each test starts as a new process would: a fresh portal replacement reached through the proxy
 * settings, no DataStorageManager yet, and the stored lists not yet downloaded.
 */
public abstract class AppTestBase {

	protected PortalServer portal;

	@Before
	public void startPortal() throws Exception {
		portal = new PortalServer(PortalServer.defaultDir());
		portal.start();
		// The proxy is set before anything runs, so every request the app makes reaches this
		// server and is recorded in its requests list.
		portal.useAsProxy();
		restartProcess();
		// Clears the active Facebook session and the recorded feed posts, so each test sees only
		// its own posts.
		Session.setActiveSession(null);
		Request.FEED.clear();
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Forgets what lives only in memory, as a new process would; data.bin stays. */
	protected static void restartProcess() throws Exception {
		// Reflection nulls the static singleton, so the next getInstance builds a new manager that
		// reads data.bin again, as the favourites test relies on.
		Field instance = DataStorageManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Without this reset a new NewsActivity would take the lists as already downloaded in this
		// process.
		NewsActivity.downloaded = false;
	}

	protected static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, and network types 0 and 1 (mobile and Wi-Fi) reported as
		// disconnected, the app falls back to its stored lists.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int type = 0; type < 2; type++) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Starts the launcher activity and waits for its first page. */
	protected static NewsActivity launch() throws InterruptedException {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// setup runs create, start and resume. The first page arrives from a background download,
		// so the test waits until the adapter shows rows.
		waitFor(() -> list(activity).getAdapter().getCount() > 0);
		return activity;
	}

	/** The activity that the app asked to start last, started as that intent asks. */
	protected static <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Checking the class first gives a clear failure; building from the same intent passes its
		// extras on to the activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Taps the row at position in the news list and opens the reader that it starts. */
	protected static ActivityController<NewsViewActivity> read(NewsActivity activity, int position) {
		// getView builds a new row whose click listener is the app's own, so the click starts the
		// reader just as a tap would.
		list(activity).getAdapter().getView(position, null, list(activity)).performClick();
		return next(NewsViewActivity.class);
	}

	protected static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView1);
	}

	/** The news ids that the list shows, in order. */
	protected static List<Integer> ids(Activity activity) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < list(activity).getAdapter().getCount(); i++) {
			ids.add(((News) list(activity).getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	/** The ids from down to to, as the newest list shows them. */
	protected static List<Integer> range(int from, int to) {
		List<Integer> ids = new ArrayList<>();
		for (int id = from; id >= to; id--) {
			ids.add(id);
		}
		return ids;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms is about ten seconds, plus idle time. The condition is checked after
		// each idle so that results posted by background work run first. waitFor(() -> true)
		// therefore drains the looper once.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}
}
