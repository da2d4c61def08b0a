/*
 * Serializable container for a list of NewsObject entries; the list starts empty and setLista
 * replaces it with the caller's own list.
 */
package pl.evrodor.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsArraysToSave implements Serializable{

	private static final long serialVersionUID = 3771666754802945962L;
	public ArrayList<NewsObject> lista = new ArrayList<NewsObject>();

	public ArrayList<NewsObject> getLista() {
		return lista;
	}

	public void setLista(ArrayList<NewsObject> lista) {
		this.lista = lista;
	}

}
