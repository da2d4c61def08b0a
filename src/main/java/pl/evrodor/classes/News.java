/*
 * A news record filled from the portal's JSON, serializable so whole lists can be stored. It holds
 * the text fields, the body, and two maps from placeholder keys to images and galleries.
 * findPhotoAuthor uses the image map to answer which photo a full link shows.
 */
package pl.evrodor.classes;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One news of the portal's lists. Field names follow the portal's JSON; images are keyed by the
 * KEY of ##PHOTO KEY=..## and galleries by the ID of ##GALLERY ID=..##.
 */
public class News implements Serializable {

	private static final long serialVersionUID = 6127740187093545614L;

	int id;
	String title;
	String prologue;
	String author;
	String publish;
	String rate;
	String body;
	String thumb;
	String image;
	/**
	 * getImages and getGalleries return these maps themselves, so changes through them alter this
	 * news.
	 */
	HashMap<String, ImageClass> images = new HashMap<String, ImageClass>();
	HashMap<String, GalleryClass> galleries = new HashMap<String, GalleryClass>();

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrologue() {
		return prologue;
	}

	public String getAuthor() {
		return author;
	}

	public String getPublish() {
		return publish;
	}

	public String getRate() {
		return rate;
	}

	public String getBody() {
		return body;
	}

	public String getThumb() {
		return thumb;
	}

	public String getImage() {
		return image;
	}

	public HashMap<String, ImageClass> getImages() {
		return images;
	}

	public HashMap<String, GalleryClass> getGalleries() {
		return galleries;
	}

	/**
	 * The author of the news image that url shows (the link ends with the image's medium path),
	 * or an empty string when no image of this news matches.
	 */
	public String findPhotoAuthor(String url) {
		// A link matches when it ends with an image's medium path, so basicLink followed by that
		// path matches. The first match in the map's iteration order is returned.
		for (ImageClass ic : images.values()) {
			if (url.endsWith(ic.getMedium())) {
				return ic.getAuthor();
			}
		}
		return "";
	}

}
