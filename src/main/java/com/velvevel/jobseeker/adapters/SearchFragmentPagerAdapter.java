/*
 * Provides the two tabs of the search screen: a results list at position 0 and a map at position
 * 1, with tab titles read from string resources.
 */
package com.velvevel.jobseeker.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.fragments.SearchResultsFragment;
import com.velvevel.jobseeker.fragments.map.MapFragment;

public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {

	private final static int LIST_TAB_POSITION = 0;
	private final static int MAP_TAB_POSITION = 1;
	/**
	 * Static, and overwritten by each constructor with the localized titles. Its length sets the
	 * tab count at two.
	 */
	private static String titles[] = new String[] {"List", "Map"};

	Context context;

	public SearchFragmentPagerAdapter(FragmentManager fm, Context nContext) {
		super(fm);
		context = nContext;

		titles = new String[] {context.getString(R.string.tab_list), context.getString(R.string.tab_maps)};

	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions out of range get a null title rather than an exception.
		return position >= 0 && position < titles.length ? titles[position] : null;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;
		switch (position) {
		case LIST_TAB_POSITION:
			fragment = SearchResultsFragment.newInstance(position);
			break;
		case MAP_TAB_POSITION:
			fragment = MapFragment.newInstance(position);
			break;
		// Positions other than 0 and 1 yield no fragment.
		default:
			fragment = null;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}
}
