/*
 * Shows the news list, with tabs for newest, best scored and favourite news and a button that
 * opens the gallery list. GetMainJsonAsync downloads one page at a time and hands it to
 * updateNewsAdapter. updateNewsAdapter skips items whose id is already in the adapter and appends
 * the rest both to the adapter and to DataStorageManager's main list, which onPause stores back.
 * onScroll asks for the next page once the last row is visible. The loadingNewNews and canLoadMore
 * flags gate those requests. GetNewestNewsJsonAsync and GetBestNewsJsonAsync fill the stored
 * newest and best lists, and the tabs fall back to these lists when there is no mobile or Wi-Fi
 * connection.
 */
package pl.evrodor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import pl.evrodor.classes.News;
import pl.evrodor.classes.NewsAdapter;
import pl.evrodor.classes.NewsObject;
import pl.evrodor.storage.DataStorageManager;
import pl.evrodor.storage.ServerConnector;

public class NewsActivity extends Activity implements AbsListView.OnScrollListener {

	NewsObject jsonWithNews;
	ListView newsy;
	NewsAdapter newsAdapter;
	ProgressDialog pd;
	/**
	 * This is true from a page request's onPreExecute until its onPostExecute, and onScroll starts
	 * no new page while it is set.
	 */
	boolean loadingNewNews;
	
	/**
	 * This is the page size: it is sent as the limit parameter and also used to advance
	 * startNewsIndex.
	 */
	int indexJump = 15;
	/**
	 * The offset sent as the from parameter. Tab switches reset it to 0, and each page request
	 * triggered by scrolling raises it by indexJump.
	 */
	int startNewsIndex = 0;
	int endNewsIndex = indexJump;
	
	Button newestNews;
	Button bestScoredNews;
	Button favNews;
	/**
	 * Chooses whether paging fetches from the top-news endpoint or the news-list endpoint.
	 */
	boolean isBestNews = false;
	
	Button galleries;
	/**
	 * This flag is static, so it lasts across instances of the activity. Once either cache task
	 * finishes, getListWhenIsNet stops starting the cache downloads.
	 */
	static boolean downloaded = false;
	/**
	 * This is false after a short or null page, or while favourites are shown. Only clearAdapter
	 * sets it true again.
	 */
	boolean canLoadMore = true;
	boolean isFav=false;

	@Override
	protected void onResume() {
		// While the favourites tab is active, the list is rebuilt from the stored favourites on
		// every resume. If there are none, the list is cleared and reloaded the same way as at
		// start-up.
		if(isFav) {
			if(DataStorageManager.getInstance(this).getFavNews().getData().getData().size()>0) {
				clearAdapter();
				updateNewsAdapter(DataStorageManager.getInstance(this).getFavNews());
				favNews.setBackgroundResource(R.drawable.tabbuttonbgblack);
				newestNews.setBackgroundResource(R.drawable.tabbuttonbg);
				bestScoredNews.setBackgroundResource(R.drawable.tabbuttonbg);
				canLoadMore=false;
			}
			else {
				clearAdapter();
				getListWhenIsNet();
			}
		}
		
		newsAdapter.notifyDataSetChanged();
		
		super.onResume();
	}


	@Override
	protected void onStop() {
		// The list stays while the activity is stopped, so paging goes on from where it was.
		indexJump = 15;
		endNewsIndex = indexJump;
		if(pd!=null)
		pd.dismiss();
		super.onStop();
	}


