/*
 * Shows the summary of a personality blend: one badge image per personality type, the blend name,
 * a fixed list of five result sections and a retake button. The model arrives through the argument
 * bundle built by newInstance. onCreate and onViewCreated restore it from saved state, and
 * onSaveInstanceState writes it back. A tap on a list row turns the string resource id stored in
 * the row's tag into a section key for ModuleCoordinator.INSTANCE.viewTraitifyResultsSection. The
 * retake button first shows a confirmation dialog and only calls
 * ModuleCoordinator.INSTANCE.retakeTraitify when the user picks retake.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.ModuleCoordinator;
import com.velvevel.jobseeker.models.profile.traitify.results.PersonalityBlendModel;
import com.velvevel.jobseeker.models.profile.traitify.results.TypeModel;
import com.velvevel.jobseeker.ui.dialogs.ITwoButtonDialogCallback;
import com.velvevel.jobseeker.ui.dialogs.TwoButtonDialog;
import com.squareup.picasso.Picasso;

public class OverviewFragment extends BaseTraitifyResultFragment {
    /**
     * The same key serves the argument bundle and the saved instance state, so either source
     * restores the model.
     */
    private static final String MODEL = "model";

    /**
     * Set only in onCreate or onViewCreated. While it is null, onViewCreated draws no badges,
     * title, list or button listener.
     */
    private PersonalityBlendModel personalityBlendModel;

    /**
     * Stores the model as a Serializable argument so it survives the fragment being recreated.
     * Creating the fragment through the empty constructor alone leaves the model null.
     */
    public static OverviewFragment newInstance(PersonalityBlendModel model) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, model);

        OverviewFragment fragment = new OverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OverviewFragment() {
// Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence, so the model kept in onSaveInstanceState wins over the
        // original arguments after recreation.
        if (savedInstanceState != null) {
            personalityBlendModel = (PersonalityBlendModel) savedInstanceState.getSerializable(MODEL);
        } else if (getArguments() != null){
            personalityBlendModel = (PersonalityBlendModel) getArguments().getSerializable(MODEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_traitify_overview, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current model under MODEL before the superclass saves its own state.
        outState.putSerializable(MODEL, personalityBlendModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the saved model again with the same key onCreate used, so a non-null saved state
        // always decides what is drawn.
        if (savedInstanceState != null) {
            personalityBlendModel = (PersonalityBlendModel) savedInstanceState.getSerializable(MODEL);
        }

        setActionBarTitle(R.string.personality_results);

        // Both must be present, otherwise the inflated layout is left as it is.
        if (view != null && personalityBlendModel != null) {
// Load badges
            int currentBadgeCount = 1;
            // Badge views are found by name at runtime. The first type goes to the view with id
            // badge_1, the second to badge_2, and so on, in the order getPersonalityTypes returns
            // them.
            for (TypeModel personalityType : personalityBlendModel.getPersonalityTypes()) {
                // getIdentifier turns the built name, for example "badge_2", into the id resource
                // in this app's package.
                ImageView imageView = (ImageView) view.findViewById(getResources().getIdentifier("badge_" + currentBadgeCount, "id", getActivity().getPackageName()));

                // Picasso loads the blend image of the type's badge into that view.
                Picasso.get().load(personalityType.getBadge().getImageBlend()).into(imageView);

                currentBadgeCount++;
            }

            ((TextView) view.findViewById(R.id.title)).setText(personalityBlendModel.getName());

// Setup list and button
            int[] res = {R.string.personality_type_details, R.string.personality_breakdown, R.string.top_8_traits, R.string.work_environment, R.string.top_careers};

            // Rows are added to list_block in the order of the five string ids in res.
            LinearLayout list = (LinearLayout) view.findViewById(R.id.list_block);
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // Each row's tag holds its string resource id, and onListItemClickListener reads it
            // back to pick the section. Reordering res reorders the rows without changing where
            // they lead.
            for (int i = 0; i < res.length; i++) {
                int resource = res[i];

                View item = inflater.inflate(R.layout.include_list_item_1_line, list, false);
                item.setTag(resource);
                item.setOnClickListener(onListItemClickListener);

                TextView textView = (TextView) item.findViewById(R.id.text_view_1);
                textView.setText(getString(resource));

                // Only the first row, personality type details, gets a white background.
                if (i == 0) {
                    LinearLayout linearLayout = (LinearLayout) item.findViewById(R.id.list_item);
                    linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }

                list.addView(item);
            }

            // The action button is the retake button.
            Button btnRetake = (Button) view.findViewById(R.id.action);
            btnRetake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is kept in alertDialog so both callbacks can dismiss it.
                    alertDialog = TwoButtonDialog.createDialog(getActivity(), R.string.are_you_sure, R.string.you_can_retake_this_quiz_as_often_as_you_like, R.string.cancel, R.string.retake, new ITwoButtonDialogCallback() {
                        @Override
                        public void onPositiveButtonClick() {
                            // Dismisses the dialog before asking the coordinator to start the quiz
                            // again.
                            alertDialog.dismiss();
                            ModuleCoordinator.INSTANCE.retakeTraitify();
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Shared by every list row and told apart by the row's tag.
     */
    private View.OnClickListener onListItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // "overview" stays the key when the tag matches none of the five cases.
            String section = "overview";

            // The tag is the Integer set in onViewCreated. For example, tapping the "top 8 traits"
            // row gives R.string.top_8_traits, which selects "traits".
            int resourceId = (int) v.getTag();
            switch (resourceId) {
                case R.string.personality_type_details:
                    section = "details";
                    break;
                case R.string.personality_breakdown:
                    section = "breakdown";
                    break;
                case R.string.top_8_traits:
                    section = "traits";
                    break;
                case R.string.work_environment:
                    section = "environment";
                    break;
                case R.string.top_careers:
                    section = "careers";
                    break;
            }

            // Hands navigation to the coordinator and does not open any screen here.
            ModuleCoordinator.INSTANCE.viewTraitifyResultsSection(section);
        }
    };
}
