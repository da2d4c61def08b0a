/*
 * Wraps a single Galleries value behind a getter and a setter.
 */
package pl.evrodor.classes;

public class GalleriesObject {
	
	Galleries data;

	public Galleries getData() {
		return data;
	}

	public void setData(Galleries data) {
		this.data = data;
	}

}
