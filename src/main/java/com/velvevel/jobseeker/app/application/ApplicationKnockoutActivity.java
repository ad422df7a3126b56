/*
 * Shows the result of a knockout application: a message formatted with the application's company
 * and job title, and a button that returns to job search.
 */
package com.velvevel.jobseeker.app.application;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.SearchIntentHelper;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.jobseeker.widget.Button;
import com.velvevel.jobseeker.widget.TextView;

import java.util.HashMap;

public class ApplicationKnockoutActivity extends Activity {

    private TextView txtDescription;
    private Button btnSearch;

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
        // no requests are made in this activity
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_application_knockout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txtDescription = (TextView) findViewById(R.id.txtDescription);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search intent comes from SearchIntentHelper, and finish also closes this
                // screen.
                Intent homeIntent = new SearchIntentHelper().getSearchIntent(ApplicationKnockoutActivity.this);
                // Reuses an existing search screen in the task and clears the screens above it.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
            }
        });

        // The model arrives under ApplicationActivity.APPLICATION. Without it the description
        // keeps its layout text; with it, the format string receives the company first, then the
        // job title.
        Application application = (Application) getIntent().getSerializableExtra(ApplicationActivity.APPLICATION);
        if (application != null) {
            txtDescription.setText(String.format(getResources().getString(R.string.we_appreciate_your_interest_in), application.getCompany(), application.getJobTitle()));
        }
    }
}
