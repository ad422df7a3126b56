/*
 * Feeds a location text box's dropdown with place suggestions. The Filter's performFiltering runs
 * off the main thread and asks JobQueryPredictionService for predictions once the typed text is
 * longer than two characters. It then puts the optional fixed "drawn area" and "current location"
 * entries in front. publishResults swaps that fresh list into resultList on the main thread.
 * getCount, getItem and getView all read resultList rather than ArrayAdapter's own storage, so the
 * list built by the filter is the only data the dropdown shows.
 */
package com.velvevel.jobseeker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionModel;
import com.velvevel.jobseeker.services.jobs.JobQueryPredictionService;

import java.util.ArrayList;

public class LocationAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Replaced as a whole by publishResults and never changed in place; it starts empty, so the
     * dropdown has no rows before the first filter run.
     */
    protected ArrayList<String> resultList = new ArrayList<>();
    protected boolean showCurrentLocation;
    protected boolean showDrawMode;
    /**
     * Resolved once in the constructor so the filter and getView compare against the same
     * localized strings.
     */
    protected String drawModeText;
    protected String currentLocationString;

    public LocationAutoCompleteAdapter(Context context, int resource, boolean showCurrentLocation, boolean showDrawMode) {
        super(context, resource);
        this.showCurrentLocation = showCurrentLocation;
        this.showDrawMode = showDrawMode;
        this.drawModeText = context.getString(R.string.drawn_area);
        this.currentLocationString = context.getString(R.string.current_location);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // publishResults takes over the list built here as resultList, so each run needs
                // its own list; clearing a shared one from the worker thread would alter the rows
                // already on screen.
                FilterResults filterResults = new FilterResults();

                // a new ArrayList instance should be created every time instead of  using .clear()
                ArrayList<String> results = new ArrayList<>();

                // A null constraint skips all steps, so the results stay empty and publishResults
                // hides the dropdown.
                if (constraint != null) {
                    try {
                        String location = constraint.toString();

                        // Text of two characters or fewer skips the lookup; for example "Bo"
                        // yields only the enabled fixed entries, while "Bos" queries predictions.
                        if (location.length() > 2) {
                            // search for matching locations
                            JobLocationPredictionCollectionModel predictionCollectionModel = JobQueryPredictionService.getLocationAutoComplete(getContext(), location);

                            if (predictionCollectionModel != null) {

                                ArrayList<String> predictions = predictionCollectionModel.getPredictions();

                                // Null and empty predictions are dropped so the dropdown shows no
                                // blank rows.
                                for (String prediction : predictions)
                                    if (prediction != null && !prediction.equals(""))
                                        results.add(prediction);
                            }
                        }
                        // Each fixed entry is inserted at index 0, so adding current location
                        // first and draw mode second gives the order drawn area, current location,
                        // then predictions.
                        if (showCurrentLocation)
                            results.add(0, currentLocationString);

                        if (showDrawMode)
                            results.add(0, drawModeText);
                    } catch (Exception ex) {
                        // Any exception in the lookup discards partial predictions and falls back
                        // to the fixed entries alone, in the same order.
                        results.clear();
                        if (showCurrentLocation)
                            results.add(0, currentLocationString);

                        if (showDrawMode)
                            results.add(0, drawModeText);
                    }
                }

                filterResults.values = results;
                filterResults.count = results.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An IllegalArgumentException while publishing is swallowed, leaving the previous
                // list on screen.
                try {
                    if (getContext() != null)
                        if (results != null && results.count > 0) {
                            // our list is the ArrayList instance created in perform filtering
                            resultList = (ArrayList<String>) results.values;
                            notifyDataSetChanged();
                        } else
                            // this will remove the autocomplete dropdown
                            notifyDataSetInvalidated();
                } catch (IllegalArgumentException ignore) {
                }
            }
        };
    }

    @Override
    public String getItem(int index) {
        // An empty list or an out-of-range position returns null instead of throwing.
        return resultList != null && !resultList.isEmpty() && resultList.size() > index ?
                resultList.get(index) :
                null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView result;

        // ArrayAdapter builds the row text from getItem(position), so it comes from resultList;
        // the resource passed to the constructor must inflate to a TextView for this cast.
        result = (TextView) super.getView(position, convertView, parent);

        if (result != null) {
            Context context = result.getContext();
            if (context != null && context.getResources() != null)
                switch (position) {
                    case 0:
                    case 1:
                        CharSequence text = result.getText();
                        if (text != null && (text.toString().equals(currentLocationString) ||
                                text.toString().equals(drawModeText))) {
                            result.setTextColor(context.getResources().getColor(R.color.legacy_blue));
                            break;
                        }
                    default:
                        result.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        break;
                }
        }
        return result;

    }
}
