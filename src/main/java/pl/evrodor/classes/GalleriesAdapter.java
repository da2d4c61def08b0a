/*
 * Feeds a list of galleries to a list view, where each row shows the gallery name and a nested
 * grid of up to ten thumbnails built by the inner ImageAdapter. The outer getView sizes that grid
 * from the screen width and stores the cell size in the shared imageSize field, which ImageAdapter
 * reads when it sizes its grid and cells. Tapping "see more" or a thumbnail puts the gallery into
 * DataStorageManager and then starts the gallery grid or pager screen.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import pl.evrodor.GalleryGridView;
import pl.evrodor.GalleryViewPager;
import pl.evrodor.R;
import pl.evrodor.ResolutionConverter;
import pl.evrodor.storage.DataStorageManager;
import pl.evrodor.storage.ServerConnector;

public class GalleriesAdapter extends BaseAdapter {

	protected ArrayList<GalleryClass> objects;
	protected Context context;
	/**
	 * Side of one square thumbnail in pixels, written by getView and read by ImageAdapter, so it
	 * holds whatever the latest getView computed.
	 */
	int imageSize;

	public GalleriesAdapter(ArrayList<GalleryClass> objects, Context context){
		this.objects = objects;
		this.context = context;
	}
	
	public GalleriesAdapter(Context ctx){
		objects = new ArrayList<GalleryClass>();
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
	
	private static class ViewHolder {
		public TextView galleryTitle, seeMore;
		public GridView grid;

		public ViewHolder(View v) {
			galleryTitle = (TextView) v.findViewById(R.id.galleryTitle);
			grid = (GridView) v.findViewById(R.id.myGridinNews);
			seeMore = (TextView) v.findViewById(R.id.seeMore);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GalleryClass gallery = objects.get(position);

		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.gallery_row, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			{
				view = inflater.inflate(R.layout.gallery_row, null);
				viewHolder = new ViewHolder(view);
			}
			view.setTag(viewHolder);
		}
		viewHolder.galleryTitle.setText(gallery.name);
		final Typeface type = Typeface.createFromAsset(context.getAssets(),
				"MyriadPro-BoldCond.otf");
		viewHolder.galleryTitle.setTypeface(type);

		viewHolder.seeMore
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The gallery is handed over through DataStorageManager, not the Intent;
						// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
						// an Activity.
						DataStorageManager.getInstance(context).setGc(gallery);
						Intent mIntent = new Intent(context,
								GalleryGridView.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntent);
						
					}
				});

		DisplayMetrics display = context.getResources().getDisplayMetrics();
		int width = display.widthPixels;
		
		ResolutionConverter rc = new ResolutionConverter(context);
		viewHolder.grid.setAdapter(new ImageAdapter(context,
				objects.get(position), viewHolder));
		ViewGroup.LayoutParams layoutParams = viewHolder.grid
				.getLayoutParams();

		layoutParams.width = width;
		viewHolder.grid.setPadding(5,5,5,5);
		// Five cells fit across the width after a 70dp margin; e.g. if the width is 1080 and
		// dpToPx(70) returns 210, each cell is (1080 - 210) / 5 = 174 pixels.
		imageSize = (layoutParams.width-rc.dpToPx(70))/5;
		viewHolder.grid.setColumnWidth(imageSize+rc.dpToPx(15));
		// Fewer than five photos need one row of cells, otherwise the grid is two rows tall, with
		// 10dp added either way.
		if (objects.get(position).photos.size() < 5) {
			layoutParams.height = imageSize + rc.dpToPx(10);
		} else {
			layoutParams.height = imageSize * 2 + rc.dpToPx(10);

		}
		// The width is narrowed again to four cells plus 85dp, replacing the full screen width set
		// above.
		layoutParams.width = imageSize*4 + rc.dpToPx(85);
		view.setBackgroundResource(0);

		return view;
	}

	public void addObjects(ArrayList<GalleryClass> newObjects) {
		objects.addAll(newObjects);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the list but, unlike addObjects, does not call notifyDataSetChanged.
	 */
	public void removeAll() {
		objects.clear();
	}
	
	/**
	 * Grid adapter for one gallery, holding full thumbnail URLs built from the server's basicLink
	 * plus each photo's medium path.
	 */
	public class ImageAdapter extends BaseAdapter {

		ArrayList<String> thumbs = new ArrayList<String>();
		GalleryClass currGallery;

		public ImageAdapter(Context c, GalleryClass currGall, ViewHolder vh) {
			ResolutionConverter rc = new ResolutionConverter(context);
			currGallery = currGall;
			// Caps the thumbnails at ten; e.g. 7 photos give 7 cells, 12 photos give 10.
			int stop;
			if (currGallery.getPhotos().size() < 10) {
				stop = currGallery.getPhotos().size();
			} else {
				stop = 10;
			}
			for (int i = 0; i < stop; i++) {
				thumbs.add(ServerConnector.getInstance().basicLink + currGallery.getPhotos().get(i).getMedium());
			}
			// With under five thumbnails the grid is cut to one row, using imageSize as it stands
			// when this adapter is built.
			if (stop < 5) {
				ViewGroup.LayoutParams layoutParams = vh.grid.getLayoutParams();
				layoutParams.height = imageSize + rc.dpToPx(10);
				vh.grid.setLayoutParams(layoutParams);
			}

		}

		@Override
		public int getCount() {
			return thumbs.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// create a new ImageView for each item referenced by the Adapter
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				// if it's not recycled, initialize some attributes
				imageView = new ImageView(context);
				// New cells are imageSize square and center-cropped; a recycled cell keeps the
				// size it was created with.
				imageView.setLayoutParams(new GridView.LayoutParams(imageSize, imageSize));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				imageView = (ImageView) convertView;
			}

			// The listener is set again on each bind so that it carries this cell's index, which
			// goes to GalleryViewPager as the POSITION extra.
			UrlImageViewHelper.setUrlDrawable(imageView, thumbs.get(position));
			final int currPos = position;
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DataStorageManager.getInstance(context).setGc(currGallery);
					Intent mIntent = new Intent(context,
							GalleryViewPager.class);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mIntent.putExtra("POSITION", currPos);
					context.startActivity(mIntent);
				}
			});
			return imageView;
		}

	}
}
