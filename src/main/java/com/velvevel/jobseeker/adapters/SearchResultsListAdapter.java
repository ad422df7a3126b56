/*
 * Binds a list of job search results to list rows, showing some rows as ads built by AdBuilder and
 * the rest as swipeable job cards. setData must be called with the list before the ListView asks
 * for views. getView fills each card and attaches a SlideLeftToEdgeTouchListener; that listener's
 * callbacks and the public onSaveButtonClick reach the live rows through getViewHolderAtPosition,
 * which needs the ListView captured in getView. Row clicks and action buttons are forwarded to the
 * SearchResultsListAdapterListener, and saved-state icons are refreshed on a background check.
 */
package com.velvevel.jobseeker.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.advertising.AdBuilder;
import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SavedJobAnimationBroadcast;
import com.velvevel.jobseeker.view.SlideLeftToEdgeTouchListener;
import com.velvevel.jobseeker.widget.TextView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SearchResultsListAdapter.java
 * <p/>
 * Class to handle list display for search results
 */
public class SearchResultsListAdapter extends BaseAdapter {

	//region fields
	private final String TAG = "SearchResultsListAdapter";

    /**
     * Backing rows, including ad rows; null until setData is called, in which case getCount
     * reports zero.
     */
    private ArrayList<JobDetailModel> mData;
	private SearchResultsListAdapterListener callback;

    /**
     * Holder of the row most recently bound in getView; it is reassigned on every non-ad bind, so
     * listener callbacks look holders up by position instead of using this field.
     */
    private ViewHolder mViewHolder;


	/**
	 * Defaults that the constructor always replaces with configured values.
	 */
	private int mAdsMaxCount = 3;
	private int mAdsBufferSize = 20;
	private int mAdsPageSize = 21;

	/**
	 * Null until the first row is inflated, then fixed for the life of the adapter from permanent
	 * storage.
	 */
	private Boolean mDoWiggle;

    /**
     * Captured from the parent in the first getView call; getViewHolderAtPosition dereferences it,
     * so it must not run before a row has been bound.
     */
    private ListView mListView;

	/**
	 * Data position of the row last reported open by a swipe; starts at 0.
	 */
	private int mCurrentOpenPosition = 0;

	private AdBuilder mBuilder = new AdBuilder();

	//endregion

    //region constructor
	public SearchResultsListAdapter(Context context, SearchResultsListAdapterListener callback) {
        super();
		Configuration config = Configuration.getSingleton(context);

		// Integer.parseInt throws NumberFormatException if a configured value is not a valid
		// integer, so construction fails on bad configuration.
		mAdsMaxCount = Integer.parseInt(config.get("AdsMaxCount"));
		mAdsBufferSize = Integer.parseInt(config.get("AdsBuffer"));
		// Each page is the buffer of job rows plus one ad slot, so a buffer of 20 gives a page of
		// 21.
		mAdsPageSize = mAdsBufferSize + 1;
		this.callback = callback;
    }
    //endregion

