/*
 * Hosts one ListViewFragment in content_frame, built from the launch intent's extras on first
 * creation. After recreation the fragment manager brings back the existing fragment, so no new one
 * is made. Before the activity finishes, the first managed fragment, if it is a ListViewFragment,
 * is told to save its selected items.
 */
package com.velvevel.jobseeker.activities;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.fragments.ListViewFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Activity container that hosts a ListViewFragment.
 */

public class ListViewActivity
    extends com.velvevel.jobseeker.app.Activity {

    @Override
    protected void addBroadcastReceiverMappings(
        HashMap<Class, BroadcastReceiver> mappings) {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //show up navigation in action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        //read in arguments and restore fragment state on rotation 
        Bundle args = null;
        if (savedInstanceState == null) {
            args = getIntent().getExtras();
        }
        else {
            args = savedInstanceState;
        }
        
        // Creating the fragment only on a fresh start keeps the restored fragment and its state
        // after rotation.
        if (savedInstanceState == null) {
            //instantiate appropriate fragment class
            swapFragment(ListViewFragment.newInstance(args));
        }      
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_menu;
    }

    /**
     * Replaces whatever fragment is in content_frame without adding to the back stack, so back
     * does not return to the old fragment; commit applies the change asynchronously.
     */
    @Override
    public void swapFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame , newFragment);
        fragmentTransaction.commit();
    }
    
    @Override
    public void finish() {
        // Saving runs before super.finish, so every call to finish stores the selection.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        
        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof ListViewFragment) {
            ((ListViewFragment)fragments.get(0)).saveSelectedItems();
        }

        super.finish();
        com.velvevel.jobseeker.utilities.Log.d(this.getLocalClassName(), "LEAVING LIST VIEW ACTIVITY");
    }

}
