/*
 * Shows one application page for phone number and text field questions. onViewCreated restores
 * group and position from the arguments, fills the header and builds an edit field for each
 * PHONE_NUMBER or TEXT_FIELD question, wrapping each in a container inside questionBlock.
 * Questions of other types are skipped. Each field gets the shared textWatcher, so every edit
 * reruns the base validation. That validation finds the fields through their Question tags and
 * reports to the host by position.
 */
package com.velvevel.jobseeker.app.application.groups;

import android.os.Bundle;
import android.view.View;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.ButtonType;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.widget.PhoneNumber;
import com.velvevel.jobseeker.models.application.widget.TextField;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.widget.EditText;

/**
 * @category Fragment
 */
public class ContactInformationFragment extends BaseApplicationFragment {

    /**
     * Returns a new instance of our fragment
     */
    public static ContactInformationFragment newInstance(Group group, int position) {
        // The framework keeps arguments across fragment recreation, which is why group and
        // position are read from here and not from fields.
        Bundle bundle  = new Bundle();
        bundle.putSerializable(GROUP, group);
        bundle.putInt(POSITION, position);

        ContactInformationFragment fragment = new ContactInformationFragment();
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

                    ivImage.setImageResource(R.drawable.oclick_contact);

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
                        // Stays null for unsupported question types, and the null check below
                        // relies on that to skip them.
                        EditText view = null;

                        switch (question.getType()) {
                            case QuestionType.PHONE_NUMBER:
                                // Both builders' results are cast to this package's EditText, so
                                // they must return that type or the cast throws.
                                view = (EditText) PhoneNumber.buildView(this, question);
                                break;
                            case QuestionType.TEXT_FIELD:
                                view = (EditText) TextField.buildView(this, question);
                                break;
                            default:
                                break;
                        }

                        if (view != null) {
                            // Attached before the field joins the page, so edits to it revalidate
                            // the whole page.
                            view.addTextChangedListener(textWatcher);
                            addViewWithContainer(view, savedInstanceState);
                        }
                    }
                }
            }
        }

        // Runs after position is set so the base first-page check uses it.
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // The base validates when the page is visible; the button type is set to CONTINUE on every
        // visibility change.
        super.setMenuVisibility(visible);

        if (onFragmentActionCallback != null) {
            onFragmentActionCallback.onButtonTypeChanged(ButtonType.CONTINUE, null);
        }
    }
}
