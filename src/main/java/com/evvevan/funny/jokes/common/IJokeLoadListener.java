package com.evvevan.funny.jokes.common;

import com.evvevan.funny.jokes.bean.Joke;

import java.util.List;

/**
 * Made to be called when jokes are loaded. Listener of LoadJokeList class 
 *
 */

public interface IJokeLoadListener {

	/**
	 * Called on the UI thread. The list may be empty but is never null.
	 */
	void onLoadCompleted(List<Joke> jokes);
}
