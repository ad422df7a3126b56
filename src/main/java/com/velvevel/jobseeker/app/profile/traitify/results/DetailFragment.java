/*
 * Shows a personality blend: one badge image per personality type, plus the blend's name and
 * description. The blend travels in the fragment arguments from newInstance, is saved in
 * onSaveInstanceState, and in onViewCreated is taken from saved state when present. Badge images
 * are matched to views by building resource ids named badge_1, badge_2 and so on at runtime.
 * Picasso loads each image.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.profile.traitify.results.PersonalityBlendModel;
import com.velvevel.jobseeker.models.profile.traitify.results.TypeModel;
import com.squareup.picasso.Picasso;

public class DetailFragment extends BaseTraitifyResultFragment {
    /**
     * Same "model" key as the inherited constant, which this one hides.
     */
    private static final String MODEL = "model";
    private PersonalityBlendModel personalityBlendModel;

    public static DetailFragment newInstance(PersonalityBlendModel personalityBlendModel) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, personalityBlendModel);

        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Initial value from the arguments; onViewCreated may replace it from saved state.
            personalityBlendModel = (PersonalityBlendModel) getArguments().getSerializable(MODEL);
        }

        return inflater.inflate(R.layout.fragment_traitify_detail, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the blend survives recreation.
        outState.putSerializable(MODEL, personalityBlendModel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // The saved blend replaces the one from the arguments.
            personalityBlendModel = (PersonalityBlendModel) savedInstanceState.getSerializable(MODEL);
        }

        setActionBarTitle(R.string.your_personality_type);

        if (view != null && personalityBlendModel != null) {
            // Counting starts at 1 to match the view ids; for example, the third type is looked up
            // as badge_3. The layout must provide a badge_N view for each type in the blend.
            int index = 1;
            for (TypeModel model : personalityBlendModel.getPersonalityTypes()) {
                // getIdentifier resolves the id by name at runtime, so these ids are found by name
                // rather than through generated R constants.
                ImageView imageView = (ImageView) view.findViewById(getResources().getIdentifier("badge_" + index, "id", getActivity().getPackageName()));
                // Picasso loads asynchronously, so the images may appear after this method
                // returns.
                Picasso.get().load(model.getBadge().getImageBlend()).into(imageView);
                index++;
            }

            ((TextView) view.findViewById(R.id.title)).setText(personalityBlendModel.getName());
            ((TextView) view.findViewById(R.id.description)).setText(personalityBlendModel.getDescription());
        }
    }
}
