/*
 * Shows an application page with only an image, a heading and an optional subheading, restored
 * from the group and position in the fragment arguments. It adds no question views to
 * questionBlock, so base validation has no question views from this fragment to check. The host is
 * told to show CONTINUE on every visibility change.
 */
package com.velvevel.jobseeker.app.application.groups;

import android.os.Bundle;
import android.view.View;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.enumerations.ButtonType;
import com.velvevel.jobseeker.utilities.StringUtilities;

/**
 * @category Fragment
 */
public class VideoFragment extends BaseApplicationFragment {

    /**
     * Returns a new instance of our fragment
     */
    public static VideoFragment newInstance(Group group, int position) {
        // Arguments keep the group and position across fragment recreation.
        Bundle bundle  = new Bundle();
        bundle.putSerializable(GROUP, group);
        bundle.putInt(POSITION, position);

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (v != null) {
            Bundle bundle = getArguments();

            if (questionBlock != null && bundle != null) {
                Group group = (Group) bundle.getSerializable(GROUP);

                if (group != null) {
                    this.group = group;
                    position = bundle.getInt(POSITION);

                    ivImage.setImageResource(R.drawable.oclick_video);

                    if (!StringUtilities.isNullOrEmpty(group.getHeading())) {
                        txtDescription.setText(group.getHeading());
                    }

                    if (!StringUtilities.isNullOrEmpty(group.getSubHeading())) {
                        // The subheading is shown only when present and hidden otherwise, so its
                        // space collapses.
                        txtSubDescription.setVisibility(View.VISIBLE);
                        txtSubDescription.setText(group.getSubHeading());
                    } else {
                        txtSubDescription.setVisibility(View.GONE);
                    }
                }
            }
        }

        // After position is read, so the base first-page check uses it.
        super.onViewCreated(v, savedInstanceState);
    }
    @Override
    public void setMenuVisibility(boolean visible) {
        // The base validates when the page is visible, before CONTINUE is reported.
        super.setMenuVisibility(visible);

        if (onFragmentActionCallback != null) {
            onFragmentActionCallback.onButtonTypeChanged(ButtonType.CONTINUE, null);
        }
    }

}
