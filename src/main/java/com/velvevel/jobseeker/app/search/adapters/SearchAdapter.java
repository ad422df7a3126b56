/*
 * Binds a list of job search results to recycler rows, each a swipe-to-reveal card with share,
 * save and apply actions, Picasso-loaded images and an optional header or ad strip above it. User
 * actions are never handled here: each builds a broadcast and posts it on the Bus singleton for
 * other components to act on. State shared across binds is the backing list (grown by addItems),
 * the last swiped-open position, and a lazily read flag that drives the one-time swipe hint
 * wiggle. The source value passed to the constructors decides whether header and ads appear.
 */
package com.velvevel.jobseeker.app.search.adapters;

import android.content.Context;
import android.os.AsyncTask;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.advertising.AdBuilder;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.JobDetailActivityRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.MapRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SaveJobAuthenticatedRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SaveJobRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SavedJobAnimationBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.ShareJobRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.SearchItemSwipeBroadcast;
import com.velvevel.jobseeker.view.SlideLeftToEdgeTouchListener;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private static final String TAG = "SearchAdapter";
	private static final int SEARCH = 0;

    /**
     * Source value that turns off the header and ad strip; any other source shows them.
     */
    public static final int BASIC_JOB_LIST= 1;

    private Context context;

	/**
	 * The second constructor stores the caller's list by reference, and getItems hands out the
	 * same object, so outside changes to it show up after the next notify.
	 */
	private ArrayList<JobDetailModel> jobDetailCollection;
    private String headerText;
    private TextView banner;
    /**
     * Position the swipe listener last reported as fully open; starts at 0 before any swipe.
     */
    private int currentOpenPosition = 0;

    private int source;
    /**
     * Null until the first bind, then read once from storage; set to false once a row at position
     * 3 or later is bound, which ends the hint for this adapter.
     */
    private Boolean doWiggle;

    private AdBuilder adBuilder = new AdBuilder();
    
    /**
     * Localized string looked up once per adapter and matched against each job's industries to
     * detect remote jobs.
     */
    private String workAtHome;

	public SearchAdapter(Context context, int source) {
        setSource(source);
		this.context = context;
		jobDetailCollection = new ArrayList<>();
        workAtHome = context.getString(R.string.work_at_home);
	}

	public SearchAdapter(Context context, ArrayList<JobDetailModel> jobDetailCollection, int source) {
        setSource(source);
		this.context = context;
		this.jobDetailCollection = jobDetailCollection;
        workAtHome = context.getString(R.string.work_at_home);
	}

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Rows are recycled, so any header or ad from a previous bind is cleared before deciding
        // what this position gets.
        viewHolder.bannerBlock.removeAllViews();
        if (shouldShowBanner()) {
            // Position 0 gets the header text, positions 20, 40, 60 and so on get an ad, and all
            // other positions get nothing.
            if (position == 0) {
                banner = (TextView) LayoutInflater.from(context).inflate(R.layout.include_search_banner, null, false);
                banner.setText(headerText);
                viewHolder.bannerBlock.addView(banner);
            } else if (position % 20 == 0) {
                PublisherAdView ad = adBuilder.getAdViewForPosition(context, position);
                viewHolder.bannerBlock.addView(ad);
            }
        }

        // The banner step runs before this guard, so a header or ad can still be placed when the
        // position is beyond the list.
        if (jobDetailCollection == null || jobDetailCollection.size() <= position) {
            return;
        }

        final JobDetailModel model = jobDetailCollection.get(position);

        // Clears any swipe offset left on this recycled row by its previous item.
        SlideLeftToEdgeTouchListener.reset(viewHolder.searchResultDragContainer, 0);

        // A new listener is created on every bind so the callbacks capture this bind's position
        // and model.
        viewHolder.searchResultDragContainer.setOnTouchListener(
                new SlideLeftToEdgeTouchListener(position, viewHolder.searchResultActionContainer) {
                    @Override
                    public void onClick(int position) {
                        onJobDetailButtonClick(position, model);
                    }

                    @Override
                    public void onOpen(int position) {
                        currentOpenPosition = position;
                    }

                    @Override
                    public void onOpening(int position) {
                        // Only when a different row starts opening is the previously open position
                        // broadcast and a swipe analytics event fired; reopening the same row does
                        // neither.
                        if(position != currentOpenPosition){
                            SearchItemSwipeBroadcast searchItemSwipeBroadcast = new SearchItemSwipeBroadcast();
                            searchItemSwipeBroadcast.setOpenPosition(currentOpenPosition);
                            Bus.getInstance().post(searchItemSwipeBroadcast);

                            // Fire event for swipe to reveal action buttons
                            EventService.fireJobSearchItemSwipeEvent(context, model.getParentSessionEventId(), model.getId());
                        }
                    }

                    @Override
                    public void onStartOpen(int position) {

                        if (viewHolder != null) {

                            // The map image is fetched only when the user starts swiping, not on
                            // bind; the bind step further down clears it.
                            if (model != null && !TextUtils.isEmpty(model.getImage().getMap())) {
                                Picasso.get().load(model.getImage().getMap()).placeholder(R.drawable.map_loading).into(viewHolder.map);
                            }

                            // The saved-job lookup runs off the main thread, and onPostExecute
                            // applies the result back on it.
                            new AsyncTask<Integer, Void, Boolean>() {
                                @Override
                                protected Boolean doInBackground(Integer... params) {
                                    return model != null && Services.getJobSeekerService().isSavedJob(context, model);
                                }

                                @Override
                                protected void onPostExecute(Boolean isSaved) {
                                    // The row may have been rebound to another job while the
                                    // lookup ran; comparing the tag set during bind by identity
                                    // drops a stale result.
                                    if (viewHolder.saveActionIcon.getTag() == model) {
                                        setSavedStatus(viewHolder.saveActionIcon, isSaved);
                                    }
                                }
                            }.execute(position);
                        }
                        else {
                            Log.d(TAG, "onStartOpen Viewholder null " + position);
                        }
                    }
                }
        );

        // Reset swipe
        FrameLayout.LayoutParams dragContainerParams = (FrameLayout.LayoutParams) viewHolder.searchResultDragContainer.getLayoutParams();
        // Zeroing the left margin as well undoes a swipe that was applied through layout params.
        dragContainerParams.leftMargin = 0;
        viewHolder.searchResultDragContainer.setLayoutParams(dragContainerParams);

        //  Generate onClick handlers for Search Result Actions (Share, Save, Apply)
        viewHolder.shareAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareJobButtonClick(model);
            }
        });

        viewHolder.saveActionIcon.setTag(model);
        // The icon shows unsaved until the background lookup started on swipe reports otherwise.
        setSavedStatus(viewHolder.saveActionIcon, false);
        viewHolder.saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null) {
                    // The saved check runs synchronously on click, the icon is flipped straight
                    // away, and the state from before the click is passed on so the handler knows
                    // whether to save or unsave.
                    boolean isSaved = Services.getJobSeekerService().isSavedJob(context, model);

                    if(!isSaved){
                        setSavedStatus(viewHolder.saveActionIcon, true);
                        triggerSaveMessage(viewHolder.saveActionIcon);
                    }else {
                        setSavedStatus(viewHolder.saveActionIcon, false);
                    }
                    onSaveJobButtonClick(model, isSaved);
                }
            }
        });

        viewHolder.applyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJobDetailButtonClick(position, model);
            }
        });

        viewHolder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMapButtonClick(model);
            }
        });

        // Prevents a recycled row from showing the previous job's map before the next swipe
        // reloads it.
        viewHolder.map.setImageDrawable(null);

        viewHolder.searchResultItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJobDetailButtonClick(position, model);
            }
        });

        // Load the watermark and logo images with Picasso

        if (!TextUtils.isEmpty(model.getImage().getBackground())){
        	viewHolder.background.setVisibility(View.VISIBLE);
            Picasso.get().load(model.getImage().getBackground()).fit().into(viewHolder.background);
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not a background
            // exists.
            viewHolder.background.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(model.getLogoImageUrl())) {
            Picasso.get().load(model.getLogoImageUrl()).fit().into(viewHolder.logo);
        } else {
            // Cancels any pending logo load on this recycled view so an earlier job's logo cannot
            // arrive after the image is cleared.
            Picasso.get().cancelRequest(viewHolder.logo);
            viewHolder.logo.setImageDrawable(null);
        }

        viewHolder.jobTitle.setText(model.getJobTitle());
        viewHolder.company.setText(model.getCompany());
        viewHolder.categories.setText(getCategoriesDisplayString(model.getCategories()));


        //WORK AT HOME
        if (model.getIndustries()!= null && model.getIndustries().contains(workAtHome)){
            // Remote jobs hide the distance row entirely; visibility is changed only when it
            // differs from the current state.
            if (viewHolder.distanceLinear.getVisibility() == View.VISIBLE)
            {
                viewHolder.distanceLinear.setVisibility(View.GONE);
            }
        }
        else{
            if (viewHolder.distanceLinear.getVisibility() == View.GONE){
                viewHolder.distanceLinear.setVisibility(View.VISIBLE);
            }

            Double distanceVal = model.getDistance();
            if (distanceVal != null) {
                // "#.#" keeps at most one decimal and drops a trailing zero, so 12.0 shows "12"
                // and 3.46 shows "3.5"; only a value of exactly 1 takes the singular string.
                DecimalFormat format = new DecimalFormat("#.#");
                String distanceDisplay = format.format(distanceVal);

                if(distanceVal == 1)
                    viewHolder.distance.setText(context.getString(R.string.one_mile));
                else
                    viewHolder.distance.setText(String.format(context.getString(R.string.x_miles), distanceDisplay));
            } else {
                // Without a distance the state or province code is shown in its place.
                viewHolder.distance.setText(model.getStateProvCode());
            }
        }
        // The raw posting date is parsed with the app's feed date format and then rendered as a
        // display string.
        String postedDate = DateUtilities.formatDisplayDate(DateUtilities.formatDate(model.getDate(), DateUtilities.MPI_DATE_FORMAT), false, context);
        viewHolder.date.setText(postedDate);

        if (DebugService.isDebugInfoEnabled(context)) {
            List<String> features = model.getFeatures();
            // The list's brackets are stripped by the regex, so features [a, b] display as "a, b";
            // when debug info is off the text view is left as it was.
            String debugInfo = "posting id:" + model.getId() + "      isMobileOptimized:" +
                    model.getMobileOptimized() + "\nfeatures:" + (features == null ? "none" : features.toString().replaceAll("\\[|\\]", ""));
            viewHolder.debugInfo.setText(debugInfo);
        }

        // INVISIBLE keeps the one-click badge's space reserved so row layout does not shift
        // between jobs.
        viewHolder.oneClick.setVisibility(model.isProfileApply() ? View.VISIBLE : View.INVISIBLE);

        if (doWiggle == null) {
            doWiggle = !PermanentStorageService.hasSeenSearchResultWiggle(context);
        }
        // Show the swipe wiggle for first 3 items
        if (doWiggle && position < 3) {
            // The first three rows slide left by the action width and back, staggered by position:
            // delays of 400, 525 and 650 ms for positions 0, 1 and 2.
            wiggleView(viewHolder.searchResultDragContainer, -1 * context.getResources().getDimensionPixelSize(R.dimen.searchresult_action_width), position * 125 + 400);
        }
        else {
            // Any bind at position 3 or beyond turns the wiggle off, so scrolling back to the top
            // does not repeat it.
            doWiggle = false;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return jobDetailCollection != null ? jobDetailCollection.size() : 0;
    }
    
	/*
	* Pagination add items
	 */
	public void addItems(List<JobDetailModel> jobDetailCollection) {

		// Appends the next page and refreshes every row; a null list is replaced with an empty one
		// first.
		if(this.jobDetailCollection == null){
			this.jobDetailCollection = new ArrayList<>();
		}

		this.jobDetailCollection.addAll(jobDetailCollection);
		
		notifyDataSetChanged();
	}

    /**
     * Returns the live backing list, creating it if null, so callers mutate the adapter's data
     * directly.
     */
    public ArrayList<JobDetailModel> getItems() {
        if(jobDetailCollection == null){
            jobDetailCollection = new ArrayList<>();
        }
        return this.jobDetailCollection;
    }

	/*
	* Build the display version of the job categories
	 */
	private static String getCategoriesDisplayString(List<String> categories) {
	
		// Example: ["Sales", "Retail"] builds "Sales, Retail, ", trimming gives "Sales, Retail,"
		// and dropping the last character gives "Sales, Retail"; a null or empty list gives "".
		String returnString = "";
	
		if (categories != null && categories.size() > 0) {
	
			StringBuilder stringBuilder = new StringBuilder();
	
			for (String category : categories) {
				stringBuilder.append(category + ", ");
			}
	
			returnString = stringBuilder.toString().trim();
			returnString = returnString.substring(0, returnString.length() - 1);
		}
		
		return returnString;
	}

	/*
	* ViewHolder for SearchResult
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looks up each child view once per inflated row so binds only set values and listeners.
         */
        public FrameLayout bannerBlock;
        FrameLayout searchResultItem;
        public FrameLayout searchResultDragContainer;
        LinearLayout searchResultActionContainer;

        LinearLayout shareAction;
        LinearLayout saveAction;
        LinearLayout applyAction;
        ImageView saveActionIcon;
        ImageView distanceDetailIcon;

        ImageView background;
        ImageView logo;
        ImageView map;

        TextView jobTitle;
        TextView company;
        TextView categories;
        TextView distance;
        LinearLayout distanceLinear;
        TextView date;
        TextView debugInfo;
        LinearLayout oneClick;

		public ViewHolder(View itemView) {
			super(itemView);

            bannerBlock = (FrameLayout) itemView.findViewById(R.id.banner_block);
            searchResultItem = (FrameLayout) itemView.findViewById(R.id.flSearchResultMain);
            searchResultDragContainer = (FrameLayout) itemView.findViewById(R.id.flSearchResultMain);
            searchResultActionContainer = (LinearLayout) itemView.findViewById(R.id.llSearchResultActionContainer);
            shareAction = (LinearLayout) itemView.findViewById(R.id.llSearchResultShare);
            saveAction = (LinearLayout) itemView.findViewById(R.id.llSearchResultSave);
            applyAction = (LinearLayout) itemView.findViewById(R.id.llSearchResultApply);
            saveActionIcon = (ImageView) itemView.findViewById(R.id.ivSearchResultSaveIcon);
            distanceDetailIcon = (ImageView) itemView.findViewById(R.id.ivSearchResultSaveIcon);
            background = (ImageView) itemView.findViewById(R.id.ivSearchResultBackground);
            logo = (ImageView) itemView.findViewById(R.id.ivSearchResultLogo);
            map = (ImageView) itemView.findViewById(R.id.ivSearchResultMap);

            jobTitle = (TextView) itemView.findViewById(R.id.job_title);
            // The app's own TextView subclass is looked up here but held in plain Android TextView
            // fields.
            company = (com.velvevel.jobseeker.widget.TextView) itemView.findViewById(R.id.tvSearchResultCompany);
            categories = (com.velvevel.jobseeker.widget.TextView) itemView.findViewById(R.id.tvSearchResultCategories);
            distance = (com.velvevel.jobseeker.widget.TextView) itemView.findViewById(R.id.tvSearchResultDistance);
            distanceLinear = (LinearLayout) itemView.findViewById(R.id.linearSearchResultDistance);
            date = (com.velvevel.jobseeker.widget.TextView) itemView.findViewById(R.id.tvSearchResultDate);
            debugInfo = (com.velvevel.jobseeker.widget.TextView) itemView.findViewById(R.id.tvSearchResultDebugInfo);
            oneClick = (LinearLayout) itemView.findViewById(R.id.llSearchResult1Click);
		}

	}

    /**
     * Posts the job and its row position; the same handler serves row taps, the apply action and
     * swipe-listener clicks.
     */
    public void onJobDetailButtonClick(int position, JobDetailModel jobDetailModel) {

        JobDetailActivityRequestBroadcast jobDetailActivityRequestBroadcast = new JobDetailActivityRequestBroadcast(jobDetailModel, position);

        Bus.getInstance().post(jobDetailActivityRequestBroadcast);
    }


    public void onMapButtonClick(JobDetailModel jobDetailModel) {
        MapRequestBroadcast mapRequestBroadcast = new MapRequestBroadcast(jobDetailModel);

        Bus.getInstance().post(mapRequestBroadcast);
    }

    public void onSaveJobButtonClick(JobDetailModel jobDetailModel, Boolean isSaved) {
        // Logged-out users get a plain save request; logged-in users get the authenticated
        // request, and in both isSaved is the state before the click.
        if(!Services.getJobSeekerService().isLoggedIn()) {

            SaveJobRequestBroadcast saveJobRequestBroadcast = new SaveJobRequestBroadcast();
            saveJobRequestBroadcast.setJobDetailModel(jobDetailModel);
            saveJobRequestBroadcast.setIsSaved(isSaved);
            Bus.getInstance().post(saveJobRequestBroadcast);
        }
        else {
            Bus.getInstance().post(new SaveJobAuthenticatedRequestBroadcast(0, isSaved, jobDetailModel));
        }
    }

    public void onShareJobButtonClick(JobDetailModel jobDetailModel){
        ShareJobRequestBroadcast shareJobRequestBroadcast = new ShareJobRequestBroadcast();
        shareJobRequestBroadcast.setJobDetailModel(jobDetailModel);
        Bus.getInstance().post(shareJobRequestBroadcast);
    }

    private void setSavedStatus(ImageView icon, boolean isSaved){

        int resource = isSaved?R.drawable.ic_saved:R.drawable.ic_save;
        // A null icon is ignored so callers need not check.
        if(icon != null){
            icon.setImageResource(resource);
        }

    }

    /**
     * Posts the icon's on-screen x and y plus its height and width so a subscriber can draw the
     * save animation at that spot.
     */
    private void triggerSaveMessage(ImageView saveIcon){
        int[] locations = new int[2];

        saveIcon.getLocationOnScreen(locations);

        if(locations.length == 2){

            SavedJobAnimationBroadcast savedJobAnimationBroadcast = new SavedJobAnimationBroadcast(locations[0], locations[1], saveIcon.getHeight(), saveIcon.getWidth());

            Bus.getInstance().post(savedJobAnimationBroadcast);
        }

    }

    /**
     * Returns true if an ad or header should be shown
     */
    private boolean shouldShowBanner() {
        return getSource() != BASIC_JOB_LIST;
    }

    /**
     * Animates horizontal translation from the current offset to the target over 500 ms after the
     * given delay; a negative target chains a second run back to 0 after 50 ms, and that run ends
     * the chain because its target is not negative.
     */
    private void wiggleView(final FrameLayout view, final float translationX, int delay) {
        // The target is floored and both ends are ints, so the animator steps in whole pixels.
        ValueAnimator anim = ValueAnimator.ofInt((int) ViewHelper.getTranslationX(view), (int) Math.floor(translationX));

        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationX(view, (int) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (translationX < 0) {
                    wiggleView(view, 0, 50);
                }
            }
        });
        anim.setStartDelay(delay);
        anim.start();
    }
}
