package pl.evrodor;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.evrodor.classes.News;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends AppTestBase {

	@Test
	public void launcherShowsFirstPageNewestFirst() throws Exception {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 15);
		for (int i = 0; i < 15; i++) {
			assertEquals(22 - i, ((News) list.getAdapter().getItem(i)).getId());
		}
		android.view.View first = list.getAdapter().getView(0, null, list);
		assertEquals(R.id.newsImage, first.findViewById(R.id.newsImage).getId());
		assertEquals("CZYTAJ WIĘCEJ", ((TextView) first.findViewById(R.id.button1)).getText().toString());
	}
}
