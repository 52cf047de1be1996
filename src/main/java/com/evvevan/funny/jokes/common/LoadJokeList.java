/*
 * Chooses all jokes or only favourites from the launching activity's intent on a background
 * thread, then hands the list to the listener on the UI thread.
 */
package com.evvevan.funny.jokes.common;

import android.app.Activity;
import android.os.AsyncTask;

import com.evvevan.funny.jokes.bean.Joke;

import java.util.List;

/**
 * Loads Joke from resources in the background, and notifies the listener of their loading completed
 *
 */

public class LoadJokeList extends AsyncTask<Void, Integer, Boolean> {

	private IJokeLoadListener listener;
	private Activity context;
	private List<Joke> items;
	
	public LoadJokeList(Activity context, IJokeLoadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		
		int jokeType = 1;
		
		// A missing extra keeps type 1. Only the value 2 selects favourites, and any other value
		// loads all jokes.
		if (context.getIntent().hasExtra(AppUtils.JOKE_TYPE)) 
			jokeType = context.getIntent().getIntExtra(AppUtils.JOKE_TYPE, 1); 
		
		
		if (jokeType == 2)
			items = AppUtils.getFavouriteJoke(context);
		else items= AppUtils.getAllJoke(context);
			
			
		
		// The Boolean result is unused; the list reaches the listener through the items field.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		listener.onLoadCompleted(items);
		
	}

}
