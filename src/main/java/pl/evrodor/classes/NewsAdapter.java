/*
 * Feeds news items to a list view: the first row uses the news_row_first layout with the full
 * image, and later rows use news_row with the thumbnail. Each row shows the upper-cased title and
 * the prologue. Tapping the row or its button stores the item in DataStorageManager and opens
 * NewsViewActivity. Items are appended with addObjects and cleared with removeAll.
 */
package pl.evrodor.classes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import pl.evrodor.NewsViewActivity;
import pl.evrodor.R;
import pl.evrodor.storage.DataStorageManager;
import pl.evrodor.storage.ServerConnector;

public class NewsAdapter extends BaseAdapter {

	protected ArrayList<News> objects;
	protected Context context;

	public NewsAdapter(ArrayList<News> objects, Context context) {
		// A copy, so that clearing the adapter leaves the stored list it was given.
		this.objects = new ArrayList<News>(objects);
		this.context = context;
	}

	public NewsAdapter(Context ctx) {
		objects = new ArrayList<News>();
		context = ctx;
	}

	@Override
	public int getCount() {
		return (objects == null) ? 0 : objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Both row layouts must provide these four ids, since getView sets text and images on each
	 * view without checking for null.
	 */
	private static class ViewHolder {
		public TextView newsTitle, prologue;
		public ImageView newsThumb;
		public Button newsBtn;

		public ViewHolder(View v) {
			newsTitle = (TextView) v.findViewById(R.id.newsTitle);
			prologue = (TextView) v.findViewById(R.id.newsFragment);
			newsThumb = (ImageView) v.findViewById(R.id.newsImage);
			newsBtn = (Button) v.findViewById(R.id.button1);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final News news = objects.get(position);

		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (position == 0) {
				view = inflater.inflate(R.layout.news_row_first, null);
			} else {
				view = inflater.inflate(R.layout.news_row, null);
			}
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (position == 0) {
				view = inflater.inflate(R.layout.news_row_first, null);
				viewHolder = new ViewHolder(view);
			} else {
				view = inflater.inflate(R.layout.news_row, null);
				viewHolder = new ViewHolder(view);
			}
			view.setTag(viewHolder);
		}
		// toUpperCase uses the default locale, and the bold condensed font is loaded from assets
		// again on every bind.
		viewHolder.newsTitle.setText(news.title.toUpperCase());
		Typeface type = Typeface.createFromAsset(context.getAssets(),
				"MyriadPro-BoldCond.otf");
		viewHolder.newsTitle.setTypeface(type);
		viewHolder.prologue.setText(news.prologue);

		DisplayMetrics display = context.getResources().getDisplayMetrics();
		int width = display.widthPixels;
		viewHolder.newsThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// The first image is made a third of the screen width tall; e.g. a 1080-pixel-wide screen
		// gives 360 pixels.
		if (position == 0){
			ViewGroup.LayoutParams lp = viewHolder.newsThumb.getLayoutParams();
			lp.height = width/3;
		}
		// Images load through UrlImageViewHelper from basicLink plus the item's relative path:
		// news.image for the first row, news.thumb for all others.
		if (position != 0) {
			UrlImageViewHelper.setUrlDrawable(viewHolder.newsThumb,
					ServerConnector.getInstance().basicLink + news.thumb, null,
					Integer.MAX_VALUE);
		} else {
			UrlImageViewHelper.setUrlDrawable(viewHolder.newsThumb,
					ServerConnector.getInstance().basicLink + news.image, null,
					Integer.MAX_VALUE);
		}

		// The row and its button run the same action: store the item as the current news, then
		// start NewsViewActivity, with FLAG_ACTIVITY_NEW_TASK so a context that is not an Activity
		// can start it.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataStorageManager.getInstance(context).setCurrNews(news);
				Intent mIntent = new Intent(context, NewsViewActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
			}
		});
		viewHolder.newsBtn.setText("CZYTAJ WIĘCEJ");
		viewHolder.newsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataStorageManager.getInstance(context).setCurrNews(news);
				Intent mIntent = new Intent(context, NewsViewActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
			}
		});
		view.setBackgroundResource(0);

		return view;
	}

	/**
	 * Appends to the adapter's own copy of the list and redraws.
	 */
	public void addObjects(ArrayList<News> newObjects) {
		objects.addAll(newObjects);
		this.notifyDataSetChanged();
	}

	/**
	 * Clears only the adapter's copy, and makes no notifyDataSetChanged call.
	 */
	public void removeAll() {
		objects.clear();
	}
}
