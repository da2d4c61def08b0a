/*
 * Serializable holder for a list of category strings kept in catList.
 */
package pl.evrodor.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryClass implements Serializable {
	
	private static final long serialVersionUID = 1245110525574632870L;

	ArrayList<String> catList;

}
