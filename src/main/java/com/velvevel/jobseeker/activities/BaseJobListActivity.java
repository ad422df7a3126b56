/*
 * Shows jobs from a JobDataSource in an endless-scrolling list; subclasses supply the data source
 * and whether a menu is shown. onCreate either asks the subclass for a fresh source or rebuilds
 * one from the saved bundle, binds the lazily created adapter and registers itself for load
 * callbacks. Scrolling calls onLoadMore, the source answers through onMoreJobsLoaded or
 * onMoreJobsError, and then the list or the empty view is shown. A save that throws sends the user
 * to AuthenticationActivity; the tapped position is kept in saveJobPosition, survives recreation
 * through the bundle and is replayed in onActivityResult.
 */
package com.velvevel.jobseeker.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevel.Services;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.SearchResultsListAdapter;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.datasource.JobDataSource;
import com.velvevel.jobseeker.entities.JobCollectionEntity;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.utilities.JobUtilities;
import com.velvevel.jobseeker.widget.EndlessListView;

import java.util.HashMap;
import java.util.UUID;

public abstract class BaseJobListActivity extends Activity implements SearchResultsListAdapter.SearchResultsListAdapterListener, JobDataSource.MoreJobsLoadedCallback, EndlessListView.OnLoadMoreListener {

    /**
     * Created by the first getAdapter call; onCreate makes that call, so later handlers can read
     * this field directly.
     */
    private SearchResultsListAdapter mAdapter;

    EndlessListView mListView;
    LinearLayout mEmptyLayout;

    protected Button mSearchButton;

    /**
     * Position of the last tapped save button, or null when none has been tapped; onActivityResult
     * replays the save for it after authentication.
     */
    private Integer saveJobPosition;

    /**
     * Called only on a fresh start; after recreation onCreate rebuilds the source from the saved
     * bundle instead, so subclasses must set up what this needs before calling super.onCreate.
     */
    public abstract JobDataSource getDataSource();
    /**
     * When false, onCreate turns on the action bar back control.
     */
    public abstract boolean getShowMenu();

    public static final String KEY_POSTION_FOR_SAVED_JOB = "saveJobPosition";

    public static final String KEY_HEADER_TEXT_INTENT = "headerText";
    public static final String PARENT_SESSION_EVENT_ID = "parentSessionEventId";

    private JobDataSource mDataSource;

    @Override
    protected void addBroadcastReceiverMappings(
            HashMap<Class, BroadcastReceiver> mappings) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // AUTHENTICATION is the code onSaveButtonClick uses to launch AuthenticationActivity.
            // The pending save is attempted only when that request returns RESULT_OK.
            case RequestCode.AUTHENTICATION:
                // Stays 0 when the result carries no authenticationType extra; onSaveButtonClick
                // turns 1 and 2 into the two flags of the saved-job event, and 0 sets neither.
                int authType = 0;

                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();

