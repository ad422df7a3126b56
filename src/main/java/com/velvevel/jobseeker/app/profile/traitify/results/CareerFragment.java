/*
 * Lists career matches in a vertical RecyclerView using a CareersAdapter. The list goes into the
 * arguments through newInstance under the inherited MODEL key, and onCreateView reads it back.
 * onSaveInstanceState stores the current list, and onViewCreated prefers that stored copy when the
 * fragment is recreated. Unlike its sibling fragments, it declares no MODEL constant of its own.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.traitify.results.adapters.CareersAdapter;
import com.velvevel.jobseeker.models.profile.traitify.results.CareerMatchModel;

import java.util.ArrayList;

public class CareerFragment extends BaseTraitifyResultFragment {
    private ArrayList<CareerMatchModel> careerMatches;

    public static CareerFragment newInstance(ArrayList<CareerMatchModel> careerMatches) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, careerMatches);

        CareerFragment fragment = new CareerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read here because onCreateView precedes onViewCreated; saved state may override it
            // there.
            careerMatches = (ArrayList<CareerMatchModel>) getArguments().getSerializable(MODEL);
        }

        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the list keeps it available even if the arguments bundle is not consulted on
        // recreation.
        outState.putSerializable(MODEL, careerMatches);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // Restored state takes precedence over the original arguments.
            careerMatches = (ArrayList<CareerMatchModel>) savedInstanceState.getSerializable(MODEL);
        }

        setActionBarTitle(R.string.career_matches);

        // With no career list, the title still changes but the recycler gets no adapter and stays
        // empty.
        if (view != null && careerMatches != null) {
            CareersAdapter adapter = new CareersAdapter(getActivity(), careerMatches);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

            RecyclerView breakdownRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            breakdownRecyclerView.setAdapter(adapter);
            breakdownRecyclerView.setLayoutManager(layoutManager);
            // Fixed size lets the RecyclerView avoid remeasuring itself when items change.
            breakdownRecyclerView.setHasFixedSize(true);
        }
    }
}
