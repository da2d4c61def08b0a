package pl.evrodor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cityportal.PortalServer;

import com.facebook.Session;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;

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
		portal.useAsProxy();
		restartProcess();
		Session.setActiveSession(null);
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Forgets what lives only in memory, as a new process would; data.bin stays. */
	protected static void restartProcess() throws Exception {
		Field instance = DataStorageManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		NewsActivity.downloaded = false;
	}

	protected static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int type = 0; type < 2; type++) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
