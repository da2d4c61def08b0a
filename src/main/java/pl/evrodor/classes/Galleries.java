/*
 * Holds the galleries the portal returns, as one list.
 */
package pl.evrodor.classes;

import java.util.ArrayList;

/**
 * The list of galleries under a GalleriesObject.
 */
public class Galleries {

	ArrayList<GalleryClass> data = new ArrayList<GalleryClass>();

	public ArrayList<GalleryClass> getData() {
		return data;
	}

}
