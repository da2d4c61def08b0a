/*
 * Tests the news reader. It covers the title, prologue, author, date and body in the web view; the
 * gallery grid and rating; the three links to the following news; the favourite toggle and its
 * storage; the rating dialog and vote; and sharing to Twitter and Facebook. Readers are opened
 * from list positions, where position n of the newest list is id 34 minus n. The portal's own
 * state is read back with portalRate, and the Facebook feed posts recorded by Request.
 */
package pl.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.Request;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.evrodor.classes.News;
import pl.evrodor.classes.NewsObject;
import pl.evrodor.storage.DataStorageManager;
import pl.evrodor.storage.ServerConnector;

@RunWith(RobolectricTestRunner.class)
public class NewsReaderTest extends AppTestBase {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The title of the link at index under the news. */
	private static TextView moreNewsLink(NewsViewActivity reader, int index) {
		ViewGroup links = (ViewGroup) reader.findViewById(R.id.morenewsplaceholder);
		// Each link is a group whose first child is the title text.
		return (TextView) ((ViewGroup) links.getChildAt(index)).getChildAt(0);
	}

	/** The titles of the three links under the news. */
	private static String moreNews(NewsViewActivity reader) {
		int count = ((ViewGroup) reader.findViewById(R.id.morenewsplaceholder)).getChildCount();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// Titles are joined with a trailing '|', so no links gives an empty string and one
			// link gives "title|".
			titles.append(moreNewsLink(reader, i).getText()).append('|');
		}
		return titles.toString();
	}

	private static float portalRate(int id) {
		// Asks the portal directly through ServerConnector for the first 40 news, enough for all
		// 34 ids, and parses the answer with Gson into a NewsObject.
		String json = ServerConnector.getInstance().getMainJson("http://cityportal.example/api/GetNewsList?from=0&limit=40");
		for (News news : new Gson().fromJson(json, NewsObject.class).getData().getData()) {
			if (news.getId() == id) {
				return Float.parseFloat(news.getRate());
			}
		}
		// Fails when the id is missing, instead of returning a rate that would hide it.
		throw new AssertionError("no news " + id);
	}

	@Test
	public void readerShowsTheNewsWithPhotoVideoAndGallery() throws Exception {
		NewsActivity list = launch();
		// the row's button opens the news as the row itself does
		list(list).getAdapter().getView(12, null, list(list)).findViewById(R.id.button1).performClick();
		NewsViewActivity reader = next(NewsViewActivity.class).get();
		assertEquals("SZKOŁA NR 5 – SPOTKANIE (22)", text(reader, R.id.bigTitle));
		assertEquals("Krótko o tym, co się dzieje: szkoła nr 5, spotkanie.", text(reader, R.id.prologTxt));
		assertEquals("Anna Kowalska", text(reader, R.id.author));
		assertEquals("2025-12-07 03:46", text(reader, R.id.date));
		String body = shadowOf((WebView) reader.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		// The placeholders in the body are replaced by the photo image, its author line and a
		// video iframe; no "##" may remain.
		assertTrue(body.contains("<img src=\"http://cityportal.example/images/news/22/photo_medium.png\""));
		assertTrue(body.contains("Foto: Reporter 22"));
		assertTrue(body.contains("<iframe src=\"http://www.youtube.com/embed/vid22?autoplay=1\""));
		assertFalse(body.contains("##"));
		GridView grid = (GridView) reader.findViewById(R.id.myGridinNews);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.seeMore).getVisibility());
		// The reader grid shows eight thumbs of this gallery.
		assertEquals(8, grid.getAdapter().getCount());
	}

	@Test
	public void readerOfAGalleryWithFewPhotosHasAOneRowGridAndRatingFromRate() throws Exception {
		NewsActivity list = launch();
		list.findViewById(R.id.bestScoredNews).performClick();
		// Waits until the top list is loaded and news 9 stands at position 6.
		waitFor(() -> ids(list).size() == 15 && ids(list).get(6) == 9);
		NewsViewActivity reader = read(list, 6).get();
		// The rating bar shows the rate of news 9, which is 4.0.
		assertEquals(4.0f, ((RatingBar) reader.findViewById(R.id.ratingBar1)).getRating(), 0);
		GridView grid = (GridView) reader.findViewById(R.id.myGridinNews);
		assertEquals(3, grid.getAdapter().getCount());
		int thumb = grid.getAdapter().getView(0, null, grid).getLayoutParams().height;
		// Three thumbs take a single row, so the grid height is one thumb height plus the 10 dp
		// margin.
		assertEquals(thumb + new ResolutionConverter(reader).dpToPx(10), grid.getLayoutParams().height);
	}

	@Test
	public void moreNewsLinksOpenTheNextThreeOfTheList() throws Exception {
		NewsActivity list = launch();
		NewsViewActivity reader = read(list, 3).get();
		// Position 3 is id 31, and its links are the next three of the list: 30, 29, 28.
		assertEquals("Plaża – spotkanie (30)|Ratusz – otwarcie (29)|Biblioteka – nowy rozkład (28)|", moreNews(reader));
		moreNewsLink(reader, 0).performClick();
		// Following a link finishes this reader and opens the linked news in a new one.
		assertTrue(reader.isFinishing());
		assertEquals("PLAŻA – SPOTKANIE (30)", text(next(NewsViewActivity.class).get(), R.id.bigTitle));

		// past the end of the list the links go on from its start
		assertEquals("Szkoła nr 5 – koncert (34)|Muzeum – festyn (33)|Teatr – remont (32)|", moreNews(read(list, 14).get()));
		assertEquals("Teatr – nowy rozkład (20)|Szkoła nr 5 – koncert (34)|Muzeum – festyn (33)|", moreNews(read(list, 13).get()));

		// on the top tab they follow the top list, though news 25 was also on the newest one
		list.findViewById(R.id.bestScoredNews).performClick();
		waitFor(() -> ids(list).size() == 15 && ids(list).get(2) == 25);
		// At top position 2 (id 25), the links are the next news of the top list, not of the
		// newest.
		assertEquals("Plaża – spotkanie (6)|Ratusz – festyn (17)|Biblioteka – nowy rozkład (28)|", moreNews(read(list, 2).get()));
	}

	@Test
	public void heartTogglesTheFavouriteWhichIsStoredAndShownInTheFavouritesTab() throws Exception {
		NewsActivity list = launch();
		ActivityController<NewsViewActivity> reader = read(list, 1);
		View heart = reader.get().findViewById(R.id.heartBtn);
		// A news that is not a favourite shows hearthightlightedbig; toggling switches the heart
		// to heartbig.
		assertEquals(R.drawable.hearthightlightedbig, shadowOf(heart.getBackground()).getCreatedFromResId());
		heart.performClick();
		assertEquals(R.drawable.heartbig, shadowOf(heart.getBackground()).getCreatedFromResId());
		// Pausing and stopping the reader before switching tabs lets the favourites tab see the
		// new favourite.
		reader.pause().stop();

		list.findViewById(R.id.favNews).performClick();
		assertEquals(java.util.Arrays.asList(33), ids(list));
		// After restartProcess, getInstance reads data.bin again, so the favourite must have been
		// written there.
		restartProcess();
		assertTrue(DataStorageManager.getInstance(list).getFavNews().getData().isNewsWithId(33));

		// Position 0 of the favourites list is news 33. Toggling it back restores the first
		// drawable and removes it from storage.
		ActivityController<NewsViewActivity> again = read(list, 0);
		again.get().findViewById(R.id.heartBtn).performClick();
		assertEquals(R.drawable.hearthightlightedbig, shadowOf(again.get().findViewById(R.id.heartBtn).getBackground()).getCreatedFromResId());
		assertFalse(DataStorageManager.getInstance(list).getFavNews().getData().isNewsWithId(33));
	}

	@Test
	public void favouriteReadFromOneOrTwoFavouritesLinksOnlyToTheOthers() throws Exception {
		NewsActivity list = launch();
		for (int position = 0; position < 2; position++) {
			// Marks positions 0 and 1 (ids 34 and 33) as favourites.
			ActivityController<NewsViewActivity> reader = read(list, position);
			reader.get().findViewById(R.id.heartBtn).performClick();
			reader.pause().stop();
		}
		list.findViewById(R.id.favNews).performClick();
		assertEquals(java.util.Arrays.asList(34, 33), ids(list));
		ActivityController<NewsViewActivity> reader = read(list, 1);
		assertEquals("MUZEUM – FESTYN (33)", text(reader.get(), R.id.bigTitle));
		// With two favourites, the only link from news 33 is to the other one.
		assertEquals("Szkoła nr 5 – koncert (34)|", moreNews(reader.get()));

		// taken out of the favourites, one remains and its reader has no links
		reader.get().findViewById(R.id.heartBtn).performClick();
		reader.pause().stop();
		list.findViewById(R.id.favNews).performClick();
		NewsViewActivity last = read(list, 0).get();
		assertEquals("SZKOŁA NR 5 – KONCERT (34)", text(last, R.id.bigTitle));
		// A single favourite gives a reader with no links at all.
		assertEquals("", moreNews(last));
	}

	@Test
	public void ratingAsksFirstThenSendsTheVoteOnlyOnTak() throws Exception {
		NewsActivity list = launch();
		NewsViewActivity reader = read(list, 0).get();
		// The portal starts with a rate of 3.5 for news 34.
		assertEquals(3.5f, portalRate(34), 0);
		RatingBar bar = (RatingBar) reader.findViewById(R.id.ratingBar1);

		bar.setRating(1f);
		// The listener is called by hand with fromUser true, as a touch would report it.
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 1f, true);
		AlertDialog cancelled = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button closes the dialog and sends nothing; the single RateNews request
		// counted below proves it.
		cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> true);

		bar.setRating(5f);
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5f, true);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Czy na pewno chcesz oceni\u015b ten news na 5.0?", shadowOf(dialog).getMessage().toString());
		// Only the positive button sends the vote, and the portal's rate becomes 5.0.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> portal.requests.contains("/api/RateNews"));
		assertEquals(1, portal.requests.stream().filter(r -> r.equals("/api/RateNews")).count());
		assertEquals(5.0f, portalRate(34), 0);
	}

	@Test
	public void twitterOpensTheTweetIntentWithTheTitle() throws Exception {
		NewsViewActivity reader = read(launch(), 0).get();
		reader.findViewById(R.id.twitter).performClick();
		Intent tweet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The tweet is a view intent whose text parameter is the percent-encoded UTF-8 title. Once
		// parsed back, it equals the title.
		assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=Szko%C5%82a%20nr%205%20"));
		assertEquals("Szkoła nr 5 – koncert (34)", Uri.parse(tweet.getDataString()).getQueryParameter("text"));
	}

	@Test
	public void facebookLogsInPostsTheNewsAndToastsThePostId() throws Exception {
		NewsViewActivity reader = read(launch(), 0).get();
		reader.findViewById(R.id.facebook).performClick();
		// The post id toast appears once login and posting have finished. The test waits for it
		// before reading the feed.
		waitFor(() -> "100001_1".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Request.FEED.size());
		// The post carries the title as description, the news image as picture, the prologue as
		// caption and basicLink as link.
		assertEquals("Szkoła nr 5 – koncert (34)", Request.FEED.get(0).getString("description"));
		assertEquals("http://cityportal.example/images/news/34/news_image.png", Request.FEED.get(0).getString("picture"));
		assertEquals("Krótko o tym, co się dzieje: szkoła nr 5, koncert.", Request.FEED.get(0).getString("caption"));
		assertEquals("http://cityportal.example", Request.FEED.get(0).getString("link"));
	}
}
