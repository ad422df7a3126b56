/*
 * Shows one page of a multi-page tutorial, driven by arguments that newInstance stores: a per-page
 * resource-name prefix, the zero-based page index and the page count. onCreateView inflates the
 * layout and keeps its root. onActivityCreated then finds drawables and strings by name, joining
 * the prefix with "image", "icon", "title" or "copy", and shows or hides views by page index. The
 * host activity must implement OnFragmentActionListener because onAttach casts it; the button on
 * the last page records that the tutorial was seen and then notifies that listener.
 */
package com.velvevel.jobseeker.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.services.data.PermanentStorageService;

public class TutorialFragment extends Fragment {

    /**
     * The argument key for resourceId String
     */
    private static final String RESOURCE_ID = "resourceId";

    /**
     * The argument key for position int
     */
    private static final String POSITION    = "position";

    /**
     * The argument key for total number pages of tutorial
     */
    private static final String TOTAL_PAGES = "totalPages";

    /** The interface for the callback */
    private OnFragmentActionListener onFragmentActionCallback;

    /**
     * Kept from onCreateView so that onActivityCreated, which runs after it, can find the page's
     * child views.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tutorial, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        Bundle args = getArguments();
        Resources resources = getResources();

        // If any of these is null, the page keeps its inflated layout as is, with no images, text
        // or visibility changes.
        if (activity != null && args != null && resources != null) {

            int position   = args.getInt(POSITION);
            int totalPages = args.getInt(TOTAL_PAGES);
            String resourceId = args.getString(RESOURCE_ID);
            String packageName = activity.getPackageName();

            ImageView ivLogo = (ImageView)rootView.findViewById(R.id.tutorial_logo);
            if (ivLogo != null) {
                // The logo and the swipe-up hint appear only on the first page (position 0); the
                // title below follows the opposite rule and is hidden there.
                if (position == 0) {
					ivLogo.setVisibility(View.VISIBLE);
                }
                else {
					ivLogo.setVisibility(View.GONE);
                }
            }
            
            TextView txtSwipeUp = (TextView)rootView.findViewById(R.id.swipe_up);
            if (txtSwipeUp != null) {
                if (position == 0) {
					txtSwipeUp.setVisibility(View.VISIBLE);
                }
                else {
					txtSwipeUp.setVisibility(View.GONE);
                }
            }
            
            ImageView background = (ImageView)rootView.findViewById(R.id.tutorial_background);
            if (background != null) {
                // The name is the prefix plus a suffix; for example, the prefix "tut_2_" looks up
                // the drawable "tut_2_image". getIdentifier returns 0 when no resource has that
                // name.
                int imageId = resources.getIdentifier(resourceId + "image", "drawable", packageName);
                background.setImageResource(imageId);
            }

            ImageView icon = (ImageView)rootView.findViewById(R.id.tutorial_icon);
            if (icon != null) {
                int iconResourceId = resources.getIdentifier(resourceId + "icon", "drawable", packageName);
                // A result of 0 means this page has no icon drawable, so the icon view is hidden
                // instead of being given an image.
                if (iconResourceId > 0) {
                    icon.setImageResource(iconResourceId);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }

            TextView title = (TextView)rootView.findViewById(R.id.tutorial_title);
            if (title != null) {
                int titleResourceId = resources.getIdentifier(resourceId + "title", "string", packageName);
                title.setText(titleResourceId);

                if (position == 0) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                }
            }

            TextView copy = (TextView)rootView.findViewById(R.id.tutorial_copy);
            if (copy != null) {
                int copyResourceId = resources.getIdentifier(resourceId + "copy", "string", packageName);
                copy.setText(copyResourceId);
            }

            Button getStarted = (Button) rootView.findViewById(R.id.tutorial_button);
            if (getStarted != null) {
                // Because position is zero-based, with totalPages 3 the button appears only when
                // position is 2, the last page.
                if (position + 1 == totalPages) {
                    getStarted.setVisibility(View.VISIBLE);
                    getStarted.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The seen flag is stored before the host is notified, so it is
                            // already saved when the host responds to the click.
                            PermanentStorageService.setSeenJuly2014Tutorial(getActivity());

                            if (onFragmentActionCallback != null) {
                                onFragmentActionCallback.onButtonClick();
                            }
                        }
                    });
                } else {
                    getStarted.setVisibility(View.GONE);
                    // The listener is cleared as well, so a hidden button on an earlier page has
                    // no click handler attached.
                    getStarted.setOnClickListener(null);
                }
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity does not implement
        // OnFragmentActionListener, so only such activities can host this fragment.
        onFragmentActionCallback = (OnFragmentActionListener) activity;
    }

    /**
     * Returns a new instance of this fragment for the given tutorial page.
     */
    public static TutorialFragment newInstance(String resourceIdBase, int totalPages, int position) {
        TutorialFragment fragment = new TutorialFragment();
        // With base "tut" and position 2, this gives "tut_2_", and onActivityCreated adds the
        // suffixes to it.
        String resourceId = resourceIdBase + "_"  + String.valueOf(position) + "_";

        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putString(RESOURCE_ID, resourceId);
        args.putInt(TOTAL_PAGES, totalPages);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handler for button clicks
     */
    public interface OnFragmentActionListener {

        /**
         * Called when button is clicked
         */
		public void onButtonClick();
    }

}
