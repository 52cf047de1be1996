/*
 * Holds one joke's text, its position in the joke list and whether it is marked favourite.
 */
package com.evvevan.funny.jokes.bean;

/**
 * Bean class
 */

public class Joke {

	 public int id = 0;
	 public boolean isFavourite;
	 public String joke;
	 
	 public Joke(int pos, String joke, boolean isFav) {
		 id = pos;
		 isFavourite = isFav;
		 this.joke = joke;
	 }
}