                    if (bundle.containsKey("authenticationType")) {
                        authType = bundle.getInt("authenticationType");
                    }
                }

                // after logging in or creating an account, automatically save the selected job
                if (resultCode == RESULT_OK && this.saveJobPosition != null) {
                    onSaveButtonClick(this.saveJobPosition, authType);
                }

                break;
            default:
                // Other request codes, JOB_DETAIL among them, go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean showHeader = this.getShowMenu();

        mListView = (EndlessListView) findViewById(R.id.job_list_listview);
        mEmptyLayout = (LinearLayout) findViewById(R.id.job_list_empty);

        mListView.setAdapter(getAdapter());

        // A fresh start uses the subclass's source; a recreated activity gets the source that
        // JobCollectionEntity rebuilds from the bundle filled by onSaveInstanceState.
        mDataSource = savedInstanceState == null ? getDataSource() : JobCollectionEntity.getDataSource(this, savedInstanceState);

        // Only a new source is initialised and given a random parent session event id; a restored
        // source is not given a new id here.
        if(savedInstanceState == null) {
            mDataSource.onCreate(null);
            mDataSource.setParentSessionEventId(UUID.randomUUID().toString());
        }

        mListView.setOnLoadMoreListener(this);
        // Fills the adapter with whatever the source holds now; later pages arrive through
        // onMoreJobsLoaded, which the registration on the next line enables.
        getAdapter().setData(mDataSource.getLoadedJobs());
        mDataSource.setMoreJobsLoadedCallback(this);

        Bundle args = getIntent().getExtras();

        if (args != null && args.containsKey(KEY_HEADER_TEXT_INTENT)) {
            this.setActionBarTitle(args.getString(KEY_HEADER_TEXT_INTENT));
        }

        // Restores a pending save so that an authentication result arriving after recreation can
        // still replay it.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_POSTION_FOR_SAVED_JOB)) {
            this.saveJobPosition = savedInstanceState.getInt(KEY_POSTION_FOR_SAVED_JOB);
        }

        if (!showHeader) {
            this.setActionBarBackEnabled(true);
        }
    }

    @Override
       public void onPause() {
        super.onPause();
        if (mDataSource != null) {
            mDataSource.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mDataSource != null) {
            mDataSource.onResume();

            // Visibility is set only once loaded jobs exist as a list; an empty list then shows
            // the empty layout.
            if(mDataSource.getLoadedJobs() != null) {
                SetListVisibility();
            }
        }

        //jump to main search page
        mSearchButton = (Button) findViewById(R.id.search_button);
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing search screen and drops the activities
        // above it. This screen also finishes itself.
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new SearchIntentHelper().getSearchIntent(BaseJobListActivity.this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                BaseJobListActivity.this.finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written only when set, so the containsKey check in onCreate keeps null meaning no
        // pending save.
        if (this.saveJobPosition != null) {
            outState.putInt(KEY_POSTION_FOR_SAVED_JOB, this.saveJobPosition);
        }

        if(mDataSource != null) {
            // The source stores its own state in the same bundle, and
            // JobCollectionEntity.getDataSource reads it back in onCreate.
            mDataSource.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Toggles the saved state of the job at position: an unsaved job is added, an event is fired
     * and the row is marked saved; a saved job is deleted and the row is unmarked. Any exception,
     * from the check, the add or the delete, opens AuthenticationActivity instead.
     */
    @Override
    public void onSaveButtonClick(int position, int authenticationType) {
        if (mAdapter != null) {
            // Recorded before trying, so a failed attempt can be repeated for the same row after
            // login.
            this.saveJobPosition = position;

            JobDetailModel model = mAdapter.getItem(position);

            if (model != null) {
                try {
                    // determine if we are unsaving or saving the job
                    if (!Services.getJobSeekerService().isSavedJob(this, model)) {
                        // try to save the job, this may prompt for login or throw
                        // an exception if it fails

                        Services.getJobSeekerService().addSavedJob(this, model.getId());

                        // authenticationType 1 sets the first flag and 2 sets the second; any
                        // other value sets neither.
                        EventService.fireSavedJobEvent(this, "Save Job", "Search", model, authenticationType == 1, authenticationType == 2);
                        mAdapter.onSaveButtonClick(position, true);
                    } else {
                        // we are unsaving, we may throw an exception if the delete fails
                        Services.getJobSeekerService().deleteSavedJob(this, model.getId());
                        mAdapter.onSaveButtonClick(position, false);
                    }
                } catch (Exception err) {
                    // basically if we throw an exception, we just need to display
                    // the authentication activity and let the login/create account
                    // handle it
                    SessionService.setEventIntent(this, "savejob");
                    Intent intent = new Intent(this, AuthenticationActivity.class);
                    // AUTHENTICATION routes the result back to the matching case in onActivityResult.
                    startActivityForResult(intent, RequestCode.AUTHENTICATION);
                }
            }
        }
    }

    @Override
    public void onShareButtonClick(JobDetailModel model) {
        if (model != null) {
            this.startActivity(JobUtilities.INSTANCE.getShareIntent(this, model));
        }
    }

    @Override
    public void onJobDetailButtonClick(int position) {
        // Stores the position in JobCollectionEntity, then opens the detail screen for this row
        // with the source label "List"; its result reaches the default branch of onActivityResult.
        JobDetailModel model = mAdapter.getItem(position);
        if (model != null) {
            JobCollectionEntity.setPosition(this, position);
            Intent intent = JobDetailActivity.getIntent(this, model, "List", position);

            this.startActivityForResult(intent, RequestCode.JOB_DETAIL);
        }
    }

    @Override
    public void onMapButtonClick(JobDetailModel model) {
        if (model != null) {
            this.startActivity(JobUtilities.INSTANCE.getMapIntent(model));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_job_list;
    }

    protected SearchResultsListAdapter getAdapter(){
        if (mAdapter == null) {
            mAdapter = new SearchResultsListAdapter(this, this);
        }

        return mAdapter;
    }

    /**
     * Replaces the adapter data with every job the source has loaded so far, not only the new
     * page, then refreshes visibility and fires a search event with model's list and the intent's
     * URI.
     */
    @Override
    public void onMoreJobsLoaded(JobDataSource dataSource,
                                 JobCollectionModel model) {
        if(mListView != null) {
            mListView.loadMoreComplete();
        }

        SearchResultsListAdapter adapter = getAdapter();
        adapter.setData(dataSource.getLoadedJobs());
        adapter.notifyDataSetChanged();

        SetListVisibility();

        //track loaded jobs
        EventService.fireJobSearchEvent(this, dataSource.getRequestModel(), dataSource.getParentSessionEventId(), model.getList(), getIntent().getData());
    }

    /**
     * Needs mDataSource, so it works only after onCreate; with 0 loaded jobs the empty layout
     * replaces the list, and with 1 or more the list shows.
     */
    public void SetListVisibility()
    {
        if (mDataSource.numberOfLoadedJobs() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * On a failed load, everything inside job_list_container is replaced by an error view showing
     * the default error text.
     */
    @Override
    public void onMoreJobsError(Exception e) {
        if(mListView != null) {
            mListView.loadMoreComplete();
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.job_list_container);
        container.removeAllViews();

        //load error message into top-level container
        final LinearLayout errorFragment = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_error, container, false);

        final String errorMsg = getResources().getString(R.string.error_default);
        TextView tv = (TextView)errorFragment.findViewById(R.id.error_title);
        tv.setText(errorMsg);

        container.addView(errorFragment);
    }

    /**
     * Returns true only when the source can load more and a load was started; that load answers
     * through onMoreJobsLoaded or onMoreJobsError.
     */
    @Override
    public boolean onLoadMore() {
        boolean result = false;

        if(mDataSource.canLoadMore()) {
            mDataSource.loadMoreJobs();
            result = true;
        }
        return result;
    }


}
