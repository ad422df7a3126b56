/*
 * Feeds PossibleAnswer items to a spinner, displaying each answer's text, with a placeholder
 * "select" entry prepended at position 0. The supplied answers therefore start at position 1. The
 * placeholder's value is the fixed string DROP_DOWN.
 */
package com.velvevel.jobseeker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.application.PossibleAnswer;

import java.util.ArrayList;

public class PossibleAnswerAdapter extends ArrayAdapter<PossibleAnswer> {

	private Context context;

	public PossibleAnswerAdapter(Context context, int textViewResourceId, ArrayList<PossibleAnswer> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		// Add a placeholder option at the top
		PossibleAnswer possibleAnswer = new PossibleAnswer();
		possibleAnswer.setValue("DROP_DOWN");
		possibleAnswer.setText(context.getResources().getString(R.string.select));
		// Inserted after the base constructor runs, so the placeholder sits ahead of every
		// supplied answer and selecting index 0 selects it.
		this.insert(possibleAnswer, 0);
	}

	@Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;

		PossibleAnswer item = getItem(position);

		if (item != null) {
			// Dropdown rows reuse convertView when one is given and otherwise inflate the
			// platform's spinner dropdown row layout.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			}

			TextView textView = (TextView) convertView;
			textView.setText(item.getText());
			view = textView;
		} else {
			// Only a null item falls back to the base rendering.
			view = super.getDropDownView(position, convertView, parent);
		}

		return view;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		PossibleAnswer item = getItem(position);

		if (item != null) {
			// The closed spinner view is inflated anew on every call, and convertView is not
			// reused here.
			TextView textView = (TextView) View.inflate(context, android.R.layout.simple_spinner_item, null);
			view = textView;
			if (view != null) {
				textView.setText(item.getText());
			}
		} else {
			view = super.getView(position, convertView, parent);
		}

		return view;
	}
}