    //region overrides

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public JobDetailModel getItem(int position) {
        return (mData == null || position >= mData.size()) ? null : mData.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row instead of treating all
        // rows as clickable.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Log.d("SearchResultsListView." + "getView()", "Position=" + String.valueOf(position));

		if (mListView == null) {
			this.mListView = (ListView)parent;
		}

		// Ad rows skip the job card binding entirely and take whatever view AdBuilder returns for
		// this position.
		if (mData.get(position).isAd()) {
			convertView = mBuilder.getAdViewForPosition(parent.getContext(), position);
		} else {
			// A recycled ad view cannot hold a job card ViewHolder tag, so it is discarded and a
			// fresh card inflated below.
			if (convertView instanceof PublisherAdView) { // original view was an ad view, reset to null so we can create a correct view for a search result.
				convertView = null;
			}

			final Context context = parent.getContext();

			// create new list item if needed:
			if (convertView != null && mViewHolder != null) {
				// existing view
				mViewHolder = (ViewHolder) convertView.getTag();
			} else {
				// inflate new view and setup view holder
				convertView = LayoutInflater.from(context).inflate(R.layout.searchresult_image_list_item, parent, false);
				mViewHolder = new ViewHolder();

				// drag container
				mViewHolder.searchResultItem = (FrameLayout) convertView.findViewById(R.id.flSearchResultContainer);
				mViewHolder.searchResultDragContainer = (FrameLayout) convertView.findViewById(R.id.flSearchResultMain);
				mViewHolder.searchResultActionContainer = (LinearLayout) convertView.findViewById(R.id.llSearchResultActionContainer);
				mViewHolder.shareAction = (LinearLayout) convertView.findViewById(R.id.llSearchResultShare);
				mViewHolder.saveAction = (LinearLayout) convertView.findViewById(R.id.llSearchResultSave);
				mViewHolder.applyAction = (LinearLayout) convertView.findViewById(R.id.llSearchResultApply);

				mViewHolder.saveActionIcon = (ImageView) convertView.findViewById(R.id.ivSearchResultSaveIcon);
				mViewHolder.distanceDetailIcon = (ImageView) convertView.findViewById(R.id.ivSearchResultSaveIcon);

				mViewHolder.background = (ImageView) convertView.findViewById(R.id.ivSearchResultBackground);
				mViewHolder.logo = (ImageView) convertView.findViewById(R.id.ivSearchResultLogo);
				mViewHolder.map = (ImageView) convertView.findViewById(R.id.ivSearchResultMap);

				mViewHolder.jobTitle = (TextView) convertView.findViewById(R.id.tvSearchResultJobTitle);
				mViewHolder.company = (TextView) convertView.findViewById(R.id.tvSearchResultCompany);
				mViewHolder.categories = (TextView) convertView.findViewById(R.id.tvSearchResultCategories);
				mViewHolder.distance = (TextView) convertView.findViewById(R.id.tvSearchResultDistance);
				mViewHolder.date = (TextView) convertView.findViewById(R.id.tvSearchResultDate);
				mViewHolder.debugInfo = (TextView) convertView.findViewById(R.id.tvSearchResultDebugInfo);

				mViewHolder.oneClick = (LinearLayout) convertView.findViewById(R.id.llSearchResult1Click);

				convertView.setTag(mViewHolder);

				// The storage flag is read only once, on the first inflation.
				if (mDoWiggle == null) {
					mDoWiggle = !PermanentStorageService.hasSeenSearchResultWiggle(context);
				}

				// animate
				if (mDoWiggle && position < 5) {
					// Only the first five freshly inflated rows wiggle, staggered by 125 ms; for
					// example position 2 starts after 2 * 125 + 400 = 650 ms and slides left by
					// the width of the action area.
					wiggleView(mViewHolder.searchResultDragContainer, context.getResources().getDimensionPixelSize(R.dimen.searchresult_action_width) * -1, position * 125 + 400);
				}
			}

			// get the item for this position
			final JobDetailModel jobDetailModel = getItem(position);

			// reset the search result position
			SlideLeftToEdgeTouchListener.reset(mViewHolder.searchResultDragContainer, 0);

			// A new touch listener is attached on every bind so that its callbacks carry this
			// row's position, not the position the recycled view had before.
			mViewHolder.searchResultDragContainer.setOnTouchListener(new SlideLeftToEdgeTouchListener(position, mViewHolder.searchResultActionContainer) {
				@Override
				public void onClick(int viewPosition) {
					callback.onJobDetailButtonClick(viewPosition);
				}

				@Override
				public void onOpen(int viewPosition) {
					mCurrentOpenPosition = viewPosition;
				}

				@Override
				public void onOpening(int viewPosition) {
					// When a different row starts opening, the previously open row is slid shut if
					// it is still on screen; off-screen rows have no holder and are left alone.
					if (viewPosition != mCurrentOpenPosition) {
						ViewHolder holder = getViewHolderAtPosition(mCurrentOpenPosition);
						if (holder != null) {
							SlideLeftToEdgeTouchListener.reset(holder.searchResultDragContainer, 400);
						}
					}
				}

				@Override
				public void onStartOpen(final int viewPosition) {
					final ViewHolder viewHolder = getViewHolderAtPosition(viewPosition);

					if (viewHolder != null) {
						final Context context = viewHolder.map.getContext();

						JobDetailModel jobDetail = getItem(viewPosition);

						// The map image is loaded lazily on first open; binding clears the map
						// drawable, so a recycled row loads it again when opened.
						if (jobDetail != null && !StringUtilities.isNullOrEmpty(jobDetail.getImage().getMap()) && viewHolder.map.getDrawable() == null) {
							Picasso.get()
									.load(jobDetail.getImage().getMap())
									.placeholder(R.drawable.map_loading)
									.into(viewHolder.map);
						}

						(new AsyncTask<Integer, Void, Boolean>() {

							@Override
							protected Boolean doInBackground(Integer... params) {
								JobDetailModel jobDetail = getItem(params[0]);
								// The saved lookup runs off the UI thread; a missing job counts as
								// not saved.
								return (jobDetail != null) ? Services.getJobSeekerService().isSavedJob(context, jobDetail) : false;
							}

							@Override
							protected void onPostExecute(Boolean isSaved) {
								// The row may have been recycled for another position while the
								// check ran, so the icon is updated only if the same holder still
								// sits at that position.
								if (getViewHolderAtPosition(viewPosition) == viewHolder) {
									setSavedStatus(viewHolder.saveActionIcon, isSaved.booleanValue());
								}
							}

						}).execute(viewPosition);
					}
					else {
						Log.d(TAG, "onStartOpen Viewholder null " + viewPosition);
					}
				}
			});

			// The cast below requires the drag container's parent to be a FrameLayout.
			ViewGroup.LayoutParams layoutParams = mViewHolder.searchResultDragContainer.getLayoutParams();

			FrameLayout.LayoutParams highlightLayoutParams = (FrameLayout.LayoutParams) layoutParams;
			// A recycled row may keep a shifted margin from an earlier drag, so the margin is
			// reset to zero for each bind.
			highlightLayoutParams.leftMargin = 0;

			mViewHolder.searchResultDragContainer.setLayoutParams(highlightLayoutParams);

			final int viewPosition = position;

			mViewHolder.shareAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					JobDetailModel jobDetailModel = getItem(viewPosition);
					callback.onShareButtonClick(jobDetailModel);
				}
			});

			// The icon starts as unsaved on every bind and is corrected only when the row is
			// swiped open and the background check finishes.
			setSavedStatus(mViewHolder.saveActionIcon, false);

			mViewHolder.saveAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (callback != null) {
						// The second argument is always 0 from this adapter.
						callback.onSaveButtonClick(viewPosition, 0);
					}
				}
			});

			mViewHolder.applyAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.onJobDetailButtonClick(viewPosition);
				}
			});

			mViewHolder.map.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.onJobDetailButtonClick(viewPosition);
				}
			});

			// reset drawable
			mViewHolder.map.setImageDrawable(null);

			String backgroundImageUrl = jobDetailModel.getImage().getBackground();

			if (backgroundImageUrl != null && backgroundImageUrl.length() > 0) {
				mViewHolder.background.setVisibility(View.VISIBLE);

				Picasso.get()
						.load(backgroundImageUrl)
						.fit()
						.into(mViewHolder.background);
			} else {
				// INVISIBLE keeps the background's layout space, so rows without a background keep
				// their height.
				mViewHolder.background.setVisibility(View.INVISIBLE);
			}

			String logoUrl = jobDetailModel.getImage().getLogo();

			if (logoUrl != null && logoUrl.length() > 0) {
				Picasso.get()
						.load(logoUrl)
						.fit()
						.into(mViewHolder.logo);
			} else {
				// Cancelling stops an earlier load meant for the recycled row from landing in this
				// logo after it is cleared.
				Picasso.get().cancelRequest(mViewHolder.logo);
				mViewHolder.logo.setImageDrawable(null);
			}

			mViewHolder.jobTitle.setText(jobDetailModel.getJobTitle());
			mViewHolder.company.setText(jobDetailModel.getCompany());
			mViewHolder.categories.setText(getCategoriesDisplayString(jobDetailModel.getCategories()));

			Double distanceVal = jobDetailModel.getDistance();

			if (distanceVal != null) {
				// The pattern keeps at most one decimal, so 3.14 shows as "3.1" and 2.0 as "2".
				DecimalFormat formatDistance = new DecimalFormat("#.#");
				String distanceDisplay = formatDistance.format(distanceVal);

				// The unboxed value is compared exactly, so only a distance of exactly 1.0 takes
				// the singular unit.
				if (distanceVal == 1) {
					mViewHolder.distance.setText(distanceDisplay + " " + context.getString(R.string.mile));
				} else {
					mViewHolder.distance.setText(distanceDisplay + " " + context.getString(R.string.miles));
				}
			} else {
				// Without a distance the state or province code takes the distance slot.
				mViewHolder.distance.setText(jobDetailModel.getStateProvCode());
			}

			// A job without a date shows the "a while ago" text.
			Date date = jobDetailModel.getDate();
			String dateVal = date != null ? DateUtilities.getRelativeDateString(DateUtilities.getTimeAgo(date.getTime()), context) : "";
			// Relative date text is shown in lower case.
			mViewHolder.date.setText(dateVal.length() > 0 ? dateVal.toLowerCase() : context.getString(R.string.a_while_ago));

			if (DebugService.isDebugInfoEnabled(parent.getContext())) {
				List<String> features = jobDetailModel.getFeatures();

				String debugInfo = "";
				debugInfo += "posting id:" + jobDetailModel.getId() + "\n";
				// The list's toString brackets are stripped, so a feature list of a and b shows as
				// "a, b".
				debugInfo += "features:" + ((features == null) ? "none" : features.toString().replaceAll("\\[|\\]", ""));

				mViewHolder.debugInfo.setText(debugInfo);
			}

			// INVISIBLE rather than GONE keeps the row layout stable whether or not the indicator
			// shows.
			mViewHolder.oneClick.setVisibility(jobDetailModel.isProfileApply() ? View.VISIBLE : View.INVISIBLE);
		}
        return convertView;
    }

    /**
     * Joins categories with ", " and drops the trailing separator, giving an empty string for a
     * null or empty list.
     */
    private static String getCategoriesDisplayString(List<String> categories) {
        String categoriesString = "";

        if (categories != null && categories.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (String category : categories) {
                sb.append(category).append(", ");
            }
            categoriesString = sb.toString();

			// For "a, b, " the trim gives "a, b," and dropping the last character gives "a, b".
			categoriesString = removeLastChar(categoriesString);
		}

        return categoriesString;
    }

	private static String removeLastChar(String str) {
		if (str != null && str.length() > 0) {
			str = str.trim();
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}
	//endregion

	//region public methods
	public ArrayList<JobDetailModel> getData() {
		return mData;
	}

	/**
	 * Maps a data position to a list index by adding one ad row per full page above it, capped at
	 * the ad limit; with a page of 21 and a cap of 3, position 45 gives 45 / 21 = 2 and index 47,
	 * while position 100 gives min(4, 3) = 3 and index 103.
	 */
	public int getViewIndexFromDataPosition(int dataPosition) {
		int adViewsAboveBeforeThisView = Math.min(dataPosition / mAdsPageSize, mAdsMaxCount);

		return (dataPosition + adViewsAboveBeforeThisView);
	}

	/**
	 * Updates the saved icon of a visible row after a save decision; rows that are off screen or
	 * out of range are ignored, and only saving, not unsaving, posts the animation broadcast.
	 */
	public void onSaveButtonClick(final int position, boolean isSaved) {
		final JobDetailModel job = getItem(position);
		final ViewHolder holder = getViewHolderAtPosition(position);
		// flip saved icon point
        if (job != null && holder != null) {

            if (isSaved) {
                setSavedStatus(holder.saveActionIcon, true);
                triggerSaveMessage(holder.saveActionIcon);
            } else {
                setSavedStatus(holder.saveActionIcon, false);
            }
        }
	}

    public void setData(ArrayList<JobDetailModel> data) {
        this.mData = data;
    }
	//endregion



	//region private methods

	private void triggerSaveMessage(ImageView saveIcon) {

        // The screen position and size of the icon are posted on the bus so a receiver can animate
        // from that spot.
        int[] location = new int[2];
        saveIcon.getLocationOnScreen(location);

        if (location.length == 2) {

            SavedJobAnimationBroadcast savedJobAnimationBroadcast = new SavedJobAnimationBroadcast(location[0], location[1], saveIcon.getHeight(), saveIcon.getWidth());
            Bus.getInstance().post(savedJobAnimationBroadcast);
        }
    }

	private void setSavedStatus(ImageView saveIcon, boolean isSaved) {
		final int saveIconPoint = isSaved ? R.drawable.ic_saved : R.drawable.ic_save;

		if (saveIcon != null) {
			saveIcon.setImageResource(saveIconPoint);
		}
	}

	private void wiggleView(final FrameLayout view, final float translationX, final int delayMs) {

		// Animates translationX from its current value to the target over 500 ms; integer steps
		// are used, so the target is floored.
		ValueAnimator anim = ValueAnimator.ofInt((int) ViewHelper.getTranslationX(view), (int) Math.floor(translationX));
		anim.setDuration(500);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewHelper.setTranslationX(view, (Integer) animation.getAnimatedValue());
			}
		});

		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// slide back after sliding out
				if (translationX < 0) {
					// Sliding out chains one slide back to 0 after 50 ms; that return run has a
					// non-negative target, so the chain stops there.
					wiggleView(view, 0f, 50);
				}
			}
		});

		anim.setStartDelay(delayMs);
		anim.start();
	}

	/**
	 * Returns the holder for a data position only when its row is among the ListView's current
	 * children, otherwise null.
	 */
	private ViewHolder getViewHolderAtPosition(int dataPosition) {

		ViewHolder viewHolder = null;
		// For example with first visible position 5 and one header this is 4, and data position 6
		// then maps to child index 2.
		int firstVisibleRow = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount(); // the first visible position, not counting header views.
		int wantedChild = dataPosition - firstVisibleRow;

		if (wantedChild >= 0 && wantedChild < mListView.getChildCount()) {
			View wantedView = mListView.getChildAt(wantedChild);
			// Rows without a tag, such as ad views, yield no holder.
			if (wantedView != null && wantedView.getTag() != null) {
				viewHolder = ((ViewHolder) wantedView.getTag());
			}
		}

		return viewHolder;
	}
	//endregion

	//region internal class: ViewHolder
	private static class ViewHolder {
        /**
         * Cached child views of one job card, stored as the row view's tag so recycled rows skip
         * the lookups.
         */
        FrameLayout searchResultItem;
        FrameLayout searchResultDragContainer;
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
        TextView date;
        TextView debugInfo;

        LinearLayout oneClick;
    }
	//endregion

	//region interface
	public interface SearchResultsListAdapterListener {
		void onJobDetailButtonClick(int position);
		void onMapButtonClick(JobDetailModel jobDetail);
		void onShareButtonClick(JobDetailModel jobDetail);
		void onSaveButtonClick(int position, int xPoint);
	}
	//endregion
}
