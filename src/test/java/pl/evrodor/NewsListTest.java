/*
 * Tests the news list activity. It covers the first page and paging, the newest, top and
 * favourites tabs with their button backgrounds, and behaviour when the portal is down or the
 * device is offline. The portal holds news ids 34 down to 1 and pages come 15 at a time: 34..20,
 * 19..5, then the short page 4..1. The stored lists in data.bin, written by DataStorageManager,
 * are what the offline tests read back.
 */
package pl.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import pl.evrodor.classes.News;
import pl.evrodor.storage.DataStorageManager;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends AppTestBase {

	private static int background(NewsActivity activity, int button) {
		// getCreatedFromResId identifies which drawable resource a background was made from, so
		// tab highlighting can be compared with resource ids.
		return shadowOf(activity.findViewById(button).getBackground()).getCreatedFromResId();
	}

	private long requests(String part) {
		// Counts the GetNewsList requests whose path contains part; an empty part counts all of
		// them.
		return portal.requests.stream().filter(r -> r.startsWith("/api/GetNewsList") && r.contains(part)).count();
	}

	@Test
	public void launcherShowsFirstPageNewestFirst() throws Exception {
		NewsActivity activity = launch();
		assertEquals(range(34, 20), ids(activity));
		View first = list(activity).getAdapter().getView(0, null, list(activity));
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// The row image height is a third of the screen width.
		assertEquals(width / 3, first.findViewById(R.id.newsImage).getLayoutParams().height);
		assertEquals("CZYTAJ WIĘCEJ", ((TextView) first.findViewById(R.id.button1)).getText().toString());
		assertEquals(R.drawable.tabbuttonbgblack, background(activity, R.id.newestNews));
	}

	@Test
	public void scrollingToTheEndLoadsNextPagesUntilAShortOne() throws Exception {
		NewsActivity activity = launch();
		// Launch alone makes two list requests before any scrolling.
		waitFor(() -> requests("") == 2);
		for (int page = 2; page <= 3; page++) {
			// Selecting the last row triggers the next page. Page 2 must raise the count past 15
			// and page 3 past 30.
			list(activity).setSelection(list(activity).getAdapter().getCount() - 1);
			int count = 15 * (page - 1);
			waitFor(() -> list(activity).getAdapter().getCount() > count);
		}
		list(activity).setSelection(list(activity).getAdapter().getCount() - 1);
		// Scrolls to the end once more, then sleeps and idles so that any extra request would show
		// up. Only then are the ids and request count checked.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(range(34, 1), ids(activity));
		assertTrue(portal.requests.contains("/api/GetNewsList?from=15&limit=15&timestamp=0&links=1"));
		assertTrue(portal.requests.contains("/api/GetNewsList?from=30&limit=15&timestamp=0&links=1"));
		// two at the start, then one a page; the short third page stops paging
		assertEquals(4, requests(""));
	}

	@Test
	public void backFromTheGalleriesPagingGoesOnWithTheNextPage() throws Exception {
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
		NewsActivity activity = controller.get();
		// Built by hand rather than with launch, so that the controller stays available for the
		// lifecycle calls below.
		waitFor(() -> list(activity).getAdapter().getCount() == 15);
		list(activity).setSelection(14);
		waitFor(() -> list(activity).getAdapter().getCount() == 30 && !activity.loadingNewNews);
		activity.findViewById(R.id.galleries).performClick();
		// A full stop and restart, as when returning from the galleries screen, must not reset the
		// paging position.
		controller.pause().stop().restart().start().resume();
		list(activity).setSelection(29);
		waitFor(() -> list(activity).getAdapter().getCount() == 34);
		// from=15 was requested once, so the third page came from from=30 and paging did not start
		// again.
		assertEquals(1, requests("from=15"));
	}

	@Test
	public void unreachablePortalShowsNothingNewAndKeepsTheStoredLists() throws Exception {
		DataStorageManager storage = DataStorageManager.getInstance(launch());
		// Both stored lists must hold 15 news before the process restart, or the offline part
		// would have nothing to show.
		waitFor(() -> storage.getNewestNews().getData().getData().size() == 15
				&& storage.getBestNews().getData().getData().size() == 15);
		portal.stop();
		restartProcess();
		NewsActivity down = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// With the portal stopped, the download returns empty text. The activity still marks the
		// lists as downloaded and stops loading.
		waitFor(() -> NewsActivity.downloaded && !down.loadingNewNews);
		Thread.sleep(300);
		waitFor(() -> true);
		// Online but unreachable, the list shows nothing and the stored lists are not used.
		assertEquals(0, ids(down).size());

		restartProcess();
		goOffline();
		NewsActivity offline = launch();
		// Offline, the stored newest list is shown without any download.
		assertEquals(range(34, 20), ids(offline));
		offline.findViewById(R.id.bestScoredNews).performClick();
		assertEquals(15, ids(offline).size());
	}

	@Test
	public void relaunchInTheSameProcessShowsEachNewsOnce() throws Exception {
		NewsActivity activity = launch();
		list(activity).setSelection(14);
		waitFor(() -> list(activity).getAdapter().getCount() == 30);
		// No restartProcess here, so the singleton and downloaded flag from the first launch
		// remain.
		activity.finish();
		NewsActivity again = launch();
		waitFor(() -> !again.loadingNewNews);
		// The 30 news from before appear once each, not repeated by the new first page.
		assertEquals(range(34, 5), ids(again));
		// paging starts again from=15, which adds nothing new, then from=30
		list(again).setSelection(29);
		// Two from=15 requests now exist: one from the first launch and this one. The test waits
		// for loading to stop before scrolling again.
		waitFor(() -> requests("from=15") == 2 && !again.loadingNewNews);
		// Scrolling to the top and back to the end triggers the from=30 request.
		list(again).setSelection(0);
		waitFor(() -> true);
		list(again).setSelection(29);
		waitFor(() -> ids(again).size() >= 34);
		assertEquals(range(34, 1), ids(again));
	}

	@Test
	public void topTabShowsHighestRateFirstAndNewestTabBringsNewestBack() throws Exception {
		NewsActivity activity = launch();
		activity.findViewById(R.id.bestScoredNews).performClick();
		// The top list is ready once it has 15 rows and no longer starts with the newest id 34.
		waitFor(() -> ids(activity).size() == 15 && !ids(activity).get(0).equals(34));
		float previous = 5.0f;
		for (int i = 0; i < 15; i++) {
			float rate = Float.parseFloat(((News) list(activity).getAdapter().getItem(i)).getRate());
			// Rates must not rise down the list, and the first must be 5.0.
			assertTrue(rate <= previous && (i > 0 || rate == 5.0f));
			previous = rate;
		}
		assertEquals(R.drawable.tabbuttonbgblack, background(activity, R.id.bestScoredNews));
		assertEquals(R.drawable.tabbuttonbg, background(activity, R.id.newestNews));

		activity.findViewById(R.id.newestNews).performClick();
		// Switching back rebuilds the newest list 34..20.
		waitFor(() -> ids(activity).equals(range(34, 20)));
		assertEquals(R.drawable.tabbuttonbgblack, background(activity, R.id.newestNews));
	}

	@Test
	public void offlineStartAndTabsShowTheStoredLists() throws Exception {
		NewsActivity online = launch();
		online.findViewById(R.id.bestScoredNews).performClick();
		waitFor(() -> ids(online).size() == 15 && !ids(online).get(0).equals(34));
		// Kept to compare with what the offline start shows for the top tab.
		List<Integer> top = ids(online);
		// both stored lists are written to data.bin as each arrives
		DataStorageManager storage = DataStorageManager.getInstance(online);
		waitFor(() -> storage.getNewestNews().getData().getData().size() == 15
				&& storage.getBestNews().getData().getData().size() == 15);
		restartProcess();
		goOffline();

		NewsActivity offline = launch();
		assertEquals(range(34, 20), ids(offline));
		offline.findViewById(R.id.bestScoredNews).performClick();
		// The offline top tab shows exactly the stored top list, in the same order.
		assertEquals(top, ids(offline));
		offline.findViewById(R.id.newestNews).performClick();
		assertEquals(range(34, 20), ids(offline));
	}

	@Test
	public void favouritesTabWithNoneShowsToastAndKeepsTheTab() throws Exception {
		NewsActivity activity = launch();
		activity.findViewById(R.id.favNews).performClick();
		// With no favourites a toast appears and the list and highlighted tab stay on newest.
		assertEquals("Aktualnie nie posiadasz wiadomo\u00faci oznaczonych jako ulubione", ShadowToast.getTextOfLatestToast());
		assertEquals(range(34, 20), ids(activity));
		assertEquals(R.drawable.tabbuttonbgblack, background(activity, R.id.newestNews));
		assertEquals(R.drawable.tabbuttonbg, background(activity, R.id.favNews));
	}

	@Test
	public void unreadableDataFileGivesEmptyStoredListsOffline() throws Exception {
		// Writes bytes that are not a stored list into data.bin before anything reads it.
		try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "data.bin"))) {
			out.write("not a stored list".getBytes("UTF-8"));
		}
		goOffline();
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// Offline with unreadable storage, the activity starts with an empty list and an empty
		// favourites list instead of failing.
		assertEquals(0, list(activity).getAdapter().getCount());
		assertEquals(0, DataStorageManager.getInstance(activity).getFavNews().getData().getData().size());
	}
}
