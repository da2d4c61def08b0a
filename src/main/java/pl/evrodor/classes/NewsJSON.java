/*
 * A serializable list of news with lookups by id that scan it in order. The first news with a
 * matching id is the one that is found, tested for and removed.
 */
package pl.evrodor.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list of news under a NewsObject, in the portal's order.
 */
public class NewsJSON implements Serializable {

	private static final long serialVersionUID = 8480375203126390857L;

	ArrayList<News> data = new ArrayList<News>();

	public ArrayList<News> getData() {
		return data;
	}

	public News findNewsById(int id) {
		for (News news : data) {
			if (news.getId() == id) {
				return news;
			}
		}
		return null;
	}

	public boolean isNewsWithId(int id) {
		return findNewsById(id) != null;
	}

	public void deleteNewsWithId(int id) {
		// With no match findNewsById returns null, and remove(null) leaves a list without null
		// entries unchanged, so deleting an absent id does nothing.
		data.remove(findNewsById(id));
	}

}
