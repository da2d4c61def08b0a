/*
 * A serializable gallery: a name and its photo list. getPhotos returns the list itself, so changes
 * through it alter this gallery.
 */
package pl.evrodor.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gallery: its name and its photos in the portal's order.
 */
public class GalleryClass implements Serializable {

	private static final long serialVersionUID = 1964215874125498113L;

	String name;
	ArrayList<ImageClass> photos = new ArrayList<ImageClass>();

	public String getName() {
		return name;
	}

	public ArrayList<ImageClass> getPhotos() {
		return photos;
	}

}
