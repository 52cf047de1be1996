/*
 * Drives the joke list and the paged joke screen as a user reaches them. A Dashboard button starts
 * JokeListScreen with the intent it produced, a tapped row starts JokesScreen for a result, and
 * back hands that result to the list by hand. Favourites are seeded and checked in the default
 * shared preferences under jokeFav plus the joke's index in R.array.Jokes, which also supplies the
 * expected texts. Both screens fill in only after their load finishes, so the helpers poll the
 * main looper until the progress view is gone or the pager has an adapter.
 */
package com.evvevan.funny.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvevan.funny.jokes.common.AppManager;
import com.evvevan.funny.jokes.common.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class JokeScreensTest {

    private final String[] jokes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Jokes);
    /**
     * The store the screens read: key jokeFavN marks joke N, so jokeFav1 stars the second entry of
     * jokes.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private JokeListScreen list;
    private ListView listView;

    @After
    public void releaseAds() {
        AppManager.destroy();
    }

    /** The background load posts its result to the main looper: idle it until the screen is filled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so a
        // result posted meanwhile is delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout fails here instead of in a later, less clear assertion.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the list from the home screen's button, as a user does. */
    private void openList(int button) throws InterruptedException {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        home.findViewById(button).performClick();
        // Started with the intent Dashboard queued, so JOKE_TYPE is whatever that button set.
        list = Robolectric.buildActivity(JokeListScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
        listView = list.findViewById(R.id.listCategories);
        waitFor(() -> list.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a new row on every call, so a row read
        // after a click shows the data as it is now, not an old view.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.tvJokeItem)).getText().toString();
    }

    private static int icon(View view) {
        // getCreatedFromResId gives the drawable resource id the icon was set from, compared with
        // R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row and opens the joke screen it asks for. */
    private JokesScreen openJoke(int position) throws InterruptedException {
        row(position).performClick();
        // Rows start the joke screen for a result, so it is read from the for-result queue; the
        // default -1 below makes a missing KEY_POSITION fail.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(JokesScreen.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(position, started.intent.getIntExtra(AppUtils.KEY_POSITION, -1));
        JokesScreen screen = Robolectric.buildActivity(JokesScreen.class, started.intent).setup().get();
        waitFor(() -> ((ViewPager) screen.findViewById(R.id.pager)).getAdapter() != null);
        // One more idle after the adapter appears lets the pager build and lay out its pages so
        // the transformer has run.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View page(JokesScreen screen, String joke) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // Pager children are not ordered by position, and only pages the pager has built are
        // present, so a page is found by its joke text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i)).equals(joke)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + joke);
    }

    /** Closes the joke screen and hands its result to the list. */
    private void back(JokesScreen screen) {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities; receiveResult matches the request
        // by the intent the list started and passes the screen's result code.
        shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void allJokesShowEveryJokeWithItsStar() throws InterruptedException {
        // Committed before the list opens, so only row 1 loads starred.
        prefs.edit().putBoolean("jokeFav1", true).commit();
        openList(R.id.imgBtnJoke);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(jokes.length, listView.getAdapter().getCount());
        for (int i = 0; i < jokes.length; i++) {
            assertEquals(jokes[i], text(row(i)));
            assertEquals(i == 1 ? R.drawable.list_fav : R.drawable.list_un_fav, icon(row(i)));
        }
    }

    @Test
    public void starInTheListTogglesTheFavourite() throws InterruptedException {
        openList(R.id.imgBtnJoke);
        // The first tap stores true and the icon turns to list_fav; the second stores false and
        // turns it back.
        row(0).findViewById(R.id.imgFav).performClick();
        assertTrue(prefs.getBoolean("jokeFav0", false));
        assertEquals(R.drawable.list_fav, icon(row(0)));
        row(0).findViewById(R.id.imgFav).performClick();
        assertFalse(prefs.getBoolean("jokeFav0", true));
        assertEquals(R.drawable.list_un_fav, icon(row(0)));
    }

    @Test
    public void favouritesAreRemovedUntilTheListIsEmpty() throws InterruptedException {
        prefs.edit().putBoolean("jokeFav0", true).putBoolean("jokeFav2", true).commit();
        openList(R.id.imgBtnFav);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals(jokes[2], text(row(1)));
        // In the favourites list a row's icon is the crossed drawable, and jokes 0 and 2 appear as
        // rows 0 and 1.
        assertEquals(R.drawable.crossed, icon(row(1)));
        // Removing the first row unstars joke 0 and drops it, so joke 2 moves to row 0; removing
        // that too shows the empty view.
        row(0).findViewById(R.id.imgFav).performClick();
        assertFalse(prefs.getBoolean("jokeFav0", true));
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(jokes[2], text(row(0)));
        row(0).findViewById(R.id.imgFav).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void noFavouritesShowsTheEmptyView() throws InterruptedException {
        openList(R.id.imgBtnFav);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // Only VISIBLE is ruled out, so the list may be either gone or invisible.
        assertNotEquals(View.VISIBLE, listView.getVisibility());
    }

    @Test
    public void jokeScreenOpensAtTheRowAndTurnsPages() throws InterruptedException {
        openList(R.id.imgBtnJoke);
        JokesScreen screen = openJoke(2);
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // Trace: at item 2 the current page has rotationY 0 and the next page -90. After jumping
        // to 3 without animation, the new current page is 0 and the one before it 90.
        assertEquals(0f, page(screen, jokes[2]).getRotationY(), 0f);
        assertEquals(-90f, page(screen, jokes[3]).getRotationY(), 0f);
        pager.setCurrentItem(3, false);
        assertEquals(0f, page(screen, jokes[3]).getRotationY(), 0f);
        assertEquals(90f, page(screen, jokes[2]).getRotationY(), 0f);
        pager.setCurrentItem(2, false);
        assertEquals(0f, page(screen, jokes[2]).getRotationY(), 0f);
    }

    @Test
    public void starOnAJokePageShowsInTheList() throws InterruptedException {
        openList(R.id.imgBtnJoke);
        JokesScreen screen = openJoke(2);
        page(screen, jokes[2]).findViewById(R.id.imgFav).performClick();
        assertEquals(R.drawable.list_fav, icon(page(screen, jokes[2])));
        back(screen);
        // The star sets RESULT_OK, and once the list receives it, row 2 shows as favourite.
        assertEquals(R.drawable.list_fav, icon(row(2)));
    }

    @Test
    public void unstarredOnAFavouritePageLeavesFavourites() throws InterruptedException {
        prefs.edit().putBoolean("jokeFav0", true).putBoolean("jokeFav3", true).commit();
        openList(R.id.imgBtnFav);
        JokesScreen screen = openJoke(1);
        ViewPager pager = screen.findViewById(R.id.pager);
        // Row 1 of a favourites list of jokes 0 and 3 opens a pager of those same two jokes at
        // item 1, so the joke screen loads with the list's type.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        page(screen, jokes[3]).findViewById(R.id.imgFav).performClick();
        assertFalse(prefs.getBoolean("jokeFav3", true));
        back(screen);
        // Unstarring joke 3 and returning leaves only joke 0 in the reloaded list.
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(jokes[0], text(row(0)));
    }

    @Test
    public void upArrowAndBackCloseTheJokeScreen() {
        // Built from an empty intent with no type or position, and the screen still opens.
        // clickMenuItem on home goes through onSupportNavigateUp, which finishes it.
        JokesScreen up = Robolectric.buildActivity(JokesScreen.class, new Intent()).setup().get();
        assertTrue(shadowOf(up).clickMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());
        JokesScreen back = Robolectric.buildActivity(JokesScreen.class, new Intent()).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
