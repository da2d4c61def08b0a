/*
 * Shows one news article that is read from the shared DataStorageManager as the current news: its
 * title, author, publish date, rating, favourite heart, HTML body in a WebView, an optional
 * gallery thumbnail grid and up to three links to neighbouring articles. onCreate binds every view
 * in one pass. htmlForNews wraps the body, and parseBodyHtml swaps its inline markers for image,
 * video and gallery markup; as a side effect it reveals and fills the gallery grid. Ratings go to
 * the server through SendRateAsync after the user confirms them. Sharing either opens a tweet
 * intent or runs a Facebook login whose status callback posts a feed story. Favourites and other
 * stored data live in DataStorageManager and are persisted in onStop.
 */
package pl.evrodor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pl.evrodor.classes.GalleryClass;
import pl.evrodor.classes.News;
import pl.evrodor.classes.NewsJSON;
import pl.evrodor.storage.DataStorageManager;
import pl.evrodor.storage.ServerConnector;

public class NewsViewActivity extends Activity {

	TextView title, ratetxt, prologTxt, galleryTitle;
	TextView author;
	TextView date;
	Button back;
	Button heart;
	News news;
	WebView newsWebview;
	RatingBar ratingBar;
	GridView newsGrid;
	/**
	 * Side length in pixels of one gallery thumbnail. onCreate computes it from the screen width,
	 * and ImageAdapter reuses it for the cell size and for shrinking the grid to a single row.
	 */
	int imageSize;
	Typeface type;
	TextView seeMoretxt, seeMoreGallery;
	LinearLayout seeMoreLL;
	/**
	 * The three neighbouring articles picked by setupMoreNews. Each stays null when the list is
	 * too short to supply it, and then its link block is not built.
	 */
	News newNews1 = null;
	News newNews2 = null;
	News newNews3 = null;
	ImageView photoUnderTitle;
	Button twitter, facebookButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_view_activity);
		type = Typeface.createFromAsset(getAssets(), "MyriadPro-BoldCond.otf");
		// The article comes from shared storage, not from the intent, so any caller, including the
		// more-news links below, must call setCurrNews before starting this activity.
		news = DataStorageManager.getInstance(this).getCurrNews();

		ratetxt = (TextView) findViewById(R.id.rateart);

		// seeMoretxt and seeMoreGallery are both bound to the same R.id.seeMore view.
		seeMoretxt = (TextView) findViewById(R.id.seeMore);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		ResolutionConverter rc = new ResolutionConverter(getApplicationContext());
		newsGrid = (GridView) findViewById(R.id.myGridinNews);

		ViewGroup.LayoutParams layoutParams = newsGrid.getLayoutParams();
		layoutParams.width = width;
		newsGrid.setPadding(5, 5, 5, 5);

		// The screen width, less 70dp, is split into five thumbnail widths. Example: if the width
		// is 720px and dpToPx(70) gives 140, the thumbnail is 116px and the column is 116 plus
		// dpToPx(15). The height fits two rows plus 10dp.
		imageSize = (layoutParams.width - rc.dpToPx(70)) / 5;
		newsGrid.setColumnWidth(imageSize + rc.dpToPx(15));
		layoutParams.height = imageSize * 2 + rc.dpToPx(10);

		// The width is overwritten after the height is set, so the grid ends up four columns wide
		// plus 85dp. The params object is changed in place before the first layout pass, so no
		// setLayoutParams call follows.
		layoutParams.width = imageSize * 4 + rc.dpToPx(85);

		galleryTitle = (TextView) findViewById(R.id.galleryTitle);
		galleryTitle.setText(news.getTitle());
		galleryTitle.setTypeface(type);
		prologTxt = (TextView) findViewById(R.id.prologTxt);
		prologTxt.setText(news.getPrologue());

		seeMoreGallery = (TextView) findViewById(R.id.seeMore);
		seeMoreGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getBaseContext(), GalleryGridView.class);
				startActivity(mIntent);
			}
		});

		back = (Button) findViewById(R.id.backBtn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		heart = (Button) findViewById(R.id.heartBtn);
		// The heart background depends on whether the favourites list already holds this article's
		// id. heartOnClickListener keeps the same mapping: heartbig when the article is stored and
		// hearthightlightedbig when it is not.
		if (DataStorageManager.getInstance(this).getFavNews().getData().isNewsWithId(news.getId()))
			heart.setBackgroundResource(R.drawable.heartbig);
		else
			heart.setBackgroundResource(R.drawable.hearthightlightedbig);

		heart.setOnClickListener(new heartOnClickListener());

		author = (TextView) findViewById(R.id.author);
		author.setText(news.getAuthor());

		date = (TextView) findViewById(R.id.date);

		// publish holds Unix seconds as a string, so it is multiplied by 1000 to get milliseconds;
		// for example "1400000000" becomes 1400000000000. format receives only the Date, so the
		// text uses the formatter's zone, which is the device default. A null publish leaves the
		// date empty, and non-numeric text throws NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.GERMANY);
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		if (news.getPublish() != null) {
			calendar.setTimeInMillis(Long.parseLong(news.getPublish()) * 1000);
			date.setText(sdf.format(calendar.getTime()));
		}
		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		// getRate must parse as a float. The same stored value is used to reset the bar when the
		// dialog is cancelled.
		ratingBar.setRating(Float.parseFloat(news.getRate()));
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.starnormal);
		// The bar's height is set to the star bitmap's height so the bar is no taller than its
		// stars.
		ratingBar.getLayoutParams().height = bd.getBitmap().getHeight();

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The fromUser check stops the initial setRating and the cancel reset from opening
				// the confirmation dialog again.
				if (fromUser) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewsViewActivity.this);
					alertDialogBuilder.setTitle("Uwaga!");
					alertDialogBuilder.setMessage("Czy na pewno chcesz oceni\u015b ten news na " + rating + "?").setCancelable(false)
							.setPositiveButton("Tak", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// SendRateAsync captures the bar's rating when it is
									// constructed, which is after the user confirmed, so the
									// chosen value is the one sent.
									new SendRateAsync().execute();
								}
							}).setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Restoring the stored rate fires onRatingChanged again with
									// fromUser false, so no second dialog appears.
									ratingBar.setRating(Float.parseFloat(news.getRate()));
									dialog.dismiss();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}

			}
		});
		newsWebview = (WebView) findViewById(R.id.webView1);
		// htmlForNews runs parseBodyHtml, which touches newsGrid, galleryTitle and seeMoreGallery,
		// so those fields must be assigned before this call. The asset base URL lets relative
		// names such as logofilm.jpeg resolve against the app's assets.
		newsWebview.loadDataWithBaseURL("file:///android_asset/", htmlForNews(news.getBody()), "text/html", "utf-8", null);

		// Link clicks inside the article go through HelloWebViewClient instead of the default
		// handling.
		newsWebview.setWebViewClient(new HelloWebViewClient());

		newsWebview.setWebChromeClient(new WebChromeClient() {
		});

		newsWebview.getSettings().setJavaScriptEnabled(true);
		newsWebview.getSettings().setUseWideViewPort(true);
		newsWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
		newsWebview.getSettings().setAllowFileAccess(false);
		seeMoreLL = (LinearLayout) findViewById(R.id.morenewsplaceholder);
		// Online, neighbours are picked from the main JSON list; offline, from the cached
		// newest-news list. Either way, only articles in the chosen list can be offered.
		if (isNetworkOnline()) {

			setupMoreNews(DataStorageManager.getInstance(getBaseContext()).getMainJson().getData());

		} else {
			setupMoreNews(DataStorageManager.getInstance(getBaseContext()).getNewestNews().getData());
		}
		title = (TextView) findViewById(R.id.bigTitle);
		title.setText(news.getTitle().toUpperCase());
		title.setTypeface(type);
		// savedInstanceState is copied to a final local so the click listener can restore a saved
		// Facebook session from it.
		final Bundle currBundle = savedInstanceState;
		facebookButton = (Button) findViewById(R.id.facebook);
		facebookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// start Facebook Login
				Session session = Session.getActiveSession();
				// A session is built only when none is active. A saved one is restored first,
				// otherwise a new one is made. If a cached token is loaded, the session is opened
				// for read with the email permission. onClickLogin then opens it, and
				// statusCallback eventually calls publishStory.
				if (session == null) {
					if (currBundle != null) {
						session = Session.restoreSession(NewsViewActivity.this, null, statusCallback, currBundle);
					}
					if (session == null) {
						session = new Session(getBaseContext());
					}
					Session.setActiveSession(session);
					if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
						ArrayList<String> perms = new ArrayList<String>();
						perms.add("email");
						session.openForRead(new Session.OpenRequest(NewsViewActivity.this).setCallback(statusCallback).setPermissions(perms));
					}
				}

				onClickLogin();
			}
		});

		twitter = (Button) findViewById(R.id.twitter);
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Uri.encode percent-encodes the title, so spaces, ampersands and non-ASCII
				// letters do not break the query string.
				String tweetUrl = "https://twitter.com/intent/tweet?text=" + Uri.encode(news.getTitle());
				Uri uri = Uri.parse(tweetUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));

			}
		});

	}


	/**
	 * Returns true only when the mobile or the Wi-Fi network reports CONNECTED. Other network
	 * types, missing network info and any exception all give false.
	 */
	public boolean isNetworkOnline() {
		boolean status = false;
		try {

			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return status;
	}

	/**
	 * Copies an asset into the app's private files directory under the same name, replacing any
	 * earlier copy. It returns false if the asset is missing or any read or write throws.
	 */
	private boolean copyFile(Context context, String filename) {
		boolean status = true;
		FileOutputStream out;
		try {
			out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			InputStream input = context.getAssets().open(filename);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop; partial reads write only len
			// bytes.
			while ((len = input.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			input.close();
		} catch (Exception e) {
			status = false;
			System.out.println("Exception in copyFile:: " + e.getMessage());
		}
		System.out.println("copyFile Status:: " + status);
		return status;
	}

	public String htmlForNews(String newsBody) {
		// The copy's result is not checked, so the page is built whether or not the copy
		// succeeded.
		copyFile(getBaseContext(), "font.ttf");

		// The body is inserted unescaped so its own markup renders. The whole page, head included,
		// is then passed to parseBodyHtml for marker replacement.
		String html = "<html> \n" +  
		     "<head> \n" +  
		     "<meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\"\t/>" +   
		     "<style type=\"text/css\"> \n" +   
		     "@font-face {font-family: 'MyFont';src: url('MyriadPro-Cond.otf');}" +   
		     "body {font-family:sans;margin:0; font-size: 14;}\n" +    
		     "</style> \n" +  
		     "</head> \n" +  
		     "<body  link=\"black\" alink=\"black\" vlink=\"black\">" +  
		     newsBody +  
		     "</body> \n" +  
		     "</html>";

		return parseBodyHtml(html);

	}

	/**
	 * The id is URL-encoded and then HTML-escaped so it cannot break out of the attribute. Before
	 * Jelly Bean the markup is a poster image linking to the watch page, which HelloWebViewClient
	 * hands to an external app because the URL contains "youtube". From Jelly Bean on it is an
	 * autoplaying embedded iframe.
	 */
	public String htmlForVideo(String video) {
		String videoId = StringEscapeUtils.escapeHtml4(Uri.encode(video));
		String html = "<a href=\"http://www.youtube.com/watch?feature=player_embedded&v=" + videoId + "\"><center><img src=\"logofilm.jpeg\" align=\"center\" width =\"50%\"></center></a>";
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			html = "<div style=\"text-align:center;\"> <iframe src=\"http://www.youtube.com/embed/" + videoId + "?autoplay=1\" width=\"300.0f\" height=\"200.0f\" allowfullscreen frameborder=\"0\"></iframe> </div>";
		}
		return html;

	}

	/**
	 * image is the full URL built by getPhotoWithId. The caption comes from news.findPhotoAuthor
	 * for that URL, and both values are HTML-escaped before insertion.
	 */
	public String htmlForImage(String image) {
		return "<img src=\"" + StringEscapeUtils.escapeHtml4(image) + "\" align=\"center\" width =\"100%\"><br /><p style=\"font-style:italic;text-align:right;padding-right: 5px;color:#A4A4A4;font-size:%d\"; >Foto: " + StringEscapeUtils.escapeHtml4(news.findPhotoAuthor(image)) + "</p>";
	}

	public String htmlForGallery(String gallery) {
		String galleryName = news.getGalleries().get(gallery).getName();

		return "<div align=\"center\"> <a href=\"Gallery://" + StringEscapeUtils.escapeHtml4(gallery) + "\">Id\u221a\u012e\u00ac\u0145\u00ac\u0139 do galerii: " + StringEscapeUtils.escapeHtml4(galleryName) + "</a></div>";
	}

	// Replaces the ##PHOTO KEY=..##, ##VIDEO ID=..## and ##GALLERY ID=..## markers in the body
	public String parseBodyHtml(String body) {
		String newBody = body;
		// Markers are collected from the unmodified input, and substringsBetween returns null when
		// there are none. Example: "##PHOTO KEY=12##" yields "12", which is replaced by
		// htmlForImage(getPhotoWithId("12")). replace swaps every occurrence, so a repeated key
		// has nothing left to replace on its second pass.
		String[] photos = StringUtils.substringsBetween(body, "##PHOTO KEY=", "##");
		if (photos != null && photos.length > 0) {
			for (String photo : photos) {
				String oldString = "##PHOTO KEY=" + photo + "##";
				String newString = htmlForImage(getPhotoWithId(photo));
				newBody = newBody.replace(oldString, newString);
			}
		}

		// Video ids are also found in the original input, so earlier photo replacements cannot
		// change which markers are seen.
		String[] videos = StringUtils.substringsBetween(body, "##VIDEO ID=", "##");
		if (videos != null && videos.length > 0) {
			for (String video : videos) {
				if (newBody != "")
					newBody = newBody.replace("##VIDEO ID=" + video + "##", htmlForVideo(video));
				else
					newBody = body.replace("##VIDEO ID=" + video + "##", htmlForVideo(video));
			}
		}
		// Gallery markers are removed from the text, and the gallery is shown in the native grid
		// below the WebView instead. Each marker reveals the grid and makes its gallery the
		// current one in storage, so with several markers the last one decides what the grid
		// shows.
		String[] galleries = StringUtils.substringsBetween(body, "##GALLERY ID=", "##");
		if (galleries != null && galleries.length > 0) {
			for (String gallery : galleries) {
				if (newBody != "")
					newBody = newBody.replace("##GALLERY ID=" + gallery + "##", "");
				else
					newBody = body.replace("##GALLERY ID=" + gallery + "##", "");
				newsGrid.setVisibility(View.VISIBLE);
				galleryTitle.setVisibility(View.VISIBLE);
				seeMoreGallery.setVisibility(View.VISIBLE);
				
				// setGc must come before the adapter is built, because ImageAdapter reads getGc in
				// its constructor rather than using its number argument. Integer.parseInt throws
				// when the gallery key is not numeric.
				DataStorageManager.getInstance(getBaseContext()).setGc(news.getGalleries().get(gallery));
				newsGrid.setAdapter(new ImageAdapter(getBaseContext(), Integer.parseInt(gallery)));

			}
		}
		return newBody;
	}

	/**
	 * Joins the server's base link with the medium-size path of the image stored under this key in
	 * the article.
	 */
	public String getPhotoWithId(String id) {

		return ServerConnector.getInstance().basicLink + news.getImages().get(id).getMedium();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Persisting on stop keeps favourite changes made here after the process is gone.
		DataStorageManager.getInstance(getBaseContext()).persistAllData();
	}

	/**
	 * Feeds the grid at most eight thumbnails, two rows of four, taken in order from the gallery
	 * currently held in storage.
	 */
	public class ImageAdapter extends BaseAdapter {
		GalleryClass currGallery;
		ArrayList<String> thumbs = new ArrayList<String>();

		public ImageAdapter(Context c, int galleryNumb) {

			ResolutionConverter rc = new ResolutionConverter(getApplicationContext());
			currGallery = DataStorageManager.getInstance(getBaseContext()).getGc();
			
			int stop = 8;
			if (currGallery.getPhotos().size() < 8)
				stop = currGallery.getPhotos().size();
			for (int i = 0; i < stop; i++)
				thumbs.add(ServerConnector.getInstance().basicLink + currGallery.getPhotos().get(i).getMedium());
			// Fewer than five thumbnails fit in one row, so the grid height drops to one thumbnail
			// plus 10dp. For example, three photos give stop 3 and a single row.
			if (stop < 5) {
				ViewGroup.LayoutParams layoutParams = newsGrid.getLayoutParams();
				layoutParams.height = imageSize + rc.dpToPx(10);
			}

		}

		@Override
		public int getCount() {
			return thumbs.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself serves as the item, since nothing reads the item object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// New cells get a square imageSize layout with centre crop; recycled cells keep
			// theirs.
			if (convertView == null) {

				imageView = new ImageView(getBaseContext());
				imageView.setLayoutParams(new GridView.LayoutParams(imageSize, imageSize));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			} else {
				imageView = (ImageView) convertView;
			}
			// The URL is set on recycled cells too, so each cell switches to the picture for its
			// new position.
			UrlImageViewHelper.setUrlDrawable(imageView, thumbs.get(position));

			// The position is copied to a final local so the listener opens GalleryViewPager at
			// this index through the "POSITION" extra.
			final int currPos = position;

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/* Show the selected image in the gallery viewer */
					Intent mIntent = new Intent(getBaseContext(), GalleryViewPager.class);
					mIntent.putExtra("POSITION", currPos);
					startActivity(mIntent);

				}
			});
			return imageView;
		}

	}

	/**
	 * URLs containing "youtube" go to an external ACTION_VIEW intent, and all others load in this
	 * WebView. Returning true marks the load as handled here.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("youtube")) {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else
				view.loadUrl(url);
			return true;
		}
	}

	private class SendRateAsync extends AsyncTask {

		List<NameValuePair> nameValuePairs;
		String rateResp;
		/**
		 * The field initializer runs when the task is constructed on the UI thread, so the rating
		 * is fixed at confirmation time.
		 */
		float rating = ratingBar.getRating();

		@Override
		protected void onPreExecute() {
			// Builds the form fields on the UI thread; for example, article 42 rated 3.5 sends
			// id=42 and vote=3.5.
			nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("id", news.getId() + ""));
			nameValuePairs.add(new BasicNameValuePair("vote", (rating + "")));

		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// The request runs on the background thread, and its reply is kept in a field for
			// onPostExecute. Neither the bar nor the stored rate of the article is changed.
			rateResp = ServerConnector.getInstance().sendRate(nameValuePairs);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			if (rateResp != "") {
				System.err.println(rateResp);
			}

		}
	}

	/**
	 * Toggles the article's membership in favourites. Removal is by id, while adding appends the
	 * News object itself. The check runs first, so the same article is never added twice in a row.
	 */
	private class heartOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (DataStorageManager.getInstance(NewsViewActivity.this).getFavNews().getData().isNewsWithId(news.getId())) {
				DataStorageManager.getInstance(getBaseContext()).getFavNews().getData().deleteNewsWithId(news.getId());
				heart.setBackgroundResource(R.drawable.hearthightlightedbig);

			} else {
				DataStorageManager.getInstance(getBaseContext()).getFavNews().getData().getData().add(news);
				heart.setBackgroundResource(R.drawable.heartbig);
			}
		}
	}

	//FACEBOOK SDK STARTS HERE

	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	/**
	 * Set when publishStory has to ask for publish permission before posting.
	 */
	private boolean pendingPublishReauthorization = false;

	/**
	 * Whenever the session reports an opened state, this fetches the /me user and then calls
	 * publishStory. It does so whatever the user or response turns out to be.
	 */
	class FBSessionStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				// make request to the /me API
				Request.executeMeRequestAsync(Session.getActiveSession(), new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {
						publishStory();
					}

				});
			}
		}

	}

	/**
	 * The one callback shared by session restore, opening for read and onClickLogin.
	 */
	private Session.StatusCallback statusCallback = new FBSessionStatusCallback();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the login activity's result to the active session so it can finish opening.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saving the session here lets the facebook button's listener restore it after the
		// activity is recreated.
		Session.saveSession(session, outState);
	}

	/**
	 * A session that is neither opened nor closed, such as a created or token-loaded one, is
	 * opened for read with the shared callback. Any other session is replaced through
	 * openActiveSession, which may show the login UI.
	 */
	private void onClickLogin() {
		Session session = Session.getActiveSession();

		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
		} else {
			Session.openActiveSession(this, true, statusCallback);
		}

	}

	/**
	 * Returns true when every string in subset is in superset; an empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	private void publishStory() {
		Session session = Session.getActiveSession();

		if (session != null) {

			// Check for publish permissions
			@SuppressWarnings("deprecation") List<String> permissions = session.getPermissions();
			// Example: a session granted only "email" lacks "publish_actions", so permission is
			// requested and this call returns without posting.
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				return;
			}

			// The post takes its caption from the prologue and its description from the title,
			// links to the server's base link, and uses the article's image under that link as its
			// picture.
			Bundle postParams = new Bundle();
			postParams.putString("name", "eRatusz Gdynia");
			postParams.putString("caption", news.getPrologue());
			postParams.putString("description", news.getTitle());
			postParams.putString("link", ServerConnector.getInstance().basicLink);
			postParams.putString("picture", ServerConnector.getInstance().basicLink + news.getImage());

			Request.Callback callback = new Request.Callback() {
				public void onCompleted(Response response) {
					String postId = null;
					// postId stays null when the response has no graph object or the JSON lacks
					// "id". A returned error is shown instead of the id.
					if (response.getGraphObject() != null) {
						JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
						try {
							postId = graphResponse.getString("id");
						} catch (JSONException e) {
							Log.i("FB", "JSON error " + e.getMessage());
						}
					}
					FacebookRequestError error = response.getError();
					if (error != null) {
						Toast.makeText(getBaseContext().getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getBaseContext().getApplicationContext(), postId, Toast.LENGTH_LONG).show();
					}
				}
			};

			// Posts to the user's feed. RequestAsyncTask sends it off the UI thread, and the
			// callback reports the result as a toast.
			Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);

			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}

	}
	
	//FACEBOOK SDK ENDS HERE

	public void setupMoreNews(NewsJSON nj) {

		// Picks up to three articles that follow the current one in nj's list, wrapping to the
		// start at the end. For each, it appends a clickable title-and-thumbnail block to
		// seeMoreLL. If the current article is not in the list, nothing is added.
		int currNewsId = news.getId();
		News currNews = nj.findNewsById(currNewsId);
		if (currNews != null) {

			int i = nj.getData().indexOf(currNews);
			System.err.println("---> " + i);

			// Only articles with a positive id get neighbours.
			if (currNewsId > 0) {

				// Example: in a list of five with the current article at index 3, the slots get
				// indices 4, then 5 % 5 = 0, then 6 % 5 = 1. The first slot wraps to index 0,
				// which equals (i + 1) % size whenever it applies.
				if (nj.getData().size() > (i + 1)) {
					if (nj.getData().get(i + 1) != null)
						newNews1 = nj.getData().get(i + 1);
				} else if (nj.getData().size() > 1) {
					newNews1 = nj.getData().get(0);

				}
				if (nj.getData().size() > (i + 2)) {
					if (nj.getData().get(i + 2) != null)
						newNews2 = nj.getData().get(i + 2);
				} else if (nj.getData().size() > 2) {

					newNews2 = nj.getData().get((i + 2) % nj.getData().size());

				}
				if (nj.getData().size() > (i + 3)) {
					if (nj.getData().get(i + 3) != null)
						newNews3 = nj.getData().get(i + 3);
				} else if (nj.getData().size() > 3) {
					newNews3 = nj.getData().get((i + 3) % nj.getData().size());

				}
			}
			if (newNews1 != null) {
				// Each block stacks a three-line title over a thumbnail. Weight 1 makes the blocks
				// share seeMoreLL's space equally, and the height is a fixed 145px.
				final LinearLayout horizontalLLnews = new LinearLayout(getBaseContext());
				horizontalLLnews.setOrientation(LinearLayout.VERTICAL);
				ImageView news1Img = new ImageView(getBaseContext());
				final TextView news1 = new TextView(getBaseContext());
				news1.setLines(3);
				news1.setTypeface(type);
				news1.setGravity(Gravity.LEFT);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 145, 1);
				horizontalLLnews.setLayoutParams(layoutParams);
				news1.setLayoutParams(layoutParams);
				news1.setText(newNews1.getTitle());
				news1.setTextColor(Color.BLUE);
				news1.setClickable(true);
				news1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty title blocks navigation. Otherwise the neighbour becomes the
						// current news, and this activity finishes and starts a fresh copy, which
						// reads it in onCreate.
						if (!news1.getText().toString().equals("")) {
							DataStorageManager.getInstance(NewsViewActivity.this).setCurrNews(newNews1);
							Intent mIntent = new Intent(getBaseContext(), NewsViewActivity.class);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							finish();
							startActivity(mIntent);
						}
					}
				});
				// The thumbnail is a fixed 70 by 70 pixels with small margins.
				LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(70, 70);
				layoutParamsImage.setMargins(10, 5, 10, 5);
				layoutParamsImage.gravity = Gravity.LEFT;
				layoutParamsImage.gravity = Gravity.BOTTOM;
				news1Img.setLayoutParams(layoutParamsImage);

				UrlImageViewHelper.setUrlDrawable(news1Img, ServerConnector.getInstance().basicLink + newNews1.getThumb());

				// Tapping the thumbnail navigates exactly like tapping the title.
				news1Img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!news1.getText().toString().equals("")) {
							DataStorageManager.getInstance(NewsViewActivity.this).setCurrNews(newNews1);
							Intent mIntent = new Intent(getBaseContext(), NewsViewActivity.class);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							finish();
							startActivity(mIntent);
						}
					}
				});

				horizontalLLnews.addView(news1);
				horizontalLLnews.addView(news1Img);

				seeMoreLL.addView(horizontalLLnews);

			}

			// The second neighbour's block has a centred title and a centred thumbnail, with the
			// same navigation as the first.
			if (newNews2 != null) {
				final LinearLayout horizontalLLnews2 = new LinearLayout(getBaseContext());
				horizontalLLnews2.setOrientation(LinearLayout.VERTICAL);
				ImageView news2Img = new ImageView(getBaseContext());
				final TextView news2 = new TextView(getBaseContext());
				news2.setLines(3);
				news2.setTypeface(type);
				news2.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 145, 1);
				horizontalLLnews2.setLayoutParams(layoutParams);
				news2.setLayoutParams(layoutParams);
				news2.setText(newNews2.getTitle());
				news2.setTextColor(Color.BLUE);

				news2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!news2.getText().toString().equals("")) {
							DataStorageManager.getInstance(NewsViewActivity.this).setCurrNews(newNews2);
							Intent mIntent = new Intent(getBaseContext(), NewsViewActivity.class);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							finish();
							startActivity(mIntent);
						}
					}
				});
				LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(70, 70);
				layoutParamsImage.gravity = Gravity.CENTER;
				layoutParamsImage.setMargins(10, 5, 10, 5);
				news2Img.setLayoutParams(layoutParamsImage);
				UrlImageViewHelper.setUrlDrawable(news2Img, ServerConnector.getInstance().basicLink + newNews2.getThumb());
				news2Img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!news2.getText().toString().equals("")) {
							DataStorageManager.getInstance(NewsViewActivity.this).setCurrNews(newNews2);
							Intent mIntent = new Intent(getBaseContext(), NewsViewActivity.class);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							finish();
							startActivity(mIntent);
						}
					}
				});
				horizontalLLnews2.addView(news2);
				horizontalLLnews2.addView(news2Img);
				seeMoreLL.addView(horizontalLLnews2);

			}
			// The third neighbour's block aligns its title and thumbnail to the right, with the
			// same navigation.
			if (newNews3 != null) {
				final LinearLayout horizontalLLnews3 = new LinearLayout(getBaseContext());
				horizontalLLnews3.setOrientation(LinearLayout.VERTICAL);
				ImageView news3Img = new ImageView(getBaseContext());
				final TextView news3 = new TextView(getBaseContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 145, 1);
				horizontalLLnews3.setLayoutParams(layoutParams);
				news3.setLayoutParams(layoutParams);
				news3.setText(newNews3.getTitle());
				news3.setLines(3);
				news3.setTypeface(type);

				news3.setTextColor(Color.BLUE);
				news3.setGravity(Gravity.RIGHT);
				news3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!news3.getText().toString().equals("")) {
							DataStorageManager.getInstance(NewsViewActivity.this).setCurrNews(newNews3);
							Intent mIntent = new Intent(getBaseContext(), NewsViewActivity.class);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							finish();
							startActivity(mIntent);
						}
					}
				});
				LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(70, 70);

				layoutParamsImage.setMargins(10, 5, 10, 5);
				layoutParamsImage.gravity = Gravity.RIGHT;
				news3Img.setLayoutParams(layoutParamsImage);
				UrlImageViewHelper.setUrlDrawable(news3Img, ServerConnector.getInstance().basicLink + newNews3.getThumb());
				news3Img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!news3.getText().toString().equals("")) {
							DataStorageManager.getInstance(NewsViewActivity.this).setCurrNews(newNews3);
							Intent mIntent = new Intent(getBaseContext(), NewsViewActivity.class);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							finish();
							startActivity(mIntent);
						}
					}
				});
				horizontalLLnews3.addView(news3);
				horizontalLLnews3.addView(news3Img);
				seeMoreLL.addView(horizontalLLnews3);

			}
		}
	}

}
