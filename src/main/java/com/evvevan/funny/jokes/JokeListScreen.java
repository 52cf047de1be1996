/*
 * Shows a list of jokes, either all of them or only favourites when the JOKE_TYPE extra is 2,
 * loaded in the background by LoadJokeList. Its listener hides the progress view and copies the
 * result into items, which becomes the adapter's backing list; if there is no result it shows the
 * empty view. Tapping a row opens JokesScreen with the row position and the same type under
 * request code 200, and a RESULT_OK reply reloads the list from AppUtils. Each row's icon calls
 * AppUtils.addToFavourite and, on success, either removes the row on the favourites screen or
 * flips its star elsewhere.
 */
package com.evvevan.funny.jokes;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevan.funny.jokes.bean.Joke;
import com.evvevan.funny.jokes.common.AppUtils;
import com.evvevan.funny.jokes.common.IJokeLoadListener;
import com.evvevan.funny.jokes.common.LoadJokeList;

import java.util.ArrayList;
import java.util.List;

public class JokeListScreen extends ParentActivity {
    private JokeAdapter adapter;
    private ListView listCategories;
    private List<Joke> items;
    /**
     * Set once in onCreate from the type extra. getView reads it to pick the row icon and to
     * decide whether a successful favourite click removes the row.
     */
    private boolean isFavouriteScreen = false;
    private LoadJokeList _loadAsync;

    @Override
    protected void onDestroy() {
        // A load that is still pending or running is cancelled with interruption allowed, so it is
        // not left working for a destroyed screen.
        if (_loadAsync != null && _loadAsync.getStatus() != AsyncTask.Status.FINISHED) {
            _loadAsync.cancel(true);
        }
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        init();
        items = new ArrayList<Joke>();
        listCategories = findViewById(R.id.listCategories);

        // A missing extra, or any value other than 2, falls back to the full joke list.
        int type = getIntent().hasExtra(AppUtils.JOKE_TYPE)?getIntent().getIntExtra(AppUtils.JOKE_TYPE,1):1;
        if (type == 2) {
            setTitleBar("Favourites");
            isFavouriteScreen = true;

        } else
            setTitleBar(getString(R.string.app_name));

        _loadAsync = new LoadJokeList(JokeListScreen.this, new IJokeLoadListener() {
            @Override
            public void onLoadCompleted(List<Joke> jokeList) {
                // The progress view is hidden on both outcomes. A null or empty result leaves the
                // list untouched and reveals the empty view instead.
                JokeListScreen.this.findViewById(R.id.progress).setVisibility(View.GONE);
                if (jokeList != null && jokeList.size() > 0) {
                    listCategories.setVisibility(View.VISIBLE);
                    // The jokes are copied into the activity's own items list, so the adapter
                    // built next shares that list and later removals in getView act on it.
                    JokeListScreen.this.items.clear();
                    JokeListScreen.this.items.addAll(jokeList);
                    adapter = new JokeAdapter(JokeListScreen.this, R.layout.item_joke_row, JokeListScreen.this.items);
                    listCategories.setAdapter(adapter);
                } else {
                    findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
            }
        });
        _loadAsync.execute();
        listCategories.setFastScrollEnabled(false);
        listCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent iJoke = new Intent(JokeListScreen.this, JokesScreen.class);
                iJoke.putExtra(AppUtils.KEY_POSITION, position);
                if (getIntent().hasExtra(AppUtils.JOKE_TYPE)) {
                    int type = getIntent().getIntExtra(AppUtils.JOKE_TYPE,1);
                    iJoke.putExtra(AppUtils.JOKE_TYPE,type);
                }
                // 200 is the request code that onActivityResult checks before reloading.
                startActivityForResult(iJoke, 200);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            int type = getIntent().hasExtra(AppUtils.JOKE_TYPE)?getIntent().getIntExtra(AppUtils.JOKE_TYPE,1):1;
            if (type == 2) {
                items = AppUtils.getFavouriteJoke(this);
            } else
                items = AppUtils.getAllJoke(this);
            if (adapter != null) {
                // setContent copies the fresh jokes into the list the adapter already holds rather
                // than swapping in a new list, then notifies the view.
                adapter.setContent(items);
            } else {
                adapter = new JokeAdapter(JokeListScreen.this, R.layout.item_joke_row, items);
                listCategories.setAdapter(adapter);
            }
            // Only an empty reload changes the views. For example, when favourites come back as an
            // empty list, the list is hidden and the empty message is shown.
            if (items == null || items.size() == 0) {
                updateScreen();
            }
        }
    }

    private void updateScreen() {
        findViewById(R.id.empty).setVisibility(View.VISIBLE);
        listCategories.setVisibility(View.INVISIBLE);
    }

    private class JokeAdapter extends ArrayAdapter<Joke> {

        private final LayoutInflater inflater = getLayoutInflater();

        /**
         * This is the same list object given to the ArrayAdapter constructor, so removals and
         * setContent here also change what the base adapter holds. getCount reads its size
         * directly.
         */
        private List<Joke> filteredData;

        public JokeAdapter(Context context, int resource, List<Joke> filteredData) {
            super(context, resource, filteredData);
            this.filteredData = filteredData;
        }

        public void setContent(List<Joke> filteredData) {
            this.filteredData.clear();
            this.filteredData.addAll(filteredData);
            notifyDataSetChanged();
        }

        /**
         * Every row is reported as disabled. Taps are handled by the click listener that getView
         * sets on each row view, which starts the same JokesScreen request as the list's item
         * listener.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Caches the row's title and icon views on the row through setTag, so recycled rows skip
         * findViewById.
         */
        private class ViewHolder {
            private final TextView tvTitle;
            private final ImageView imgFav;

            ViewHolder(View v) {
                tvTitle = v.findViewById(R.id.tvJokeItem);
                imgFav = v.findViewById(R.id.imgFav);
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;

            if (view == null) {
                view = inflater.inflate(R.layout.item_joke_row, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final Joke item = filteredData.get(position);
            holder.tvTitle.setText(item.joke);
            // Outside favourites, the icon reflects the joke's isFavourite flag. On the favourites
            // screen every row shows the cross icon used for removal.
            if (!isFavouriteScreen)
                holder.imgFav.setImageResource(filteredData.get(position).isFavourite ? R.drawable.list_fav : R.drawable.list_un_fav);
            else
                holder.imgFav.setImageResource(R.drawable.crossed);
            // Listeners are set again on every call because a recycled row may now show a
            // different position. The position and item are captured for this binding.
            holder.imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list changes only when addToFavourite returns true. On the favourites
                    // screen the tapped row is removed: for example, removing position 0 of 3
                    // leaves 2 rows and the others shift up, and removing the last one shows the
                    // empty view. Elsewhere the flag is inverted, so the star icon flips on
                    // redraw.
                    if (AppUtils.addToFavourite(item, JokeListScreen.this)) {
                        if (isFavouriteScreen) {
                            filteredData.remove(position);
                            notifyDataSetChanged();
                            if (filteredData.size() == 0) {
                                updateScreen();
                            }
                        } else {
                            filteredData.get(position).isFavourite = !filteredData.get(position).isFavourite;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iJoke = new Intent(JokeListScreen.this, JokesScreen.class);
                    iJoke.putExtra(AppUtils.KEY_POSITION, position);
                    if (getIntent().hasExtra(AppUtils.JOKE_TYPE)) {
                        int type = getIntent().getIntExtra(AppUtils.JOKE_TYPE,1);
                        iJoke.putExtra(AppUtils.JOKE_TYPE,type);
                    }
                    startActivityForResult(iJoke, 200);
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return filteredData.size();
        }
    }

}
