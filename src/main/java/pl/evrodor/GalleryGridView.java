/*
 * Shows the photos of the gallery held by DataStorageManager as a grid of thumbnails. onCreate
 * builds the thumbs list by putting ServerConnector's basicLink in front of each photo's medium
 * path, and ImageAdapter feeds those URLs to the GridView. Tapping a thumbnail starts
 * GalleryViewPager with the grid position as the "POSITION" extra, which GalleryViewPager uses to
 * index the same gallery's photos. The back button only finishes the activity.
 */
package pl.evrodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import pl.evrodor.classes.GalleryClass;
import pl.evrodor.storage.DataStorageManager;
import pl.evrodor.storage.ServerConnector;

public class GalleryGridView extends Activity {
	
	private Context mContext;
	private ArrayList<String> thumbs; 
	GalleryClass currGallery;
	
	Button backbtn;
	
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 thumbs = new ArrayList<String>();
	 setContentView(R.layout.grid_2);
	 currGallery = DataStorageManager.getInstance(getBaseContext()).getGc();
	 // Photos are added in order, so thumbs index i matches photo index i, and a grid position can
	 // be passed straight on as a photo position.
	 for(int i=0;i<currGallery.getPhotos().size();i++) {
		 thumbs.add(ServerConnector.getInstance().basicLink+currGallery.getPhotos().get(i).getMedium());
	 }
	 GridView g = (GridView) findViewById(R.id.myGrid);
	 g.setAdapter(new ImageAdapter(this));
	 backbtn = (Button)findViewById(R.id.backBtn);
	 backbtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	});
	}
	 public class ImageAdapter extends BaseAdapter {
		 public ImageAdapter(Context c) {
		 // The context is stored in the activity's mContext field, which getView uses to create
		 // new ImageViews.
		 mContext = c;
		 }
	 @Override
	 public int getCount() {
	 return thumbs.size();
	 }
		 @Override
		 public Object getItem(int position) {
		 // getItem returns the position itself rather than the thumbnail URL.
		 return position;
		 }
			 @Override
			 public long getItemId(int position) {
			 return position;
			 }
				 @Override
				 public View getView(int position, View convertView, ViewGroup parent) {
				 ImageView imageView;
				 // Only new views get sized and styled; a recycled convertView already has these
				 // settings. Each cell is 120x120 pixels, and the 8-pixel padding leaves 104x104
				 // for the image.
				 if (convertView == null) {
				 imageView = new ImageView(mContext);
				 imageView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
				 imageView.setAdjustViewBounds(false);
				 imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				 imageView.setPadding(8, 8, 8, 8);
			}
			else {
			imageView = (ImageView) convertView;
			}
			
			// The thumbnail loads asynchronously into the view, with no placeholder and a cache
			// duration of Integer.MAX_VALUE milliseconds.
			UrlImageViewHelper.setUrlDrawable(imageView,thumbs.get(position),null,Integer.MAX_VALUE);
			
			// The listener is set again on every bind, so a recycled view opens its current
			// position and not the one it showed before.
			final int currPos = position;
			imageView.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(getBaseContext(),GalleryViewPager.class);
					mIntent.putExtra("POSITION", currPos);
					startActivity(mIntent);
				}
			});
			return imageView;
		 }
	 }
}
