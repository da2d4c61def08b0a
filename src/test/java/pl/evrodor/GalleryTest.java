/*
 * Tests the gallery screens: the galleries list, the grid of every photo reached by "see more",
 * the paging photo viewer with its counter and description, a failed download, and the back
 * buttons. Each test starts from the news list, clicks its way in and follows the started intents
 * with next. Row heights are checked against the thumb height and the 10 dp margin through
 * ResolutionConverter.
 */
package pl.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppTestBase {

	private static GalleryList galleries() throws Exception {
		launch().findViewById(R.id.galleries).performClick();
		GalleryList activity = next(GalleryList.class).get();
		// The galleries download runs in the background; the adapter is set only once it has
		// arrived.
		waitFor(() -> ((ListView) activity.findViewById(R.id.gallerieslistView1)).getAdapter() != null);
		return activity;
	}

	private static View row(GalleryList activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.gallerieslistView1);
		// A new row view from the adapter; its grid and buttons carry the listeners under test.
		return list.getAdapter().getView(position, null, list);
	}

	private static GridView grid(View view, int id) {
		return (GridView) view.findViewById(id);
	}

	private static String counter(Activity pager) {
		return ((TextView) pager.findViewById(R.id.imgCounter)).getText().toString();
	}

	/** The description under the pager's current photo. */
	private static String shownDescription(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myfivepanelpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The current page is the child whose left edge lines up with the pager's scroll
			// offset; the other children are pages kept beside it.
			if (page.getLeft() - pager.getScrollX() == 0) {
				return ((TextView) page.findViewById(R.id.description)).getText().toString();
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void galleriesListShowsEachGalleryWithUpToTenThumbs() throws Exception {
		GalleryList activity = galleries();
		assertEquals(3, ((ListView) activity.findViewById(R.id.gallerieslistView1)).getAdapter().getCount());
		View first = row(activity, 0);
		assertEquals("Festyn na Rynku", ((TextView) first.findViewById(R.id.galleryTitle)).getText().toString());
		// The first gallery holds twelve photos but its row shows ten thumbs.
		assertEquals(10, grid(first, R.id.myGridinNews).getAdapter().getCount());

		// six photos take two rows of thumbs, three photos one
		GridView six = grid(row(activity, 1), R.id.myGridinNews);
		GridView three = grid(row(activity, 2), R.id.myGridinNews);
		int thumb = three.getAdapter().getView(0, null, three).getLayoutParams().height;
		int margin = new ResolutionConverter(activity).dpToPx(10);
		assertEquals(3, three.getAdapter().getCount());
		// Three thumbs fill one row and six fill two, so the expected height is the number of rows
		// times the thumb height plus a single 10 dp margin.
		assertEquals(thumb + margin, three.getLayoutParams().height);
		assertEquals(2 * thumb + margin, six.getLayoutParams().height);
	}

	@Test
	public void seeMoreOpensTheGridOfEveryPhotoFromTheListAndFromTheNews() throws Exception {
		row(galleries(), 1).findViewById(R.id.seeMore).performClick();
		// The second gallery has six photos, and the grid shows all of them.
		assertEquals(6, grid(next(GalleryGridView.class).get().getWindow().getDecorView(), R.id.myGrid).getAdapter().getCount());

		NewsViewActivity reader = read(launch(), 12).get();
		reader.findViewById(R.id.seeMore).performClick();
		// The news at position 12 (id 22) shows eight thumbs in its reader, yet its grid opens
		// with all twelve photos.
		assertEquals(12, grid(next(GalleryGridView.class).get().getWindow().getDecorView(), R.id.myGrid).getAdapter().getCount());
	}

	@Test
	public void thumbOpensThePagerAtThatPhotoAndTheCounterFollowsThePage() throws Exception {
		row(galleries(), 0).findViewById(R.id.seeMore).performClick();
		GridView grid = grid(next(GalleryGridView.class).get().getWindow().getDecorView(), R.id.myGrid);
		grid.getAdapter().getView(4, null, grid).performClick();
		GalleryViewPager pager = next(GalleryViewPager.class).get();
		// The counter starts at zero: tapping the fifth thumb (index 4) shows 4/12, while the
		// description names the fifth photo.
		assertEquals("4/12", counter(pager));
		assertEquals("Festyn na Rynku, zdjęcie 5\nFot. Jan Nowak", shownDescription(pager));

		((ViewPager) pager.findViewById(R.id.myfivepanelpager)).setCurrentItem(5, false);
		assertEquals("5/12", counter(pager));
		assertEquals("Festyn na Rynku, zdjęcie 6\nFot. Anna Kowalska", shownDescription(pager));

		// a thumb of a galleries list row opens the pager too
		GridView rowGrid = grid(row(galleries(), 2), R.id.myGridinNews);
		rowGrid.getAdapter().getView(1, null, rowGrid).performClick();
		pager = next(GalleryViewPager.class).get();
		// In the three-photo gallery, thumb index 1 gives 1/3 and the second photo.
		assertEquals("1/3", counter(pager));
		assertEquals("Zima w parku, zdjęcie 2\nFot. Anna Kowalska", shownDescription(pager));
	}

	@Test
	public void failedDownloadLeavesAnEmptyListAndNoProgress() throws Exception {
		NewsActivity news = launch();
		// The list is already loaded, so only the galleries download meets the stopped portal.
		portal.stop();
		news.findViewById(R.id.galleries).performClick();
		GalleryList activity = next(GalleryList.class).get();
		// The progress dialog closes even though the download failed, and no adapter is set.
		waitFor(() -> !activity.pd.isShowing());
		assertEquals(null, ((ListView) activity.findViewById(R.id.gallerieslistView1)).getAdapter());
	}

	@Test
	public void backClosesEachScreen() throws Exception {
		GalleryList list = galleries();
		row(list, 0).findViewById(R.id.seeMore).performClick();
		GalleryGridView grid = next(GalleryGridView.class).get();
		grid(grid.getWindow().getDecorView(), R.id.myGrid).getAdapter().getView(0, null, null).performClick();
		GalleryViewPager pager = next(GalleryViewPager.class).get();
		// read builds another launcher, so the reader comes from a separate news list; all four
		// activities stay open until their back buttons are pressed.
		NewsViewActivity reader = read(launch(), 0).get();
		for (Activity activity : new Activity[] { list, grid, pager, reader }) {
			activity.findViewById(R.id.backBtn).performClick();
			assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
		}
	}
}
