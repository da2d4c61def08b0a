/*
 * Keeps the app's shared news state in one lazily created object and saves the favourite, best and
 * newest news lists to "data.bin" in the app's files directory. getInstance builds the object,
 * stores the Context and loads the file, so a Context is in place before persistAllData or
 * loadData runs. persistAllData packs the three lists into the NewsArraysToSave holder and
 * serializes it, and loadData restores them by list position. The main news object, current news,
 * gallery and last location are kept only in memory.
 */
package pl.evrodor.storage;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import pl.evrodor.classes.GalleryClass;
import pl.evrodor.classes.News;
import pl.evrodor.classes.NewsArraysToSave;
import pl.evrodor.classes.NewsObject;

public class DataStorageManager implements Serializable {
	private static final long serialVersionUID = 2952127918971114257L;
	/**
	 * Set only by getInstance, so getInstance2 and setFavNews depend on getInstance having run
	 * first.
	 */
	private static DataStorageManager instance = null;
	News currNews;
	Location latestLocation;
	NewsObject newsJson = new NewsObject();
	NewsObject favNews = new NewsObject();
	NewsObject bestNews = new NewsObject();
	NewsObject newestNews = new NewsObject();
	NewsArraysToSave nats = new NewsArraysToSave();
	GalleryClass gc = new GalleryClass();
	private Context ctx;

	private DataStorageManager() {
	}

	public NewsObject getNewestNews() {
		return newestNews;
	}

	public void setNewestNews(NewsObject newestNews) {
		this.newestNews = newestNews;
	}

	public NewsObject getNewsJson() {
		return newsJson;
	}

	public void setNewsJson(NewsObject newsJson) {
		this.newsJson = newsJson;
	}

	public NewsObject getBestNews() {
		return bestNews;
	}

	public void setBestNews(NewsObject bestNews) {
		this.bestNews = bestNews;
	}

	public GalleryClass getGc() {
		return gc;
	}

	public void setGc(GalleryClass gc) {
		this.gc = gc;
	}

	public void persistAllData() {
		// Stored in fixed order: favourite, best, newest; loadData reads them back by index.
		nats.lista.clear();
		nats.getLista().add(favNews);
		nats.getLista().add(bestNews);
		nats.getLista().add(newestNews);

		try {
			File savePath = new File(ctx.getFilesDir(), "data.bin");
			Log.v("storage", "---------storage: savePath:" + savePath);
			FileOutputStream fos = new FileOutputStream(savePath);
			// The finally block closes the file even if the ObjectOutputStream constructor throws.
			try {
				ObjectOutputStream os = new ObjectOutputStream(fos);
				os.writeObject(nats);
				os.flush();
				os.close();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			Log.v("storage", "storage persist exception");
			e.printStackTrace();
		}

	}

	public void loadData() {
		try {
			File loadPath = new File(ctx.getFilesDir(), "data.bin");
			Log.v("storage", "--------storage: loadPath:" + loadPath);
			// With no saved file, loading starts from empty lists, the same state the catch block
			// falls back to.
			if (loadPath.exists() == false) {
				nats = new NewsArraysToSave();
				favNews = new NewsObject();
				bestNews = new NewsObject();
				newestNews = new NewsObject();
			} else {
				FileInputStream fis = new FileInputStream(loadPath);
				try {
					ObjectInputStream is = new ObjectInputStream(fis);
					nats = (NewsArraysToSave) is.readObject();
					is.close();
				} finally {
					fis.close();
				}
				// Positions 0, 1 and 2 match the write order in persistAllData; a list with fewer
				// than three entries throws IndexOutOfBoundsException, which the catch below turns
				// into a reset.
				favNews = nats.getLista().get(0);
				bestNews = nats.getLista().get(1);
				newestNews = nats.getLista().get(2);
			}
		} catch (Exception e) {

			// Any failure, including a failed cast of the read object, ends in fresh empty objects
			// instead of a crash.
			Log.v("storage", "storage load exception");
			e.printStackTrace();
			nats = new NewsArraysToSave();
			favNews = new NewsObject();
			bestNews = new NewsObject();
			newestNews = new NewsObject();
		}
	}

	public NewsObject getFavNews() {
		return favNews;
	}

	public void setFavNews(NewsObject favNews) {
		this.favNews = favNews;
		// Each favourite change writes all three lists to disk at once.
		instance.persistAllData();
	}

	public News getCurrNews() {
		return currNews;
	}

	public void setCurrNews(News currNews) {
		this.currNews = currNews;
	}

	/**
	 * These read and write the same newsJson field as getNewsJson and setNewsJson.
	 */
	public NewsObject getMainJson() {
		return newsJson;
	}

	public void setMainJson(NewsObject jsonWithNews) {
		this.newsJson = jsonWithNews;
	}

	/**
	 * Only the first call keeps its Context and loads the file; later calls return the same
	 * object.
	 */
	public static DataStorageManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new DataStorageManager();
			instance.ctx = ctx;
			instance.loadData();
		}
		return instance;
	}

	/**
	 * Replaces the Context and reloads from disk, dropping favourite, best and newest lists that
	 * were never saved.
	 */
	public static DataStorageManager getInstance2(Context ctx) {

		instance.ctx = ctx;
		instance.loadData();

		return instance;
	}

	public void setLatestLocation(Location latestLocation) {
		this.latestLocation = latestLocation;
	}

	public Location getLatestLocation() {
		return latestLocation;
	}

}
