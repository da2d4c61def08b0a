/*
 * One serializable photo: two image paths, plus description and author texts that start empty
 * instead of null, so they can be shown or compared without a null check.
 */
package pl.evrodor.classes;

import java.io.Serializable;

/**
 * One photo: medium and big are paths that follow ServerConnector.basicLink.
 */
public class ImageClass implements Serializable {

	private static final long serialVersionUID = 4327001836522709281L;

	String medium;
	String big;
	String description = "";
	String author = "";

	public String getMedium() {
		return medium;
	}

	public String getBig() {
		return big;
	}

	public String getDescription() {
		return description;
	}

	public String getAuthor() {
		return author;
	}

}
