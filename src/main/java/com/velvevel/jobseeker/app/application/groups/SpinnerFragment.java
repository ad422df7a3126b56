/*
 * Shows one application page of drop-down questions as Spinners. onViewCreated restores group and
 * position from the arguments, fills the header and adds a Spinner for each DROP_DOWN question,
 * each wrapped in a container in questionBlock. The fragment is passed to DropDown.buildView and
 * is itself an OnItemSelectedListener. Each reported selection reruns the base validation, which
 * treats each Spinner as a single question.
 */
package com.velvevel.jobseeker.app.application.groups;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.ButtonType;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.widget.DropDown;
import com.velvevel.jobseeker.utilities.StringUtilities;

/**
 * @category Fragment
 */
public class SpinnerFragment extends BaseApplicationFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Returns a new instance of our fragment
     */
    public static SpinnerFragment newInstance(Group group, int position) {
        // Arguments keep group and position available when the fragment is recreated.
        Bundle bundle  = new Bundle();
        bundle.putSerializable(GROUP, group);
        bundle.putInt(POSITION, position);

        SpinnerFragment fragment = new SpinnerFragment();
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

                    ivImage.setImageResource(R.drawable.oclick_experience);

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
                            case QuestionType.DROP_DOWN:
                                // This fragment is passed in to the builder; questions of other
                                // types get no view.
                                Spinner spinner = DropDown.buildView(this, question);

                                // The container lets the base walk recurse into it, and the
                                // Spinner inside is validated as a leaf rather than walked into.
                                addViewWithContainer(spinner, savedInstanceState);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // After position is set, so the base first-page check uses it.
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position parameter here is the selected item index and shadows the field only inside
        // this method; validate still reports the page position field.
        validate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    @Override
    public void setMenuVisibility(boolean visible) {
        // The base validates when the page is visible; CONTINUE is reported for every visibility
        // change.
        super.setMenuVisibility(visible);

        if (onFragmentActionCallback != null) {
            onFragmentActionCallback.onButtonTypeChanged(ButtonType.CONTINUE, null);
        }
    }

}
