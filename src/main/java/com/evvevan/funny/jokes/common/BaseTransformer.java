package com.evvevan.funny.jokes.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/*
 * Base of the page transformers: each page is handed to onTransform; with paging off, pages are
 * held in place instead of moving with the swipe.
 */

public abstract class BaseTransformer implements ViewPager.PageTransformer {

	protected abstract void onTransform(View page, float position);

	@Override
	public void transformPage(View page, float position) {
		// For example, at position 1 the page is moved back by its width. Every page then sits in
		// place and onTransform alone moves it.
		page.setTranslationX(isPagingEnabled() ? 0 : -page.getWidth() * position);
		onTransform(page, position);
	}

	public boolean isPagingEnabled() {
		return false;
	}
}
