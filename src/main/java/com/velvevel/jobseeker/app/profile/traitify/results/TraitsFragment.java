/*
 * Shows a list of personality traits, each bound by TraitsAdapter into a vertical RecyclerView.
 * The list arrives through the argument bundle built by newInstance and is read in onCreateView.
 * In onViewCreated it is replaced from saved state when there is one, and onSaveInstanceState
 * writes it back under the same key.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.traitify.results.adapters.TraitsAdapter;
import com.velvevel.jobseeker.models.profile.traitify.results.PersonalityTraitModel;

import java.util.ArrayList;

public class TraitsFragment extends BaseTraitifyResultFragment {
    private static final String MODEL = "model";

    private ArrayList<PersonalityTraitModel> personalityTraits;

    /**
     * Puts the trait list into the arguments as a Serializable, which the fragment reads back when
     * its view is created.
     */
    public static TraitsFragment newInstance(ArrayList<PersonalityTraitModel> model) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, model);

        TraitsFragment fragment = new TraitsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TraitsFragment() {
// Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        if (getArguments() != null) {
            // Runs each time the view is created. This is an unchecked cast of whatever was stored
            // under MODEL.
            personalityTraits = (ArrayList<PersonalityTraitModel>) getArguments().getSerializable(MODEL);
        }
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(MODEL, personalityTraits);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so a saved list overrides the one just read from
        // the arguments.
        if (savedInstanceState != null) {
            personalityTraits = (ArrayList<PersonalityTraitModel>) savedInstanceState.getSerializable(MODEL);
        }

        setActionBarTitle(R.string.top_8_traits);

        // With no list, the RecyclerView is left without an adapter and shows nothing.
        if (view != null && personalityTraits != null) {
            TraitsAdapter adapter = new TraitsAdapter(getActivity(), personalityTraits);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            // Tells RecyclerView that changes in the adapter's content do not change the size of
            // the RecyclerView itself.
            recyclerView.setHasFixedSize(true);
        }
    }
}
