/*
 * Builds and validates the weekly availability grid for a question. buildView inflates the layout
 * and tags it with the question. For each stored ProfileAvailability it adds an icon to the day
 * column whose tag is that day-of-week number, and the icon carries the entry as its tag. In
 * editable mode, tapping an icon flips that entry in place, redraws the icon and notifies the
 * host. validate later walks the same icons and reads the shared entries, so it sees every toggle
 * without a separate save step.
 */
package com.velvevel.jobseeker.models.application.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.app.application.groups.BaseApplicationFragment;
import com.velvevel.jobseeker.models.application.Answer;
import com.velvevel.jobseeker.models.application.ProfileAvailability;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.widget.AvailabilityLayout;

public class Availability {

    /**
     * Callback for hosts that react after an icon is toggled. The activity is checked before the
     * fragment, so at most one of them is notified.
     */
    public interface OnIconClickListener {
        public void onClick();
    }

    public static AvailabilityLayout buildView(BaseApplicationFragment fragment, Question question, boolean editable) {
        return buildView((Activity) fragment.getActivity(), fragment, question, editable);
    }

    public static AvailabilityLayout buildView(Activity activity, Question question, boolean editable) {
        return buildView(activity, null, question, editable);
    }

    private static AvailabilityLayout buildView(final Activity activity, final BaseApplicationFragment fragment, Question question, boolean editable) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a null root the attachToRoot flag is ignored, so the layout comes back unattached.
        final AvailabilityLayout view = (AvailabilityLayout) inflater.inflate(R.layout.application_availability, null, true);

        if (view != null) {
            view.setTag(question);

            if (question.getAnswer() != null) {
                Answer answer = question.getAnswer();
                if (answer.getProfileAvailability() != null) {
                    for (ProfileAvailability availability : question.getAnswer().getProfileAvailability()) {
                        // Day columns are found by a tag equal to the day-of-week number as a
                        // string; for example, day 3 matches tag "3". An entry with no matching
                        // column is skipped.
                        String tag = String.valueOf(availability.getDayOfWeek());
                        LinearLayout linearLayout = (LinearLayout) view.findViewWithTag(tag);
                        if (linearLayout != null) {
                            int drawableType = getDrawableType(availability.getTimeFrame(), availability.isAvailable());
                            ImageView image = (ImageView) inflater.inflate(R.layout.application_availability_image, null, true);
                            image.setImageResource(drawableType);
                            // The icon holds the same ProfileAvailability object that the answer
                            // holds, so a toggle changes the answer directly.
                            image.setTag(availability);

                            if (editable) {
                                image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the entry from the tapped view rather than the
                                        // loop variable, so each listener acts on its own icon.
                                        ProfileAvailability availability = (ProfileAvailability) v.getTag();
                                        if (availability != null) {
                                            availability.setAvailable(!availability.isAvailable());
                                            int drawableType = getDrawableType(availability.getTimeFrame(), availability.isAvailable());
                                            ((ImageView) v).setImageResource(drawableType);
                                        }

                                        if (activity instanceof OnIconClickListener) {
                                            ((OnIconClickListener) activity).onClick();
                                        } else if (fragment instanceof OnIconClickListener) {
                                            ((OnIconClickListener) fragment).onClick();
                                        }
                                    }
                                });
                            }

                            linearLayout.addView(image);
                        }
                    }
                }
            }
        }

        return view;
    }

    /**
     * Fails by default and passes if any icon in any column is tagged with an available entry; a
     * null layout fails. Every direct child of the layout is cast to LinearLayout.
     */
    public static ValidationResult validate(LinearLayout availabilityLayout) {
        ValidationResult validationResult = new ValidationResult();
        validationResult.setValid(false);

        if (availabilityLayout != null) {
            for (int i = 0; i < availabilityLayout.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) availabilityLayout.getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View view = linearLayout.getChildAt(j);
                    if (view != null && view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;
                        ProfileAvailability availability = (ProfileAvailability) imageView.getTag();
                        if (availability != null && availability.isAvailable()) {
                            validationResult.setValid(true);
                        }
                    }
                }
            }
        }

        // The failure message is a fixed English string, not a string resource.
        if (!validationResult.isValid()) {
            validationResult.setErrorMessage("Please select at least one option for availability.");
        }

        return validationResult;
    }

    /**
     * Maps a time block and a state to an icon: 0 is mornings, 1 is afternoons and any other value
     * is evenings. For example, block 5 with isAvailable false gives evenings_off.
     */
    public static int getDrawableType(int block, boolean isAvailable) {
        int type;

        switch (block) {
            case 0:
                type = isAvailable ? R.drawable.mornings_on : R.drawable.mornings_off;
                break;
            case 1:
                type = isAvailable ? R.drawable.afternoons_on : R.drawable.afternoons_off;
                break;
            default:
                type = isAvailable ? R.drawable.evenings_on : R.drawable.evenings_off;
                break;
        }

        return type;
    }
}
