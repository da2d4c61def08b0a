/*
 * Shows the photos of the gallery held by DataStorageManager as full-size swipeable pages. The
 * pager starts at the "POSITION" extra sent by the grid. MyPagerAdapter inflates one gallery_page
 * layout per position, loads the photo's big image and its description and author into it, and
 * adds it to the ViewPager. destroyItem removes pages that are no longer needed. setPrimaryItem
 * keeps the counter text in step with the page shown.
 */
package pl.evrodor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import pl.evrodor.classes.GalleryClass;
import pl.evrodor.classes.ImageClass;
import pl.evrodor.storage.DataStorageManager;
import pl.evrodor.storage.ServerConnector;

public class GalleryViewPager extends Activity {
	
	/**
	 * This placeholder is replaced in onCreate before the adapter is set, and every adapter method
	 * reads photos from it.
	 */
	GalleryClass gc = new GalleryClass();
	Button backbtn;
	/**
	 * setPrimaryItem overwrites this with the index of the page on screen.
	 */
	int currPos = 1;
	
	TextView imgsCounter; 
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.gallery_view_pager);
	imgsCounter = (TextView)findViewById(R.id.imgCounter);
	backbtn = (Button)findViewById(R.id.backBtn);
	gc = DataStorageManager.getInstance(getBaseContext()).getGc();
	MyPagerAdapter adapter = new MyPagerAdapter();
	ViewPager myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
	myPager.setAdapter(adapter);
	// Without the extra, the pager opens at the first photo.
	myPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
	// The counter shows a zero-based index over the count; for example, the first of 12 photos
	// reads "0/12". setPrimaryItem rewrites it with the index of each page that comes to show.
	imgsCounter.setText(getIntent().getIntExtra("POSITION", 0)+"/"+gc.getPhotos().size());
	
	
	backbtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	
	}
	
	
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return gc.getPhotos().size();
		}
		
		
		@Override
		public Object instantiateItem(View collection, final int position) {
			// The pager position indexes the photo list directly, matching the grid position sent
			// in the extra.
			ImageClass ic = gc.getPhotos().get(position);
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View layout = inflater.inflate(R.layout.gallery_page, null);
			
			// The font is loaded from assets again each time a page is created.
			Typeface type2 = Typeface.createFromAsset(getAssets(),"MyriadPro-Cond.otf");
			
			final ImageView currentImg = (ImageView)layout.findViewById(R.id.currImage);
			TextView desc = (TextView)layout.findViewById(R.id.description);
			desc.setTypeface(type2);
			desc.setText(ic.getDescription()+"\n"+ic.getAuthor());
			// The text block is hidden only when both description and author are empty. If only
			// one of them is empty, the other shows next to a blank line.
			if(ic.getDescription().equalsIgnoreCase("") && ic.getAuthor().equalsIgnoreCase("")) {
				desc.setVisibility(View.GONE);
			}
			
			
			// The big image URL is built like the grid's thumbnail URL: basicLink plus the photo's
			// path. It loads asynchronously with no placeholder.
			UrlImageViewHelper.setUrlDrawable(currentImg,ServerConnector.getInstance().basicLink + ic.getBig(),null,Integer.MAX_VALUE);
			
			((ViewPager) collection).addView(layout);
			
			// The page view itself is the key object, so isViewFromObject can match it by identity
			// and destroyItem can remove it directly.
			return layout;
		}

		@Override
		public void setPrimaryItem(View collection, int position, Object view) {
			// The pager calls this whenever the page on screen settles, so currPos and the counter
			// follow swipes.
			currPos = position;
			imgsCounter.setText(currPos+"/"+gc.getPhotos().size());
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This works because instantiateItem returns the inflated layout itself as the key.
			return view==object;
		}


		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the starting page always comes from the intent extra.
			return null;
		}
	}

}
