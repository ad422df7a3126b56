/*
 * Lists the personality types of a result in a vertical RecyclerView. newInstance puts the list
 * into the fragment arguments, and onCreateView reads it back before inflating the shared recycler
 * layout. onSaveInstanceState writes out the current list. onViewCreated uses that saved copy when
 * present, then sets the title and, if a list is available, attaches a BreakdownAdapter.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.traitify.results.adapters.BreakdownAdapter;
import com.velvevel.jobseeker.models.profile.traitify.results.PersonalityTypeModel;

import java.util.ArrayList;

public class BreakdownFragment extends BaseTraitifyResultFragment {
    /**
     * Hides the inherited MODEL constant, but with the same "model" value, so both name the same
     * bundle entry.
     */
    private static final String MODEL = "model";
    private ArrayList<PersonalityTypeModel> personalityTypes;

    public static BreakdownFragment newInstance(ArrayList<PersonalityTypeModel> personalityTypes) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, personalityTypes);

        BreakdownFragment fragment = new BreakdownFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // onCreateView runs before onViewCreated, so the arguments give a first value that
            // saved state may replace.
            personalityTypes = (ArrayList<PersonalityTypeModel>) getArguments().getSerializable(MODEL);
        }

        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is saved before super so the key is in the bundle that is handed back on
        // recreation.
        outState.putSerializable(MODEL, personalityTypes);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // A saved copy, when present, replaces the list read from the arguments.
            personalityTypes = (ArrayList<PersonalityTypeModel>) savedInstanceState.getSerializable(MODEL);
        }

        setActionBarTitle(R.string.personality_breakdown);

        // The title is set regardless, but a null list leaves the recycler with no adapter, so the
        // screen shows nothing.
        if (view != null && personalityTypes != null) {
            BreakdownAdapter adapter = new BreakdownAdapter(getActivity(), personalityTypes);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

            RecyclerView breakdownRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            breakdownRecyclerView.setAdapter(adapter);
            breakdownRecyclerView.setLayoutManager(layoutManager);
            // Tells the RecyclerView that adapter changes do not change its own size, so it can
            // skip a relayout of the whole view.
            breakdownRecyclerView.setHasFixedSize(true);
        }
    }
}
