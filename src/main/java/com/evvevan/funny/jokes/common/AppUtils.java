/*
 * Builds joke lists from the string array resource and keeps favourite flags in default shared
 * preferences. Each flag is stored under "jokeFav" plus the joke's index in that array, so ids
 * stay valid only while the array order is unchanged.
 */
package com.evvevan.funny.jokes.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evvevan.funny.jokes.R;
import com.evvevan.funny.jokes.bean.Joke;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class
 *
 */

public class AppUtils {

	
	public static String KEY_POSITION = "keyisinvalid";
	public static String JOKE_TYPE = "joke";
	
	/**
	 * Writes the opposite of the joke's current flag. For example, id 5 with isFavourite false
	 * stores true under "jokeFav5". The Joke object itself is not changed, and the result is
	 * always true.
	 */
	public static boolean addToFavourite(Joke joke, Context context) {
		 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		 
		 SharedPreferences.Editor edit = pref.edit();
		 edit.putBoolean("jokeFav"+joke.id, !joke.isFavourite).commit();
		return true;
	}
	
	public static List<Joke> getAllJoke(Context context) {
		List<Joke> itemList = new ArrayList<>();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		String[] joke = context.getResources().getStringArray(R.array.Jokes);
		int id = 0;
		for (String j : joke) {
			// Jokes with no stored flag default to not favourite.
			itemList.add(new Joke(id, j, pref.getBoolean("jokeFav"+id, false)));
			id++;
		}
		
		return itemList;
	}
	
	/**
	 * Keeps each joke's original array index as its id, so toggling from this filtered list still
	 * updates the right key.
	 */
	public static List<Joke> getFavouriteJoke(Context context) {
		List<Joke> itemList = new ArrayList<>();
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		String[] joke = context.getResources().getStringArray(R.array.Jokes);
		int id = 0;
		for (String j : joke) {
			if (pref.getBoolean("jokeFav"+id, false)) {
				itemList.add(new Joke(id, j, true));
			}
			id++;
		}
		
		return itemList;
	}
}
