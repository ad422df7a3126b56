/*
 * Builds a job search from the intent's data URI. getCriteria parses single-letter keys, plus
 * "radius", from the URI path segments and query string into a map cached in mCriteria. onCreate
 * turns that map into the action bar title, and getDataSource passes the same map to
 * InfiniteSearchCriteriaDataSource to fill the job list.
 */
package com.velvevel.jobseeker.activities;

import android.net.Uri;
import android.os.Bundle;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.datasource.InfiniteSearchCriteriaDataSource;
import com.velvevel.jobseeker.datasource.JobDataSource;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.util.text.ExtensionsKtKt;

import java.util.HashMap;

public class SearchCriteriaActivity extends BaseJobListActivity {


	/**
	 * Built on the first getCriteria call that finds a data URI and reused after that; stays null
	 * when the intent has no data URI.
	 */
	private HashMap<String, String> mCriteria;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title is set once super.onCreate has installed the toolbar as the action bar.
		// This needs a data URI on the intent, because without one getCriteria returns null.
		super.onCreate(savedInstanceState);
		setActionBarTitle(buildHeaderText());

        EventService.trackAdobeAppState("Results: List (From Web)", null);
    }



	private String buildHeaderText() {

		HashMap<String, String> criteria = getCriteria();

		String headerString;
		// The title is put together from its parts: q sets the leading keyword before the jobs
		// string, l with s adds a city and state pair, w alone adds a single place, and with none
		// of these the nationwide string is appended.
		if (criteria.containsKey("q")) {
			headerString = ExtensionsKtKt.toTitleCase(criteria.get("q")) + " " + getString(R.string.jobs).toLowerCase();
		} else {
			headerString = getString(R.string.jobs);
		}

		if (criteria.containsKey("l") && criteria.containsKey("s")) {
			headerString += " " + getString(R.string.in) + " " + ExtensionsKtKt.toTitleCase(criteria.get("l") + ", " + criteria.get("s"));
		} else if (criteria.containsKey("w")) {
			headerString += " " + getString(R.string.near) + " " + ExtensionsKtKt.toTitleCase(criteria.get("w"));
		} else {
			headerString += " " + getString(R.string.nationwide);
		}

		return headerString;
	}

	private String decode(String value) {
		// Uri.decode leaves '+' untouched, so a literal '+' is turned into a space before decoding.
		return Uri.decode(value.replace("+", " "));
	}

	private HashMap<String, String> getCriteria() {

		Uri intentUri = getIntent().getData();

		if (intentUri != null && mCriteria == null) {
			mCriteria = new HashMap<String, String>();

			String path = intentUri.getEncodedPath();
			if (path != null) {
				for (String data : path.split("/")) {

					String[] pair = data.split("-");

					// A segment such as "q-nurse" gives key q with value nurse. A value containing
					// a hyphen splits into three parts, so the whole segment is dropped.
					if (pair.length == 2 && pair[0].length() == 1) {
						mCriteria.put(pair[0], decode(pair[1]));
					}
				}
			}

			String query = intentUri.getEncodedQuery();
			if (query != null) {
				for (String data : query.split("&")) {
					String[] pair = data.split("=");

					// Query entries are read after path segments, so a key present in both ends up
					// with the query value.
					if (pair.length == 2 && (pair[0].length() == 1 || pair[0].equals("radius"))) {
						mCriteria.put(pair[0], decode(pair[1]));
					}
				}
			}
		}



		return mCriteria;
	}


	@Override
	public JobDataSource getDataSource() {
		return new InfiniteSearchCriteriaDataSource(this, getCriteria(), true);
	}

	@Override
	public boolean getShowMenu() {
		return true;
	}

}
