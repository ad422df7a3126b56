/*
 * Builds the work environment screen as a vertical stack of cards inflated into card_block. The
 * first loop adds one card for each blend detail whose title is exactly "Complement" or
 * "Conflict", with a matching icon and heading, and skips all others. A final card lists the
 * blend's environment names as bullet lines, and it is added only when the environment list is
 * non-null. The blend comes from the arguments set in newInstance, or from saved state after
 * recreation.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.profile.traitify.results.DetailModel;
import com.velvevel.jobseeker.models.profile.traitify.results.EnvironmentModel;
import com.velvevel.jobseeker.models.profile.traitify.results.PersonalityBlendModel;

public class EnvironmentFragment extends BaseTraitifyResultFragment {
    /**
     * Hides the inherited constant with the same "model" value.
     */
    private static final String MODEL = "model";
    private PersonalityBlendModel personalityBlendModel;

    public static EnvironmentFragment newInstance(PersonalityBlendModel personalityBlendModel) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, personalityBlendModel);

        EnvironmentFragment fragment = new EnvironmentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The first value comes from the arguments; onViewCreated prefers saved state if any.
            personalityBlendModel = (PersonalityBlendModel) getArguments().getSerializable(MODEL);
        }

        return inflater.inflate(R.layout.fragment_traitify_environment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super so recreation can restore the blend.
        outState.putSerializable(MODEL, personalityBlendModel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // When restoring, the saved blend overrides the arguments.
            personalityBlendModel = (PersonalityBlendModel) savedInstanceState.getSerializable(MODEL);
        }

        setActionBarTitle(R.string.work_environment);

        // A null blend leaves card_block empty apart from the title change.
        if (view != null && personalityBlendModel != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            LinearLayout cardBlock = (LinearLayout) view.findViewById(R.id.card_block);

            for (DetailModel model : personalityBlendModel.getDetails()) {
                // Inflated against card_block for its layout params but not attached, so only
                // details with a recognised title are added below.
                View includeView = inflater.inflate(R.layout.include_traitify_environment_card, cardBlock, false);
                ImageView imageView = (ImageView) includeView.findViewById(R.id.image_view);
                TextView titleTextView = (TextView) includeView.findViewById(R.id.text_view_1);

                // The match is exact and case-sensitive: "complement" or any other title takes the
                // default branch.
                switch (model.getTitle()) {
                    case "Complement":
                        imageView.setImageResource(R.drawable.ic_traitify_sun);
                        titleTextView.setText(getString(R.string.what_brightens_your_day));

                        break;
                    case "Conflict":
                        imageView.setImageResource(R.drawable.ic_traitify_cloud);
                        titleTextView.setText(getString(R.string.what_clouds_your_day));

                        break;
                    default:
                        // Inside the switch, continue moves the for loop on to the next detail, so
                        // the inflated card is dropped without being added.
                        continue;
                }

                ((TextView) includeView.findViewById(R.id.text_view_2)).setText(model.getBody());

                // Cards are added in the same order as the details list.
                cardBlock.addView(includeView);
            }

            // Inflated before the null check, so when there are no environments the card is simply
            // discarded.
            View includeView = inflater.inflate(R.layout.include_traitify_environment_card, cardBlock, false);

            if (personalityBlendModel.getEnvironments() != null) {
                ((ImageView) includeView.findViewById(R.id.image_view)).setImageResource(R.drawable.ic_traitify_smiley);
                ((TextView) includeView.findViewById(R.id.text_view_1)).setText(getString(R.string.you_work_best_when_your_environment));

                // Builds one bullet line per environment, each ending in a newline; for example,
                // names "Quiet" and "Team" give "• Quiet\n• Team\n", including the trailing
                // newline. An empty list yields an empty body, but the card is still added.
                String environments = "";
                for (EnvironmentModel model : personalityBlendModel.getEnvironments()) {
                    environments += "\u2022 " + model.getName() + "\n";
                }

                ((TextView) includeView.findViewById(R.id.text_view_2)).setText(environments);

                // The environment card always comes last, after the detail cards.
                cardBlock.addView(includeView);
            }
        }
    }
}
