/*
 * Builds the launcher activity through Robolectric's full lifecycle, waits until its news list has
 * rows, and then prints a text picture of the screen in a single write: one bar-separated line
 * with the labels of the four buttons, followed by every list row as a numbered title with its
 * fragment on an indented line below.
 */
package pl.evrodor;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher NewsActivity against the portal replacement and prints what the
 * screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, launcher).setup().get();
		ListView list = list(activity);
		// The loop below reads the adapter's count, so without this wait it could find an empty
		// adapter and print only the button line.
		waitFor(() -> list.getAdapter().getCount() > 0);
		StringBuilder screen = new StringBuilder("|");
		for (int id : new int[] { R.id.newestNews, R.id.bestScoredNews, R.id.favNews, R.id.galleries }) {
			screen.append(' ').append(((Button) activity.findViewById(id)).getText()).append(" |");
		}
		screen.append('\n');
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new row view for every index, so rows
			// are read even though the list was never laid out or scrolled on screen.
			View row = list.getAdapter().getView(i, null, list);
			// The number is the index plus one in a two-wide field, so index 0 prints as " 1. "
			// and then the title, and the fragment follows on its own line indented by four
			// spaces.
			screen.append(String.format("%2d. %s%n    %s%n", i + 1, ((TextView) row.findViewById(R.id.newsTitle)).getText(),
					((TextView) row.findViewById(R.id.newsFragment)).getText()));
		}
		System.out.print(screen);
	}
}
