/*
 * Shows one application page whose availability questions are rendered as AvailabilityLayout
 * widgets. newInstance stores the group and page position as arguments, and onViewCreated reads
 * them back, fills the header views from the base class and adds one widget per
 * PROFILE_AVAILABILITY question. Validation is the base class walk over questionBlock. It reruns
 * when the page becomes visible or an availability icon is clicked, and the result goes to the
 * host activity with the page position.
 */
package com.velvevel.jobseeker.app.application.groups;

import android.os.Bundle;
import android.view.View;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.ButtonType;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.widget.Availability;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.widget.AvailabilityLayout;

/**
 * @category Fragment
 */
public class AvailabilityFragment extends BaseApplicationFragment implements Availability.OnIconClickListener{

    /**
     * Returns a new instance of our fragment
     */
    public static AvailabilityFragment newInstance(Group group, int position) {
        // Group and position travel as fragment arguments rather than fields, so they can be read
        // again when the framework recreates the fragment.
        Bundle bundle  = new Bundle();
        bundle.putSerializable(GROUP, group);
        bundle.putInt(POSITION, position);

        AvailabilityFragment fragment = new AvailabilityFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (v != null) {
            Bundle bundle = getArguments();

            // questionBlock is only set once the base onCreateView finds it in the inflated
            // layout; without it or without arguments the page stays blank.
            if (questionBlock != null && bundle != null) {
                Group group = (Group) bundle.getSerializable(GROUP);

                if (group != null) {
                    this.group = group;
                    position = bundle.getInt(POSITION);

                    ivImage.setImageResource(R.drawable.oclick_availability);

                    if (!StringUtilities.isNullOrEmpty(group.getHeading())) {
                        txtDescription.setText(group.getHeading());
                    }

                    if (!StringUtilities.isNullOrEmpty(group.getSubHeading())) {
                        txtSubDescription.setVisibility(View.VISIBLE);
                        txtSubDescription.setText(group.getSubHeading());
                    } else {
                        txtSubDescription.setVisibility(View.GONE);
                    }

                    for (Question question : group.getQuestions()) {
                        switch (question.getType()) {
                            case QuestionType.PROFILE_AVAILABILITY:
                                // The layout goes straight into questionBlock with no FrameLayout
                                // container; the base validation walk treats AvailabilityLayout as
                                // a leaf and validates it through its Question tag.
                                AvailabilityLayout layout = Availability.buildView(this, question, true);

                                questionBlock.addView(layout);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Called last so the base first-page check sees the position read above instead of the
        // default 0.
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // The base call validates when the page is visible; the CONTINUE button type is then
        // reported for both visible and hidden states.
        super.setMenuVisibility(visible);

        if (onFragmentActionCallback != null) {
            onFragmentActionCallback.onButtonTypeChanged(ButtonType.CONTINUE, null);
        }
    }

    @Override
    public void onClick() {
        // Rechecks the page after an icon click so the host sees the new validity.
        validate();
    }
}
