package com.velvevel.support.v4;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A FragmentStatePagerAdapter that remembers the fragment it holds at each position, so the host
 * can reach the fragment on screen.
 */
public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null when the page at this position has not been created or was destroyed.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
