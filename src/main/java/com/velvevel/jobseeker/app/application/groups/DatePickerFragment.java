/*
 * Shows one application page of date questions, each a tappable TextView that opens a
 * DatePickerDialog. Tapping a field records its view id in activeDatePicker and seeds the dialog
 * from the question's stored answer. The dialog calls back onDateSet on this fragment, which
 * writes the chosen date into the recorded field and revalidates. Validation itself is the base
 * class walk over questionBlock, reported to the host by position.
 */
package com.velvevel.jobseeker.app.application.groups;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.ButtonType;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.widget.DatePicker;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.util.Calendar;

/**
 * @category Fragment
 */
public class DatePickerFragment extends BaseApplicationFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Returns a new instance of our fragment
     */
    public static DatePickerFragment newInstance(Group group, int position) {
        // Group and position are carried as arguments so a recreated fragment can rebuild the same
        // page.
        Bundle bundle  = new Bundle();
        bundle.putSerializable(GROUP, group);
        bundle.putInt(POSITION, position);

        DatePickerFragment fragment = new DatePickerFragment();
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

                    ivImage.setImageResource(R.drawable.oclick_birthday);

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
                            case QuestionType.DATE_PICKER:
                                // Non-date question types are ignored, and a null view from the
                                // builder is also skipped.
                                TextView view = DatePicker.buildView(this, question);

                                if (view != null) {
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Stored so onDateSet, which receives no view, can
                                            // find this field again by id.
                                            activeDatePicker = view.getId();
                                            // The tag is the field's Question; without one no
                                            // dialog opens.
                                            Question question = (Question) view.getTag();

                                            if (question != null) {
                                                Calendar calendar = Calendar.getInstance();
                                                String answer     = question.getStringAnswer();

                                                // The answer is parsed as month/day/year; when it is
                                                // empty or toCalendar returns null, the dialog opens
                                                // on today.
                                                if (answer != null && !answer.isEmpty()) {
                                                    Calendar temp = DateUtilities.Companion.toCalendar(question.getStringAnswer(), "MM/dd/yyyy");
                                                    calendar = (temp != null) ? temp : calendar;
                                                }

                                                // Calendar.MONTH is zero-based, which matches the
                                                // month index DatePickerDialog expects, so a stored
                                                // month of 03 opens the dialog on March; this
                                                // fragment receives the result as the
                                                // OnDateSetListener.
                                                DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                                                dialog.show();
                                            }
                                        }
                                    });

                                    // Wrapped in a FrameLayout container so the validation walk
                                    // recurses into it and reaches the field.
                                    addViewWithContainer(view, savedInstanceState);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Called after position is set so the base first-page check sees it.
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // The base validates when the page becomes visible; CONTINUE is then reported whether or
        // not it is visible.
        super.setMenuVisibility(visible);

        if (onFragmentActionCallback != null) {
            onFragmentActionCallback.onButtonTypeChanged(ButtonType.CONTINUE, null);
        }
    }

    @Override
    public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
        if (getActivity() != null) {
            // Looks the field up by id in the whole activity view hierarchy, not just this
            // fragment's view.
            TextView textView = (TextView) getActivity().findViewById(activeDatePicker);

            if (textView != null) {
                // Shows the picked date with the month name spelled out.
                textView.setText(DateUtilities.formatDate(year, month, day, "MMMM d, yyyy"));
            }

            // Revalidates even if the field was not found, so the host always gets the latest
            // state after a pick.
            validate();
        }
    }
}
