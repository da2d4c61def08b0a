/*
 * Serializable wrapper around one NewsJSON value, created up front so getData has an object before
 * any setData call.
 */
package pl.evrodor.classes;

import java.io.Serializable;

public class NewsObject implements Serializable {

	private static final long serialVersionUID = 3434648759098822293L;
	NewsJSON data = new NewsJSON();

	public NewsJSON getData() {
		return data;
	}

	public void setData(NewsJSON data) {
		this.data = data;
	}

}
