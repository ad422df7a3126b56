package com.velvevel.jobseeker.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velvevel.jobseeker.fragments.OnboardingIndustriesFragment;
import com.velvevel.jobseeker.fragments.OnboardingLocationFragment;
import com.velvevel.jobseeker.fragments.OnboardingShiftsFragment;

/**
 * This adapter handles the slides of the onboarding pager view.
 */
public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Defines some constants that represent the onboarding pages
     */
    private static final int SHIFTS = 0;
    /**
     * These values are the page positions, so they fix the page order: shifts, industries,
     * location.
     */
    private static final int INDUSTRIES = 1;
    private static final int LOCATION = 2;
    /**
     * The number of pages in the onboarding view pager
     */
    private int pageCount = 2;

    /**
     * The constructor always sets pageCount, overriding the field default of 2. With a count of 2
     * the location page is never reached.
     */
    public OnboardingPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    /**
     * This sets the fragment for the desired position of the view pager
     *
     * @param position The position of the page
     * @return The fragment of the desired position
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case SHIFTS:
                fragment = new OnboardingShiftsFragment();
                break;
            case INDUSTRIES:
                fragment = new OnboardingIndustriesFragment();
                break;
            case LOCATION:
                fragment = new OnboardingLocationFragment();
                break;
            // Any position above LOCATION returns null, so pageCount must not exceed 3.
            default:
                break;
        }

        return fragment;
    }

    /**
     * Get the number of pages in the onboarding pager
     *
     * @return The number of fragments that exist in the pager view
     */
    @Override
    public int getCount() {
        return pageCount;
    }
}
