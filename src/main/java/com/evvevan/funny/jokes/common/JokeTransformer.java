/*
 * Gives pages a cube-like swipe by rotating each page around its vertical axis.
 */
package com.evvevan.funny.jokes.common;

import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

/*
 * Swipe Transformation
 */

public class JokeTransformer extends BaseTransformer {

	@Override
	protected void onTransform(View page, float position) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Pivot is the left edge for pages right of centre and the right edge otherwise.
			// Position 1 rotates -90 degrees and -1 rotates 90 degrees.
			ViewCompat.setPivotX(page, position > 0 ? 0 : page.getWidth());
			ViewCompat.setPivotY(page, 0);
			ViewCompat.setRotationY(page, -90f * position);
		} else {
		page.setPivotX(position > 0 ? 0 : page.getWidth());
		page.setPivotY(0);
		page.setRotationY(-90f * position);
		}

	}
	
	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
