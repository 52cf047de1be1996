/*
 * Builds a swipeable pager of jokes whose contents come from LoadJokeList. onCreate sets up the
 * layout, the action bar and the page transformer, then starts the load. Only the listener's
 * onLoadCompleted gives the pager an adapter and moves it to the requested page. JokePagerAdapter
 * inflates one row view per position and binds the text and star from the shared Joke bean; a star
 * tap that AppUtils.addToFavourite accepts updates the bean, the icon and the activity result
 * together.
 */
package com.evvevan.funny.jokes;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvevan.funny.jokes.bean.Joke;
import com.evvevan.funny.jokes.common.AppUtils;
import com.evvevan.funny.jokes.common.IJokeLoadListener;
import com.evvevan.funny.jokes.common.JokeTransformer;
import com.evvevan.funny.jokes.common.LoadJokeList;

import java.util.List;

/**
 * One joke a page, from the list that JokeListScreen showed (the same JOKE_TYPE), opened at
 * KEY_POSITION. A favourite changed here sets RESULT_OK so the list reloads.
 */
public class JokesScreen extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jokes_screen);
        init();
        setTitleBar(getString(R.string.app_name));

        final ViewPager pager = findViewById(R.id.pager);
        pager.setPageTransformer(true, new JokeTransformer());
        new LoadJokeList(JokesScreen.this, new IJokeLoadListener() {
            @Override
            public void onLoadCompleted(List<Joke> jokeList) {
                pager.setAdapter(new JokePagerAdapter(jokeList));
                // Must follow setAdapter, as ViewPager ignores a current item while it has no
                // adapter. A missing KEY_POSITION opens the first page, and false jumps there with
                // no scroll animation.
                pager.setCurrentItem(getIntent().getIntExtra(AppUtils.KEY_POSITION, 0), false);
            }
        }).execute();
    }

    private class JokePagerAdapter extends PagerAdapter {

        private final List<Joke> jokes;

        JokePagerAdapter(List<Joke> jokes) {
            this.jokes = jokes;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.item_joke_row, container, false);
            // Final so the click listener flips this very bean held in the list, which keeps a
            // page rebuilt later for the same position in step.
            final Joke item = jokes.get(position);
            final ImageView imgFav = page.findViewById(R.id.imgFav);
            ((TextView) page.findViewById(R.id.tvJokeItem)).setText(item.joke);
            imgFav.setImageResource(item.isFavourite ? R.drawable.list_fav : R.drawable.list_un_fav);
            imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addToFavourite stores the flipped flag but leaves the bean as it is.
                    if (AppUtils.addToFavourite(item, JokesScreen.this)) {
                        item.isFavourite = !item.isFavourite;
                        imgFav.setImageResource(item.isFavourite ? R.drawable.list_fav : R.drawable.list_un_fav);
                        // Set on every accepted toggle, so RESULT_OK is returned even when two
                        // taps restore the original state.
                        setResult(RESULT_OK);
                    }
                }
            });
            // Inflated with attachToRoot false and added here, because the pager expects
            // instantiateItem to attach the page; destroyItem removes this same view, which is
            // also the key isViewFromObject compares.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return jokes.size();
        }
    }
}