	@Override
	protected void onPause() {
		// The activity's jsonWithNews is written back as the stored main list when the activity
		// pauses.
		DataStorageManager.getInstance(getBaseContext()).setMainJson(jsonWithNews);
		super.onPause();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		// The stored main list from a previous visit is shown at once if it has items; otherwise
		// the adapter starts empty.
		jsonWithNews = DataStorageManager.getInstance(getBaseContext()).getMainJson();
		newsy = (ListView)findViewById(R.id.listView1);
		newsy.setOnScrollListener(this);
		
		newsy.setBackgroundResource(0);
		
		if(jsonWithNews.getData().getData().size()>0) {
			newsAdapter = new NewsAdapter(jsonWithNews.getData().getData(),getBaseContext());
			newsy.setAdapter(newsAdapter);			
		}
		else {
				newsAdapter = new NewsAdapter(getBaseContext());
		}
		newsy.setAdapter(newsAdapter);
		newestNews = (Button)findViewById(R.id.newestNews);
		newestNews.setBackgroundResource(R.drawable.tabbuttonbgblack);
		newestNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isBestNews=false;
				isFav = false;
				// Switching tabs restarts paging from offset 0. Online, the list is cleared and
				// the first page is fetched. Offline, the cached newest news is added to the empty
				// adapter in full.
				startNewsIndex = 0;
				if(isNetworkOnline()) {
					if(newsy!=null) {
						clearAdapter();
					new GetMainJsonAsync("http://cityportal.example/api/GetNewsList?from="+startNewsIndex+"&limit="+indexJump+"&timestamp=0&links=1").execute();
					}
					
				}
				else {
					clearAdapter();
					updateNewsAdapter(DataStorageManager.getInstance(getBaseContext()).getNewestNews());
					
				}
					newestNews.setBackgroundResource(R.drawable.tabbuttonbgblack);
					bestScoredNews.setBackgroundResource(R.drawable.tabbuttonbg);
					favNews.setBackgroundResource(R.drawable.tabbuttonbg);
			}
		});
		bestScoredNews = (Button)findViewById(R.id.bestScoredNews);
		bestScoredNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isBestNews=true;
				isFav=false;
				startNewsIndex = 0;
				if(isNetworkOnline()) {
					clearAdapter();
					if(newsy!=null) {
						new GetMainJsonAsync("http://cityportal.example/api/GetTopNews?from="+startNewsIndex+"&limit="+indexJump+"&timestamp=0&links=1").execute();
					}
					
				}
				else
				{
					// Offline, stored data is reloaded and the cached best list replaces the
					// adapter, but only if that list has items.
					DataStorageManager.getInstance(getBaseContext()).loadData();
					setupNewsList(DataStorageManager.getInstance(getBaseContext()).getBestNews());
				}
					bestScoredNews.setBackgroundResource(R.drawable.tabbuttonbgblack);
					newestNews.setBackgroundResource(R.drawable.tabbuttonbg);
					favNews.setBackgroundResource(R.drawable.tabbuttonbg);
			}
		});
		favNews = (Button)findViewById(R.id.favNews);
		favNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isBestNews=false;
				isFav = true;
				
				// The favourites tab opens only when there is at least one favourite. canLoadMore
				// is set false so that scrolling cannot append server pages to it. Otherwise isFav
				// is set back to false, a toast is shown and the tab highlights stay as they were.
				if(DataStorageManager.getInstance(NewsActivity.this).getFavNews().getData().getData().size()>0){
					clearAdapter();
					updateNewsAdapter(DataStorageManager.getInstance(NewsActivity.this).getFavNews());
					favNews.setBackgroundResource(R.drawable.tabbuttonbgblack);
					newestNews.setBackgroundResource(R.drawable.tabbuttonbg);
					bestScoredNews.setBackgroundResource(R.drawable.tabbuttonbg);
					canLoadMore=false;
				}
				else {
					isFav=false;
					Toast.makeText(getBaseContext(), "Aktualnie nie posiadasz wiadomo\u00faci oznaczonych jako ulubione", Toast.LENGTH_LONG).show();
				}
				startNewsIndex=0;
				endNewsIndex = indexJump;
			}
		});
		galleries = (Button)findViewById(R.id.galleries);
		galleries.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getBaseContext(),GalleryList.class);
				startActivity(mIntent);
			}
		});
		// The first load follows the same online and offline path that onResume uses for an empty
		// favourites tab.
		getListWhenIsNet();
		
	}	
	
	
	
	
	public void getListWhenIsNet() {
		// Online, this fetches the first 15 newest items into the list. Until a cache task has
		// finished, it also downloads the newest and best lists into storage. Offline, the cached
		// newest list is shown.
		if(isNetworkOnline()) {
			new GetMainJsonAsync("http://cityportal.example/api/GetNewsList?from=0&limit=15&timestamp=0&links=1").execute();
			if(!downloaded) {
				new GetNewestNewsJsonAsync("http://cityportal.example/api/GetNewsList?from=0&limit=15&timestamp=0&links=1").execute();
				new GetBestNewsJsonAsync("http://cityportal.example/api/GetTopNews?from=0&limit=15&timestamp=0&links=1").execute();
			}
		}
		else {
				setupNewsList(DataStorageManager.getInstance(getBaseContext()).getNewestNews());
			
			
		}

	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Example: with firstVisibleItem 10, 5 visible rows and 15 rows in total, lastItem is 15,
		// which equals the total. The offset goes from 0 to 15, and the next page is requested
		// from the endpoint of the current tab.
		final int lastItem = firstVisibleItem + visibleItemCount;
		// The totalItemCount > 0 check keeps an empty list from triggering paging, and
		// loadingNewNews prevents repeat requests while a page is still loading.
		if(lastItem == totalItemCount && !loadingNewNews && isNetworkOnline() && canLoadMore && totalItemCount >0) {
				startNewsIndex += indexJump;
				
				if(!isBestNews) {
				new GetMainJsonAsync("http://cityportal.example/api/GetNewsList?from="+startNewsIndex+"&limit="+indexJump+"&timestamp=0&links=1").execute();        
				}
				else {
					new GetMainJsonAsync("http://cityportal.example/api/GetTopNews?from="+startNewsIndex+"&limit="+indexJump+"&timestamp=0&links=1").execute();
				}
			
		}
		else {
			if(pd!=null)
			pd.dismiss();
		}
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	
	
	public void updateNewsAdapter(NewsObject no) {
		// When the adapter already has items, each incoming item is checked by id against every
		// item in the adapter. For example, if the adapter holds ids 1 to 15 and the page brings
		// ids 14 to 20, only 16 to 20 are added.
		ArrayList<News> tmpList = new ArrayList<News>();
		if(newsAdapter.getCount()>0) {
			
			for(int i=0;i<no.getData().getData().size();i++) {
				News newNews = no.getData().getData().get(i);
				boolean isNewsPresent = false;
				for(int j=0;j<newsAdapter.getCount();j++) {
					News oldNews = (News) newsAdapter.getItem(j);
					if(oldNews.getId() == newNews.getId()) {
						isNewsPresent = true;
						break;
					}
				}
				if(isNewsPresent == false) {
					tmpList.add(newNews);
				}
			}
		}
		else {
			tmpList.addAll(no.getData().getData());
		}
		
		newsAdapter.addObjects(tmpList);
		// The same new items are also appended to the stored main list, so that list grows in step
		// with what is shown.
		DataStorageManager.getInstance(getBaseContext()).getMainJson().getData().getData().addAll(tmpList);
		newsAdapter.notifyDataSetChanged();
		
	}
	
	//////////////////////////////////////////////////////////
	///////////////////Internet
	//////////////////////////////////////////////////////////
	
	
	
	public boolean isNetworkOnline() {
		boolean status=false;
		try{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only mobile and Wi-Fi connections count as online. Any exception is treated as offline.
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
			status= true;
			}
			else {
			netInfo= cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
				status= true;
			}
		}catch(Exception e){
		e.printStackTrace();
		return false;
		}
		return status;
		}
	
	
	/**
	 * Clearing also empties the stored main list, which follows the list shown, and re-enables
	 * paging, which a short page or the favourites tab may have turned off.
	 */
	private void clearAdapter() { //Czyszcze adapter
		// Both the adapter and the stored main list are emptied.
		newsAdapter.removeAll();
		DataStorageManager.getInstance(getBaseContext()).getMainJson().getData().getData().clear();
		canLoadMore = true;
	}

	private class GetMainJsonAsync extends AsyncTask {

		String urlToDownload="";
		String mainJsonString;
		ProgressDialog pd1;
		public GetMainJsonAsync(String url) {
			urlToDownload = url;
		}
		@Override
		protected void onPreExecute() {
			// Each page request has its own dialog in pd1, separate from the activity's pd field.
			pd1 = new ProgressDialog(NewsActivity.this);
			pd1.show();
			loadingNewNews = true;
			
		}
		@Override
		protected Object doInBackground(Object... params) {
			mainJsonString = ServerConnector.getInstance().getMainJson(urlToDownload);
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			pd1.dismiss();
			loadingNewNews = false;
			Gson gs = new Gson();
			// updateNewsAdapter adds the page's new items to jsonWithNews, the stored main list.
			NewsObject page = gs.fromJson(mainJsonString, NewsObject.class);
			// A null list while online marks the end of the results and stops further paging. A
			// failed download (null page) or a null list offline leaves the list as it is.
			if(page != null && page.getData().getData()==null && isNetworkOnline()) {
				canLoadMore=false;
			}
			else if(page != null && page.getData().getData()!=null) {
				// A page with fewer items than indexJump is taken as the last one. For example, 7
				// items against a limit of 15 stops further paging.
				if(page.getData().getData().size() < indexJump) {
					canLoadMore=false;
				}
				updateNewsAdapter(page);
			}
			
		}
		
	}
	
	private class GetNewestNewsJsonAsync extends AsyncTask {

		String urlToDownload="";
		String mainJsonString;
		NewsObject tmpNewsJson = new NewsObject();
		public GetNewestNewsJsonAsync(String url) {
			urlToDownload = url;
		}
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected Object doInBackground(Object... params) {
			mainJsonString = ServerConnector.getInstance().getMainJson(urlToDownload);
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			Gson gs = new Gson();
			// The stored newest list is replaced only if the response parses. Even so, all data is
			// persisted and downloaded is set to true either way.
			tmpNewsJson = gs.fromJson(mainJsonString, NewsObject.class);
			if(tmpNewsJson != null)
			DataStorageManager.getInstance(NewsActivity.this).setNewestNews(tmpNewsJson);
			DataStorageManager.getInstance(NewsActivity.this.getApplicationContext()).persistAllData();
			downloaded = true;
			
		}
		
	}
	
	private class GetBestNewsJsonAsync extends AsyncTask {

		String urlToDownload="";
		String mainJsonString;
		NewsObject tmpNewsJson = new NewsObject();
		public GetBestNewsJsonAsync(String url) {
			urlToDownload = url;
		}
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected Object doInBackground(Object... params) {
			mainJsonString = ServerConnector.getInstance().getMainJson(urlToDownload);
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			Gson gs = new Gson();
			// The stored best list is replaced only when parsing succeeds. Even so, all data is
			// persisted and downloaded is set to true either way.
			tmpNewsJson = gs.fromJson(mainJsonString, NewsObject.class);
			if(tmpNewsJson != null)
			DataStorageManager.getInstance(NewsActivity.this).setBestNews(tmpNewsJson);
			DataStorageManager.getInstance(NewsActivity.this.getApplicationContext()).persistAllData();
			downloaded = true;
			
		}
		
		
	}

	
	public void setupNewsList(NewsObject jsonWithNews) {
		newsy.setBackgroundResource(0);
		// An empty cached list leaves the current adapter untouched. Otherwise clearAdapter
		// empties the stored main list and a new adapter is built from the cached items.
		if(jsonWithNews.getData().getData().size()>0) {
			clearAdapter();
			newsAdapter = new NewsAdapter(jsonWithNews.getData().getData(),getBaseContext());
			newsy.setAdapter(newsAdapter);			
		}
	}
	
	
}
