/*
 * Backs an auto-complete text field with keyword suggestions fetched from JobsService rather than
 * filtering a local list. The hosting Fragment, cast to OnRequestNewKeywordsListener, supplies the
 * location for each lookup. performFiltering runs the request on the Filter's worker thread and
 * keeps only non-empty suggestions. publishResults then swaps those suggestions into resultList on
 * the UI thread. getCount and getItem both read resultList, so the rows shown come from that list
 * and not from the base ArrayAdapter's items.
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
import com.velvevel.jobseeker.app.Fragment;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionCollectionModel;
import com.velvevel.jobseeker.services.jobs.JobsService;

import java.util.ArrayList;

public class KeywordAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	public interface OnRequestNewKeywordsListener {
		public String onRequestNewKeywords();
	}

	protected OnRequestNewKeywordsListener callback;
	/**
	 * Replaced as a whole by publishResults, and it is the only list that is counted and indexed.
	 */
	protected ArrayList<String> resultList = new ArrayList<String>();

	public KeywordAutoCompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	public KeywordAutoCompleteAdapter(Context context, int textViewResourceId, Fragment fragment) {
		this(context, textViewResourceId);
		// The fragment must implement OnRequestNewKeywordsListener, or this cast throws
		// ClassCastException.
		callback = (OnRequestNewKeywordsListener) fragment;
	}

	public int getCount() {
		return resultList.size();
	}

	public Filter getFilter() {
		return new Filter() {

			protected Filter.FilterResults performFiltering(CharSequence constraint) {

				FilterResults filterResults = new FilterResults();
				ArrayList<String> results = new ArrayList<String>();
				try {
					// The typed text is the keyword, and the string returned by the listener is
					// sent to the service as the location.
					String keyword = constraint.toString();
					String location = callback.onRequestNewKeywords();

					// Retrieve the autocomplete results.
					JobQueryPredictionCollectionModel predictions = JobsService.getKeywordAutoComplete(getContext(), keyword,
						location);

					// Assign the data to the FilterResults
					if (predictions != null) {
						ArrayList<String> items = predictions.getPredictions();
						for (String item : items) {
							// Null and empty suggestions are dropped before counting.
							if (item != null && !item.equals("")) {
								results.add(item);
							}
						}
						filterResults.values = results;
						filterResults.count = results.size();
					}

				} catch (Exception e) {}

				// After any failure the count stays at zero, which publishResults treats as having
				// no suggestions.
				return filterResults;
			}

			protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
				try {
					if (callback != null) {
						// With zero results the previous suggestions stay in resultList, but the
						// dropdown is invalidated.
						if (results != null && results.count > 0) {
							resultList = (ArrayList<String>) results.values;
							notifyDataSetChanged();
						} else {
							notifyDataSetInvalidated();
						}
					}
				} catch (IllegalArgumentException e) {}

			}
		};
	}

	public String getItem(int position) {
		// Returns null instead of throwing for any position past the end of resultList.
		return (resultList == null || resultList.isEmpty() || resultList.size() <= position) ? null : resultList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base view gets its text through the overridden getItem, so it shows the suggestion,
		// and the text color is then forced to dark_gray.
		View view = super.getView(position, convertView, parent);
		if (view != null) {
			TextView textView = (TextView) view;
			Context context = textView.getContext();
			if (context != null && context.getResources() != null) {
				textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
			}
		}
		return view;
	}
}
