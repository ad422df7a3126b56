/*
 * Routes an incoming launch intent to a target screen and then finishes itself. For a link, a
 * "ref" query value is stored as the campaign code and the lowercased path prefix picks a short
 * command code. An intent without data supplies the command and campaign code as "cmd" and "ot"
 * extras instead. A switch turns the command into the target Intent and falls back to search when
 * the command is blank or unknown, or when job details have no posting id. The result is started
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.velvevel.jobseeker.app.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.velvevel.Services;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.activities.ApplicationStatusActivity;
import com.velvevel.jobseeker.activities.DailyJobActivity;
import com.velvevel.jobseeker.activities.SavedPostingsActivity;
import com.velvevel.jobseeker.activities.SearchIntentHelper;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.app.profile.ProfileReviewActivity;
import com.velvevel.jobseeker.app.settings.FeedbackActivity;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class IntentActivity extends FragmentActivity {

  /**
   * Path prefixes, compared in order with the lowercased URI path.
   */
  private final String AUTHENTICATION = "/job-seeker/login";
  private final String JOB_DETAIL_OLD = "/job-seeker/jobs/job-details";
  private final String JOB_DETAIL = "/jobs";
  private final String POSTING_ID = "postingId";
  private final String PROFILE = "/member";
  private final String FORGOT_PASSWORD = "/job-seeker/portal/forgot-password";

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent != null) {
      Uri uri = null;
      String postingId = null;
      String intentCommand = null;

      // opened through a link: derive the command from the path
      if ((uri = intent.getData()) != null) {
        //if not blank, cache the campaign code
        String ref = uri.getQueryParameter("ref");
        if (!StringUtilities.isNullOrEmpty(ref)) {
          Services.getSessionService().setCampaignCode(this, ref);
        }

        String path = uri.getPath();
        if (!StringUtilities.isNullOrEmpty(path)) {
          // Only the path used for matching is lowercased; posting ids are read from the URI
          // itself, so they keep their case.
          path = path.toLowerCase();
          if (path.startsWith(AUTHENTICATION)) {
            intentCommand = "si";
          } else if (path.startsWith(JOB_DETAIL)) {
            intentCommand = "jd";
            // For "/jobs/abc123" the segments are "jobs" and "abc123", giving id "abc123"; a bare
            // "/jobs" has one segment, so the id stays null and is resolved later.
            postingId = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
          } else if (path.startsWith(JOB_DETAIL_OLD)) {
            intentCommand = "jd";
            postingId = uri.getQueryParameter(POSTING_ID);
            // Query parameter names are case-sensitive, so the all-lowercase "postingid" is tried
            // when "postingId" is absent.
            if (postingId == null) {
              postingId = uri.getQueryParameter(POSTING_ID.toLowerCase());
            }
          } else if (path.startsWith(PROFILE)) {
            intentCommand = "po";
          } else if (path.startsWith(FORGOT_PASSWORD)){
            intentCommand = "web";
          } else {
            intentCommand = "s";
          }
        } else {
          // A link with no path falls back to search.
          intentCommand = "s";
        }
      } else {   // command passed as an extra
        intentCommand = intent.getStringExtra("cmd");
        String campaignCode = intent.getStringExtra("ot");

        if (!StringUtilities.isNullOrEmpty(campaignCode)) {
          Services.getSessionService().setCampaignCode(this, campaignCode);
        }
      }

      if (!StringUtilities.isNullOrEmpty(intentCommand)) {
        Intent commandIntent;
        switch (intentCommand) {
          case "map":
          case "s":
            commandIntent = getSearchIntent();
            // The whole original intent is handed to the search screen as an extra, under "uri"
            // when it came from a link and "payload" otherwise.
            if (intent.getData() != null) {
              commandIntent.putExtra("uri", intent);
            } else {
              commandIntent.putExtra("payload", intent);
            }
            break;
          case "web":
            // Uses the "url" extra first, then the full data URI string (as for a forgot-password
            // link), and falls back to search when neither is present.
            String url = intent.getStringExtra("url");
            if (!StringUtilities.isNullOrEmpty(url)) {
              commandIntent = new Intent(this, WebViewActivity.class);
              commandIntent.putExtra("url", url);
            } else if (intent.getData() != null &&
                    !StringUtilities.isNullOrEmpty(intent.getDataString())) {
              url = intent.getDataString();
              commandIntent = new Intent(this, WebViewActivity.class);
              commandIntent.putExtra("url", url);
            } else {
              commandIntent = getSearchIntent();
            }
            break;
          case "po":
            commandIntent = new Intent(this, ProfileReviewActivity.class);
            break;
          case "ap":
            commandIntent = new Intent(this, ApplicationStatusActivity.class);
            break;
          case "sj":
            commandIntent = new Intent(this, SavedPostingsActivity.class);
            break;
          case "si":
            commandIntent = new Intent(this, AuthenticationActivity.class);
            break;
          case "fb":
            commandIntent = new Intent(this, FeedbackActivity.class);
            break;
          case "dj":
            commandIntent = new Intent(this, DailyJobActivity.class);
            break;
          case "jd":

            // The posting id from the link is used first, then the "pid" extra; with neither, the
            // search screen is opened instead.
            if (TextUtils.isEmpty(postingId)) {
              postingId = intent.getStringExtra("pid");
              if (TextUtils.isEmpty(postingId)) {
                //can't find the posting id, redirect to search result screen
                commandIntent = getSearchIntent();
                break;
              }
            }
            // Every job-detail launch is labelled as a deep link, and the full URI is passed along
            // only when one exists; for extras-only launches it is null.
            String from = "Deep Link";
            String extra = null;
            if (uri != null) {
              extra = uri.toString();
            }
            commandIntent = JobDetailActivity.getIntent(this, postingId, from, extra);
            break;
          default:
            commandIntent = getSearchIntent();
            break;
        }
        // CLEAR_TOP clears activities above an existing instance of the target in the task, and
        // finish keeps this routing screen out of the back stack.
        commandIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(commandIntent);
        finish();
      } else {
        //if the intent command is null or blank, re-direct to search screen
        Intent searchIntent = getSearchIntent();
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(searchIntent);
        finish();
      }
    }
  }

  private Intent getSearchIntent() {
    return new SearchIntentHelper().getSearchIntent(this);
  }

}
