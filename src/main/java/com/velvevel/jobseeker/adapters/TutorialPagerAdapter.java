/*
 * Supplies a tutorial pager with one freshly created TutorialFragment per page index, each given
 * the shared key and the page count passed to the constructor, which also sets the number of
 * pages.
 */
package com.velvevel.jobseeker.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velvevel.jobseeker.fragments.TutorialFragment;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    private String key;

    private int pageCount = 3;

    public TutorialPagerAdapter(FragmentManager fm, String key, int pageCount) {
        super(fm);
        this.key = key;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int i) {
        return TutorialFragment.newInstance(key, pageCount, i);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
