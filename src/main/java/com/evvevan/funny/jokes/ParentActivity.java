package com.evvevan.funny.jokes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evvevan.funny.jokes.common.AppManager;

/**
 * Base of every screen: the action bar, the ad manager and the store and share actions.
 */
public class ParentActivity extends AppCompatActivity {

    /**
     * Shows the up arrow, which closes the screen, and creates the ad manager.
     */
    protected void init() {
        // This needs a theme with an action bar, since getSupportActionBar returns null without
        // one and this line would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The result is dropped; this is called only so the ad manager exists before any action
        // uses it.
        AppManager.getInstance(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    protected void setTitleBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Darkens the view while it is pressed; the touch is not consumed, so the click still fires.
     */
    protected void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The view must have a background, or this throws. MULTIPLY with gray darkens
                    // every colour.
                    v.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getBackground().clearColorFilter();
                }
                // This redraws so the filter change shows at once.
                v.invalidate();
                return false;
            }
        });
    }

    protected void showFreeApps() {
        AppManager.showMoreApps();
    }

    protected void showRate() {
        AppManager.rateUs();
    }

    protected void showOurApp() {
        // With no app for market: links, startActivity throws and the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Evvevan")));
        } catch (Exception e) {}
    }

    protected Intent getShareIntent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The text is the app name, a colon and the web store address of this package.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": http://play.google.com/store/apps/details?id=" + getPackageName());
        return share;
    }
}
