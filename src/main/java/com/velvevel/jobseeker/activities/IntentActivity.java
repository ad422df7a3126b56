/*
 * Entry point for links into the app: it stores the link's ref query value as the campaign code,
 * or "noref" when absent, then picks a screen from the link path and forwards the link to it as
 * intent data before finishing. Paths are lowercased and matched by prefix. When no prefix
 * matches, no screen is started and finish is not called here. With no link at all, the search
 * screen opens.
 */
package com.velvevel.jobseeker.activities;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.services.session.SessionService;

/**
 * Handles deep (internal) calls from external sources by routing the path of the
 * incoming URI to the matching activity.
 */
public class IntentActivity extends FragmentActivity {
    
        /**
         * Kept lowercase because they are compared with the lowercased path; e.g.
         * "/Job-Seeker/Login.aspx?ref=x" has path "/job-seeker/login.aspx" and goes to
         * AuthenticationActivity.
         */
        private final String LOGIN_PATH = "/job-seeker/login.aspx";
        private final String REGISTER_PATH = "/job-seeker/registration/sign-up.aspx";
        private final String APPLY_PATH = "/apply";
        private final String JOB_DETAIL_PATH = "/job-seeker/jobs/job-details.aspx";
        private final String SEARCH_PATH = "/job-search";
        private final String PASSWORD_RESET_PATH = "/job-seeker/password-request.aspx";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
            android.content.Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                //save campaign code
                String campaignCode = uri.getQueryParameter("ref");
                
                if (campaignCode == null) {
                    campaignCode = "noref";
                }
                
                SessionService.setCampaignCode(this, campaignCode);
                
                //determine target activity 
                String path = uri.getPath().toLowerCase();
                android.content.Intent targetIntent = null;
                
                // Checks run in this order and the first prefix match wins; a job detail link
                // passes its postingid query value, the source "Deep Link" and the full link text.
                if (path.startsWith(LOGIN_PATH) || path.startsWith(REGISTER_PATH)) {
                    //display login/register activity and set data
                    targetIntent = new android.content.Intent(this, AuthenticationActivity.class);
                } else if (path.startsWith(APPLY_PATH) || path.startsWith(PASSWORD_RESET_PATH)) {
                    //display browser
                    targetIntent = new android.content.Intent(this, WebViewActivity.class);
                } else if (path.startsWith(JOB_DETAIL_PATH)) {
                    //display job detail activity
                    targetIntent = JobDetailActivity.getIntent(this, uri.getQueryParameter("postingid"), "Deep Link", uri.toString());
                } else if (path.startsWith(SEARCH_PATH)) {
                    //display search activity
                    targetIntent = new android.content.Intent(this, SearchCriteriaActivity.class);
                }
                                    
                if (targetIntent != null) {
                    // The original link is handed on, so the target receives its path and query
                    // values.
                    targetIntent.setData(getIntent().getData());
                    startActivity(targetIntent);
                    // Finishing removes this routing screen, so back does not return to it.
                    finish();
                }
            }
            //invalid uri/url
            else {
                // With no URI at all, the app opens the search screen.
                intent = new SearchIntentHelper().getSearchIntent(this);
                startActivity(intent);
                finish();
            }
        }

}
