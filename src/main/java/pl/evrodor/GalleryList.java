/*
 * Lists the available galleries. onCreate wires the back button and starts GetMainJsonAsync. That
 * task shows the activity's progress dialog, downloads the galleries JSON on a background thread
 * and parses it with Gson into a GalleriesObject. It then hands the inner gallery list to a
 * GalleriesAdapter on the ListView.
 */
package pl.evrodor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;

import pl.evrodor.classes.GalleriesAdapter;
import pl.evrodor.classes.GalleriesObject;
import pl.evrodor.classes.GalleryClass;
import pl.evrodor.storage.ServerConnector;

public class GalleryList extends Activity {
	
	GalleriesObject data;
	ArrayList<GalleryClass> gcList;
	ListView galleries;
	Button back;
	ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galleries_list);
		back = (Button)findViewById(R.id.backBtn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		galleries = (ListView)findViewById(R.id.gallerieslistView1);
		gcList = new ArrayList<GalleryClass>();
		// The empty string only goes into urlToDownload; doInBackground downloads from its own
		// fixed galleries endpoint.
		new GetMainJsonAsync("").execute();
		
	}	
	
	
	
	
	private class GetMainJsonAsync extends AsyncTask {

		String urlToDownload="";
		String mainJsonString;
		public GetMainJsonAsync(String url) {
			urlToDownload = url;
		}
		@Override
		protected void onPreExecute() {
			// The dialog is kept in the activity's pd field, and onPostExecute dismisses it.
			pd = new ProgressDialog(GalleryList.this);
			pd.show();
			
		}
		@Override
		protected Object doInBackground(Object... params) {
			// The download runs off the main thread, and the raw string is stored for
			// onPostExecute to parse on the main thread.
			mainJsonString = ServerConnector.getInstance().getMainJson("http://cityportal.example/api/getGalleries");
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			Gson gs = new Gson();
			data = gs.fromJson(mainJsonString, GalleriesObject.class);
			// The galleries sit two levels deep in the parsed object, under
			// data.getData().getData(). gcList is replaced with that list rather than added to.
			// A failed download parses to null and leaves the list empty.
			if (data != null) {
				gcList = data.getData().getData();
				galleries.setAdapter(new GalleriesAdapter(gcList, getBaseContext()));
			}
			// The dialog is dismissed whether or not the response parsed to data.
			pd.dismiss();
		}
		
	}


	
	
}
