/*
 * Shows saved job postings as swipeable RecyclerView rows, each with title, company, location,
 * categories, a one-click badge and a save toggle. onBindViewHolder fills a recycled holder,
 * clears any leftover swipe offset and then attaches fresh listeners for that row. A tap posts a
 * job-detail request on the shared Bus, and swiping open fires an analytics event. The save toggle
 * and the revealed action area emit (model, SAVE/DELETE) pairs that callers read through
 * savePostingClicks. A toggle's starting state comes from a static id list shared by every
 * instance, so rows bound before setSavedPostingIdList keep the old state until they are rebound.
 */
package com.velvevel.jobseeker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.JobDetailActivityRequestBroadcast;
import com.velvevel.jobseeker.view.SlideLeftToEdgeTouchListener;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SavedJobsAdapter extends RecyclerView.Adapter<SavedJobsAdapter.ViewHolder> {

  /**
   * Labels each emitted pair: SAVE when the toggle is turned on, DELETE when it is turned off or
   * the row is removed through the action area.
   */
  public enum SAVE_STATE {
    SAVE,
    DELETE
  }

  private Context context;
  private ArrayList<JobDetailModel> jobDetailCollection;
  /**
   * Static, so one list serves every adapter instance and the static ViewHolder can read it; it
   * starts empty, so no row starts liked until a list is supplied.
   */
  private static List<String> savedPostingIdList = new ArrayList<>(1);
  /**
   * A PublishSubject only delivers events emitted after a subscriber attaches, so clicks made
   * before subscribing are lost.
   */
  private PublishSubject<Pair<JobDetailModel, SAVE_STATE>> mSavePostingSubject =
        PublishSubject.create();

  public SavedJobsAdapter(final Context context) {
    this.context = context;
    jobDetailCollection = new ArrayList<>();
  }

  /**
   * Keeps the caller's list itself, so items added or removed here also change that list.
   */
  public SavedJobsAdapter(final Context context,
                          ArrayList<JobDetailModel> jobDetailCollection) {
    this.context = context;
    this.jobDetailCollection = jobDetailCollection;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_saved_job, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int position) {
    // Skips binding when the list is null or too short for the position, which leaves the recycled
    // row showing whatever it held before.
    if (jobDetailCollection != null && jobDetailCollection.size() > position) {
      final JobDetailModel jobDetailModel = jobDetailCollection.get(position);
      viewHolder.updateView(jobDetailModel);
      // Rows are recycled, so the slide container is reset and its left margin forced back to 0;
      // otherwise a row swiped open earlier would appear open for a different job.
      SlideLeftToEdgeTouchListener.reset(viewHolder.mSlideContainer, 0);
      FrameLayout.LayoutParams layoutParams =
              (FrameLayout.LayoutParams) viewHolder.mSlideContainer.getLayoutParams();
      layoutParams.leftMargin = 0;
      viewHolder.mSlideContainer.setLayoutParams(layoutParams);
      setListeners(viewHolder, position, jobDetailModel);
    }
  }

  @Override
  public int getItemCount() {

    return (jobDetailCollection != null ? jobDetailCollection.size() : 0);
  }

  /**
   * Static because it only needs its arguments: it wraps the model and its index in a broadcast
   * and posts it on the app-wide Bus for whichever subscriber handles job details.
   */
  private static void onJobDetailButtonClick(int index, JobDetailModel jobDetailModel){
    JobDetailActivityRequestBroadcast requestBroadcast =
            new JobDetailActivityRequestBroadcast(jobDetailModel, index);
    Bus.getInstance().post(requestBroadcast);
  }

  /**
   * Runs on every bind and replaces the listeners left by the job this holder showed before. The
   * touch and like listeners keep the position from bind time, while the action area looks up the
   * holder's current position when clicked.
   */
  private void setListeners(
          final ViewHolder viewHolder,
          final int position, final JobDetailModel model) {
    viewHolder.mSlideContainer.setOnTouchListener(
        new SlideLeftToEdgeTouchListener(position, viewHolder.mActionContainer) {
        @Override
        public void onClick(int position) {
          SavedJobsAdapter.onJobDetailButtonClick(position, model);
        }

        @Override
        public void onStartOpen(int position) {
        }

        @Override
        public void onOpen(int position) {
        }

        @Override
        public void onOpening(int position) {
          // Logs the swipe with the job's parent session event id and its own id each time the row
          // starts opening.
          EventService
              .fireSavedJobsItemSwipeEvent(context, model.getParentSessionEventId(), model.getId());

        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          // Sets the pressed state by hand so the row's pressed look shows while a finger is down,
          // then leaves swipe and click detection, and the return value, to the superclass.
          if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            view.setPressed(true);
          } else if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                  motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            view.setPressed(false);
          }
          return super.onTouch(view, motionEvent);
        }
      });

      viewHolder.mLikeButton.setOnLikeListener(new OnLikeListener() {
      @Override
      public void liked(LikeButton button) {
        // Reads the job at the bind-time position, marks it saved and emits a SAVE pair; the
        // adapter itself does not change the static id list.
        JobDetailModel jobDetailModel = jobDetailCollection.get(position);
        jobDetailModel.setSaved(true);
        Pair<JobDetailModel, SAVE_STATE> savePair = new Pair<>(jobDetailModel, SAVE_STATE.SAVE);
        mSavePostingSubject.onNext(savePair);
      }

      @Override
      public void unLiked(LikeButton button) {
        // Same path as liked, but clears the saved flag and emits DELETE.
        JobDetailModel jobDetailModel = jobDetailCollection.get(position);
        jobDetailModel.setSaved(false);
        Pair<JobDetailModel, SAVE_STATE> savePair = new Pair<>(jobDetailModel, SAVE_STATE.DELETE);
        mSavePostingSubject.onNext(savePair);
      }
    });

    viewHolder.mActionContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // NO_POSITION means the holder is being removed or is waiting for layout, so the click is
        // ignored rather than indexing with -1.
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        Pair<JobDetailModel, SAVE_STATE> unsavePair =
            new Pair<>(jobDetailCollection.get(adapterPosition), SAVE_STATE.DELETE);
        // The DELETE pair is emitted while the item is still in the list. The full
        // notifyDataSetChanged after removal rebinds every row, which renews the positions the
        // other listeners captured.
        mSavePostingSubject.onNext(unsavePair);
        jobDetailCollection.remove(adapterPosition);
        notifyDataSetChanged();
      }
    });}

  public void addItems(List<JobDetailModel> jobDetailList) {
    if (jobDetailCollection == null) {
      jobDetailCollection = new ArrayList<>();
    }
    // The start is the size before appending: with 5 existing jobs and 3 new ones, rows 5 to 7 are
    // reported as inserted.
    int insertStart = getItemCount();
    jobDetailCollection.addAll(jobDetailList);
    notifyItemRangeInserted(insertStart, jobDetailList.size());
  }

  /**
   * Returns the live list, not a copy, and edits made through it are not reported to the
   * RecyclerView.
   */
  public ArrayList<JobDetailModel> getItems() {
    if (jobDetailCollection == null){
      jobDetailCollection = new ArrayList<>();
    }
    return jobDetailCollection;
  }

  /**
   * A null argument is ignored and the previous list is kept. Rows already on screen are not
   * refreshed by this call.
   */
  public void setSavedPostingIdList(List<String> savedPostingIds) {
    if (savedPostingIds != null){
      savedPostingIdList = savedPostingIds;
    }
  }

  public Observable<Pair<JobDetailModel, SAVE_STATE>> savePostingClicks() {
    return mSavePostingSubject;
  }

  /**
   * Does not notify the RecyclerView, so the caller must trigger a refresh for the rows to
   * disappear.
   */
  public void clearItems() {
    if (jobDetailCollection != null) {
      jobDetailCollection.clear();
    }
  }

  /**
   * Looks up each view once and sets up the save toggle's drawables and colours; updateView then
   * fills the views for each job bound.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    private TextView mJobTitle;
    private TextView mCompany;
    private TextView mCategories;
    private TextView mOnceClickBadge;
    private TextView mCityState;
    private ImageView mLogo;
    ConstraintLayout mSlideContainer;
    private LinearLayout mActionContainer;
    private LinearLayout mCategoryLayout;
    private LikeButton mLikeButton;

    public ViewHolder(View itemView) {
      super(itemView);
      mCityState = itemView.findViewById(R.id.saved_jobs_item_city_state);
      mCompany = itemView.findViewById(R.id.saved_jobs_item_company);
      mJobTitle = itemView.findViewById(R.id.saved_jobs_item_job_title);
      mCategories = itemView.findViewById(R.id.saved_jobs_item_categories);
      mLogo = itemView.findViewById(R.id.saved_jobs_item_logo);
      mSlideContainer = itemView.findViewById(R.id.job_search_result_container);
      mActionContainer = itemView.findViewById(R.id.saved_jobs_item_action_container);
      mLikeButton = itemView.findViewById(R.id.saved_jobs_item_save_button);
      mLikeButton.setLikeDrawableRes(R.drawable.ic_save_job_pink_solid);
      mLikeButton.setUnlikeDrawableRes(R.drawable.ic_save_job_outline);
      mLikeButton.setCircleStartColorRes(R.color.floPinkMed);
      mLikeButton.setCircleEndColorRes(R.color.floPinkMed);
      mLikeButton.setExplodingDotColorsRes(R.color.floPinkMed, R.color.floPinkDark);
      mOnceClickBadge = (TextView) itemView.findViewById(R.id.saved_jobs_oca_badge);
      mCategoryLayout = itemView.findViewById(R.id.saved_jobs_category_layout);
    }

    private void updateView(JobDetailModel job) {
      mJobTitle.setText(job.getJobTitle());
      mCompany.setText(job.getCompany());
      // The toggle state comes from the shared id list, not from the job's own saved flag.
      mLikeButton.setLiked(savedPostingIdList.contains(job.getId()));
      if (!TextUtils.isEmpty(job.getLogoImageUrl())) {
        Picasso.get()
          .load(job.getLogoImageUrl())
          .fit()
          .into(mLogo);
      } else {
        // When there is no logo URL, any pending Picasso load into this recycled ImageView is
        // cancelled and the image is cleared, so an earlier job's logo cannot appear.
        Picasso.get().cancelRequest(mLogo);
        mLogo.setImageDrawable(null);
      }

      // Builds the location line only when a city is present: city "Austin" with state code "TX"
      // gives "Austin, TX", and a missing city hides the line even when a state code exists.
      String cityState = "";
      if (!TextUtils.isEmpty(job.getCity())) {
        cityState = job.getCity();
        if (!TextUtils.isEmpty(cityState)) {
          cityState = cityState + ", " + job.getStateProvCode();
        }
      }

      if (!TextUtils.isEmpty(cityState)) {
        mCityState.setText(cityState);
        mCityState.setVisibility(View.VISIBLE);
      } else {
        mCityState.setVisibility(View.GONE);
      }

      // Categories are joined with ", "; a null list hides the whole category layout, while an
      // empty list shows it with empty text.
      if (job.getCategories() != null) {
        String categories = TextUtils.join(", ", job.getCategories());
        mCategories.setText(categories);
        mCategoryLayout.setVisibility(View.VISIBLE);
      } else {
        mCategoryLayout.setVisibility(View.GONE);
      }

      if (job.isOneClick()){
        mOnceClickBadge.setVisibility(View.VISIBLE);
      } else {
        mOnceClickBadge.setVisibility(View.GONE);
      }
    }
  }
}
