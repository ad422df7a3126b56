package com.velvevel.jobseeker.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.SearchResultsListAdapter;
import com.velvevel.jobseeker.app.ListFragment;
import com.velvevel.jobseeker.datasource.InfiniteJobDataSource;
import com.velvevel.jobseeker.datasource.InfiniteJobSearchDataSource;
import com.velvevel.jobseeker.datasource.JobDataSource;
import com.velvevel.jobseeker.entities.JobCollectionEntity;
import com.velvevel.jobseeker.handlers.AlertHandler;
import com.velvevel.jobseeker.handlers.NoJobSearchResultsAlertHandler;
import com.velvevel.jobseeker.interfaces.JobRequestListener;
import com.velvevel.jobseeker.interfaces.SearchLocationProvider;
import com.velvevel.jobseeker.interfaces.SearchTab;
import com.velvevel.jobseeker.interfaces.TabManager;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.utilities.Language;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.widget.EndlessListView;

import java.util.HashMap;
import java.util.UUID;

public class SearchResultsFragment extends ListFragment implements SearchTab,
		SearchResultsListAdapter.SearchResultsListAdapterListener, JobDataSource.MoreJobsLoadedCallback,
		EndlessListView.OnLoadMoreListener {

	private static final String KEY_POSITION_FOR_SAVED_JOB = "";
	private static final String KEY_NEW_PREFERENCES = "newPreferences";
	private static final String KEY_TAB_INDEX = "tabIndex";

	protected Button adjustFilterButton;
	protected Button adjustSearchButton;

	private OnSearchResultsFragmentListener mCallback;
	private JobRequestListener mJobRequestListener;
	private SearchLocationProvider mSearchLocationProvider;

	protected boolean mLoading = false; 
	private boolean mNewPreferences;
	private boolean mInitialLoadAttempted;
	private boolean mTabActive;
	private Integer saveJobPosition;
	
	private int position;
	
	/**
     * Returns a new instance of this fragment for the given tab index.
     */
    public static SearchResultsFragment newInstance(int tabIndex) {
        // The tab index goes into the arguments so it survives recreation; getTabIndex reads it
        // back, defaulting to 0.
        SearchResultsFragment fragment = new SearchResultsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TAB_INDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }
    
	/**
	 * The Adapter for the list of search results
	 */
	protected SearchResultsListAdapter mResultsAdapter = new SearchResultsListAdapter(getActivity(), this);

	/**
	 * Create broadcast mappings
	 */
	@Override
	protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
		// No broadcasts listening for at this time
	}

	public int getTabIndex() {
		return getArguments().getInt(KEY_TAB_INDEX, 0);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
	                // Request code 2 replays the pending save at saveJobPosition, passing the
	                // authenticationType extra, or 0 when it is absent. Other request codes go to
	                // super, and results other than RESULT_OK are dropped without calling super.
	                case 2:
	                    int authenticationSource = 0;
	                    if (intent != null && intent.getExtras() != null) {
	                    	Bundle extras = intent.getExtras();

	                    	if (extras.containsKey("authenticationType")) {
	                    	    authenticationSource = extras.getInt("authenticationType");
	                    	}
	                    }
	
	                    if (saveJobPosition != null) {
	                        onSaveButtonClick(saveJobPosition,authenticationSource);
	                    }
	                    return;

	                default:
	                    super.onActivityResult(requestCode, resultCode, intent);
	                    return;
                }

            default:
                break;
        }
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Cast activity as our callbacks
		mCallback = (OnSearchResultsFragmentListener) activity;
        
		// Notify our tab container that we have been attached
		if (activity instanceof TabManager) {
			((TabManager)activity).onTabAttached(getTabIndex(), this);
		}

		// Re-apply search location provider if we have it
		if (mDataSource != null && mSearchLocationProvider != null) {
			mDataSource.setSearchLocationProvider(mSearchLocationProvider);
		}
		
		Language.setLanguage(getActivity());
	}

	@Override
	public void onDetach() {
		// Notify our tab container that we have been detached
        if (getActivity() instanceof TabManager) {
            ((TabManager) getActivity()).onTabDetached(getTabIndex(), this);
        }
        
		super.onDetach();
	}

	/**
	 * Create objects that need to survive rotation
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create the data source
		mDataSource = savedInstanceState != null ? getDataSource(JobCollectionEntity.getDataSource(getActivity(), savedInstanceState)) : getDataSource(null);
		
		// Initialize a fresh data source with a new session event id
		if (savedInstanceState == null) {
			// Only a fresh data source gets onCreate and a new random parent session event id; a
			// restored one is left as restored.
			mDataSource.onCreate(null);
		    mDataSource.setParentSessionEventId(UUID.randomUUID().toString());
		}
		
		mDataSource.setMoreJobsLoadedCallback(this);
		
		// Only a fresh start with nothing loaded and more to load runs the initial search. Every
		// other path just marks the initial load as attempted, so later preference changes can
		// trigger newSearch. mLoading is set first so onViewCreated hides the list until results
		// arrive.
		if (savedInstanceState == null && mDataSource.numberOfLoadedJobs() == 0 && mDataSource.canLoadMore()) {
			mLoading = true;
			doInitialLoad();
		}
		else {
			jobsAlreadyLoaded();
		}

		// Set data for the adapter
		mResultsAdapter.setData(mDataSource.getLoadedJobs());
		mResultsAdapter.notifyDataSetChanged();

		// Provide the data source with our search location provider
		mDataSource.setSearchLocationProvider(mSearchLocationProvider);
		
		if (savedInstanceState != null) {

			if (savedInstanceState.containsKey(KEY_POSITION_FOR_SAVED_JOB)) {
				saveJobPosition = savedInstanceState.getInt(KEY_POSITION_FOR_SAVED_JOB);
			}
			
			mNewPreferences = savedInstanceState.getBoolean(KEY_NEW_PREFERENCES, false); 
		}
		
		setHasOptionsMenu(true);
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
		if (mDataSource != null) {
			mDataSource.onResume();
		}
		
		// Click listeners are rebound on every resume; getView() must be non-null here.
		adjustFilterButton = (Button)getView().findViewById(R.id.adjust_filter_button);
		adjustFilterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCallback != null) {
					mCallback.onAdjustFilterClick();
				}
			}
		});

		adjustSearchButton = (Button)getView().findViewById(R.id.adjust_search_button);
		adjustSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCallback != null) {
					mCallback.onAdjustSearchClick();
				}
			}
		});

		// Check to see if no jobs were found
		if (mDataSource != null && mDataSource.numberOfLoadedJobs() == 0 && !mDataSource.canLoadMore()) {
			swapNoResultsFragment(mDataSource);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Set adapter for fragment
        ((EndlessListView)getListView()).setOnLoadMoreListener(this);
        
		setListAdapter(mResultsAdapter);
		
		// Preset empty state as "loading"
		if (mLoading) {
			setListShown(false);
		}
		
		// If this is not a save state, notify job request listener
		if (mDataSource != null && savedInstanceState == null && mDataSource.getRequestModel() != null) {
			notifyRequestListener(mDataSource.getRequestModel());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		if (view != null) {
			// Swaps the default list for the layout from inflateListView at the same child index
			// with the same layout params. onViewCreated casts getListView() to EndlessListView,
			// so that layout has to supply one.
			ListView list = (ListView)view.findViewById(android.R.id.list);
			ViewGroup parent = (ViewGroup)list.getParent();
			int listIndex = parent.indexOfChild(list);
			
			parent.removeViewAt(listIndex);
			
			View inflatedView = inflateListView(inflater, container);
			
			parent.addView(inflatedView, listIndex, list.getLayoutParams());
		}
		
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_NEW_PREFERENCES, mNewPreferences);
		
		if (saveJobPosition != null) {
			outState.putInt(KEY_POSITION_FOR_SAVED_JOB, saveJobPosition);
		}
		
        // Save data source to save state if it exists
		if (mDataSource != null) {
			// Stores the position of the last job opened for detail, so the data source saves it
			// with its state.
			mDataSource.setPosition(position);
			mDataSource.onSaveInstanceState(outState);
		}
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onTabActive() {
		mTabActive = true;
		
		// If we have new preferences and we made an initial request then issue the search
		if (mNewPreferences && mInitialLoadAttempted) {
			newSearch();
		}

		// Notify our session store that we are searching
		SessionService.setEventIntent(getActivity(), "Search");

		// Track results: list page
		EventService.trackAdobeAppState("Results: List", null);
	}

	@Override
	public void onTabInactive() {
		mTabActive = false;
	}
	
	@Override
	public void onSearchPreferencesUpdated() {
		mNewPreferences = true;

		// If we are actively on the tab and we made the initial request then issue the search
		if (mTabActive && mInitialLoadAttempted) {
			newSearch();
		}
	}
	
	protected void newSearch() {
		mNewPreferences = false;
		mLoading = true;
		mDataSource.clear();

		if (mDataSource.canLoadMore()) {
		  mDataSource.loadMoreJobs();

		  // A new adapter is set so the list drops the old results. The list stays hidden until
		  // onMoreJobsLoaded shows it.
		  mResultsAdapter = new SearchResultsListAdapter(getActivity(), this);
		  mResultsAdapter.setData(mDataSource.getLoadedJobs());

		  mResultsAdapter.notifyDataSetChanged();

		  setListAdapter(mResultsAdapter);
		}

		if (getView() != null) {
			setListShown(false);
		}
	}

	protected void doInitialLoad() {
		// If we are active on the tab then issue the search
		if (mDataSource != null && mTabActive) {
			mDataSource.loadMoreJobs();
		}
		else {
			// Flag that we have new preferences to default on load so a search is not issued
			// until the end user is looking at the screen
			mNewPreferences = true;
		}
		
		// Flag that we already attempted to load
		mInitialLoadAttempted = true;
	}

	protected void jobsAlreadyLoaded() {
		mInitialLoadAttempted = true;
	}
	
	@Override
	public void setJobRequestListener(JobRequestListener jobRequestListener) {
		mJobRequestListener = jobRequestListener;
	}

	@Override
	public void setSearchLocationProvider(SearchLocationProvider searchLocationProvider) {
		mSearchLocationProvider = searchLocationProvider;
		// Goes through getDataSource so the provider reaches a data source even when this is
		// called before onCreate. onAttach re-applies it after reattachment.
		getDataSource(null).setSearchLocationProvider(mSearchLocationProvider);
	}
	
	private void notifyRequestListener(JobRequestModel request){
		if (mJobRequestListener != null) {
			mJobRequestListener.onJobRequest(JobCollectionRequest.fromJobRequestModel(request));
		}
	}

	@Override
	public void onSaveButtonClick(int position, int authenticationSource) {
		if (mResultsAdapter != null) {
			// The position is kept so onActivityResult can replay this save after sign-in.
			saveJobPosition = position;
			JobDetailModel savedJob = mResultsAdapter.getItem(position);

			if (savedJob != null) {
				// Any exception from the saved-job calls is treated as needing sign-in. The intent
				// is recorded as "savejob", the host is asked to authenticate, and the adapter is
				// not toggled.
				try {
					// Toggle saved job state
					if(!Services.getJobSeekerService().isSavedJob(getActivity(), savedJob)) {
						Services.getJobSeekerService().addSavedJob(getActivity(), savedJob.getId());

						// An authenticationSource of 1 or 2 sets one of the two flags passed to
						// the event; 0 or any other value sets neither.
						EventService.fireSavedJobEvent(
							getActivity(),
							"Save Job",
							"Search",
							savedJob,
							authenticationSource == 1,
							authenticationSource == 2
						);

						mResultsAdapter.onSaveButtonClick(position, true);
					}
					else {
						Services.getJobSeekerService().deleteSavedJob(getActivity(), savedJob.getId());
						mResultsAdapter.onSaveButtonClick(position, false);
					}
				}
				catch (Exception e) {
					SessionService.setEventIntent(getActivity(), "savejob");

					if (mCallback != null) {
						mCallback.onAuthenticationRequired();
					}
				}
			}
		}
	}

	@Override
	public void onShareButtonClick(JobDetailModel shareJob) {
		mCallback.onShareButtonClick(shareJob);
	}

	@Override
	public void onJobDetailButtonClick(int position) {
		// Remembered so onSaveInstanceState can hand it to the data source.
		this.position = position;
		
		JobDetailModel detailJob = mResultsAdapter.getItem(position);

		if (detailJob != null && mCallback != null) {
			mCallback.onJobDetailButtonClick(position, detailJob);
		}
	}

	@Override
	public void onMapButtonClick(JobDetailModel mapViewJob) {
		mCallback.onMapButtonClick(mapViewJob);
	}

	/**
	 * This is the data source for the list
	 */
	protected InfiniteJobSearchDataSource mDataSource;
	/**
	 * A passed InfiniteJobSearchDataSource replaces the current one outright, while any other
	 * JobDataSource only hands over its loaded jobs. With null, the existing source is returned,
	 * or a new one is created.
	 */
	private InfiniteJobSearchDataSource getDataSource(JobDataSource tempDataSource) {
		// If the data source is not instantiated then create a new data source
		if (mDataSource == null) {
			mDataSource = new InfiniteJobSearchDataSource(getActivity(), true);
		} // If a data source was passed in then use it or take over its loaded jobs
		if (tempDataSource != null)
        {
            if (tempDataSource instanceof InfiniteJobSearchDataSource)
            {
                mDataSource = (InfiniteJobSearchDataSource) tempDataSource;
            }
            else
            {
                mDataSource.setLoadedJobs(tempDataSource.getLoadedJobs());
            }
        }

		return mDataSource;
	}

	/**
	 *  Inflate the list view.
	 *
	 * @param inflater - the inflater
	 * @param container - the container
	 * @return The list view.
	 */
	protected View inflateListView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.searchresult_listview, container, false);
	}
	
	@Override
	public void onMoreJobsLoaded(JobDataSource dataSource, JobCollectionModel jobCollection) {

        // Assumes callbacks come from an InfiniteJobDataSource, otherwise this throws
        // ClassCastException. A null source passes the cast and is shown as no results.
        InfiniteJobDataSource searchDataSource = ((InfiniteJobDataSource) dataSource);

        swapNoResultsFragment(searchDataSource);

		EventService.fireJobSearchEvent(getActivity(), searchDataSource.getRequestModel(), searchDataSource.getParentSessionEventId(), jobCollection.getList(), null);

		// If we have some data then make sure the adapter has access to it (if we don't, the swapNoResultsFragment method will make sure this happens)
		if (dataSource != null) {
			mResultsAdapter.setData(dataSource.getLoadedJobs());
			mResultsAdapter.notifyDataSetChanged();

			// Show the list (force it to show)
			try {
	            // May run before the view exists; the exception is only logged. mLoading is
	            // cleared on every path.
	            setListShown(true);
	            ((EndlessListView)getListView()).loadMoreComplete();
			} catch (Exception e) {
				Log.e("JobListFragment.onMoreJobsLoaded()", "ATTEMPTED TO USE LIST FRAGMENT BEFORE VIEW CREATED", e);
			}
        }

		// Loading has finished
		mLoading = false;
	}

	@Override
	public void onMoreJobsError(Exception e) {
        Activity activity = getActivity();
        // The host activity must implement AlertHandler.OnAlertActionClickListener or this cast
        // throws.
        alertHandler = new NoJobSearchResultsAlertHandler(activity, (AlertHandler.OnAlertActionClickListener) activity);
        alertHandler.execute();
	}

	@Override
	public boolean onLoadMore() {
		// Returns false without a data source or when nothing is left to load; only true means a
		// request was issued.
		boolean canLoadMore = mDataSource == null ? false : mDataSource.canLoadMore();
		
		if (canLoadMore) {
			mDataSource.loadMoreJobs();
		}
		
		return canLoadMore;
	}
	/**
	 * Interface for the callbacks when an item is clicked.
	 */
	public interface OnSearchResultsFragmentListener {
		void onAdjustFilterClick();
		void onAdjustSearchClick();
        void onAuthenticationRequired();
		void onJobDetailButtonClick(int position, JobDetailModel job);
		void onShareButtonClick(JobDetailModel job);
		void onMapButtonClick(JobDetailModel job);
	}

	public void swapNoResultsFragment(InfiniteJobDataSource searchDataSource) {
        // A null data source, a null job list or an empty list all count as no results.
        if (searchDataSource == null || searchDataSource.getLoadedJobs() == null || searchDataSource.getLoadedJobs().size() <= 0) {
            try {
                mResultsAdapter.setData(null);
                getListView().setAdapter(mResultsAdapter);

                setListShown(true);

                //hide list and add empty view
                getView().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
                getView().findViewById(android.R.id.list).setVisibility(View.GONE);


            } catch (Exception e) {
                // Reached when the list or view is not available. The host is then cast to the
                // app's Activity type, the back stack is popped and an ErrorFragment swapped in.
                // Failures here are only logged.
                try {
                    com.velvevel.jobseeker.app.Activity activity = (com.velvevel.jobseeker.app.Activity) getActivity();
                    activity.getSupportFragmentManager().popBackStack();
                    activity.swapFragment(new ErrorFragment(R.string.error_no_search_results));
                    Log.e(getClass().getSimpleName(), "SearchResultsFragment.onMoreJobsLoaded() forced to error.  Msg:" + e.getMessage(), e);
                } catch (Exception err) {
                    Log.e(getClass().getSimpleName(), "Unable to swap in ErrorFragment.  Msg:" + err.getMessage(), err);
                }
            }
        } else {
            if(getView() != null) {
                View view = getView().findViewById(android.R.id.empty);
                view.setVisibility(View.GONE);
                view = getView().findViewById(android.R.id.list);
                view.setVisibility(View.VISIBLE);
            }
            // Only non-empty results forward the request model to the job request listener.
            if (searchDataSource.getRequestModel() != null) {
                notifyRequestListener(searchDataSource.getRequestModel());
            }
        }
    }
}
