/*
 * A RecyclerView adapter that shows the user's job applications as rows, each bound from an
 * AppStatusDetailModel through ViewHolder.updateView. Tapping a row goes through a
 * SlideLeftToEdgeTouchListener whose onClick picks an action from the row's status: a toast, the
 * profile intro screen, an in-app web view, a custom tab, or the application status page. Tapping
 * a row's action container removes that item from the shared items list and emits it, with its
 * former position, on a subject that callers reach through subscribeToActionClicks. The
 * userArchived flag, fixed at construction, decides whether that action is shown as archive or
 * undo.
 */
package com.velvevel.jobseeker.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velvevel.Services;
import com.velvevel.events.entities.EventContext;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.ApplicationStatusWebActivity;
import com.velvevel.jobseeker.activities.ExternalWebViewActivity;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.app.profile.ProfileIntroActivity;
import com.velvevel.jobseeker.models.appstatus.AppStatusDetailModel;
import com.velvevel.jobseeker.utilities.CustomTabActivityHelper;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.view.SlideLeftToEdgeTouchListener;
import com.velvevel.remoteconfig.RemoteConfig;
import com.velvevel.search.app.results.events.ApplicationResumeEvent;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class ApplicationStatusAdapter extends RecyclerView.Adapter<ApplicationStatusAdapter.ViewHolder> {
    /**
     * One subject is shared by every view holder, so all rows' action clicks arrive on a single
     * stream. A PublishSubject delivers only to observers already subscribed, so clicks made
     * before a caller subscribes are not replayed.
     */
    private final PublishSubject<DetailDataModel> actionClicks = PublishSubject.create();
    private static final String CONTEXT_BANNER_STRING = "contextBannerString";
    private static final String PARENT_SESSION_EVENT_ID = "parentSessionEventId";

    private Activity activity;
    private List<AppStatusDetailModel> items;
    private Boolean userArchived;

    /**
     * Maps the numeric status from the model to a row label and, for some statuses, a toast
     * message. onClick shows the toast instead of opening a screen when a status has one.
     */
    public enum AppStatus {
        Unknown(R.string.application_not_available),
        Incomplete(R.string.application_incomplete),
        Processing(R.string.application_processing, R.string.this_application_is_processing),
        Delivered(R.string.application_delivered, R.string.this_application_was_delivered),
        Reviewed(R.string.application_reviewed),
        Declined(R.string.application_declined, R.string.this_application_was_declined),
        Interview(R.string.application_interview),
        Hired(R.string.application_hired),
        Expired(R.string.application_expired, R.string.this_application_is_expired);

        /**
         * Sentinel stored by the one-argument constructor; onClick compares toastStringId against
         * it to decide whether a status shows a toast.
         */
        private static final int NO_TOAST_STRING = -1;

        private int stringId;
        private int toastStringId;

        AppStatus(int stringId) {
            this.stringId = stringId;
            this.toastStringId = NO_TOAST_STRING;
        }

        AppStatus(int stringId, int toastStringId) {
            this.stringId = stringId;
            this.toastStringId = toastStringId;
        }

        /**
         * Indexes 0 to 8 follow the declaration order of the constants, so 3 gives Delivered. Any
         * other value, such as 9 or -1, logs a warning with a fresh exception for its stack trace
         * and falls back to Unknown. onClick then treats that row as Unknown, which opens its
         * application URL if it has one.
         */
        public static AppStatus getAppStatusByIndex(int status) {
            switch(status) {
                case 0:
                    return Unknown;
                case 1:
                    return Incomplete;
                case 2:
                    return Processing;
                case 3:
                    return Delivered;
                case 4:
                    return Reviewed;
                case 5:
                    return Declined;
                case 6:
                    return Interview;
                case 7:
                    return Hired;
                case 8:
                    return Expired;
                default:
                    Timber.w(new Exception(), "Application status value unmappable: %d", status);
                    return Unknown;
            }
        }
    }

    /**
     * Starts with an empty ArrayList so that addItem and the removal on action click can change it
     * in place.
     */
    public ApplicationStatusAdapter(Activity parent, Boolean userArchived) {
        items = new ArrayList<>();
        activity = parent;
        this.userArchived = userArchived;
    }

    /**
     * The caller's list is stored as it is, not copied, so removals from action clicks and
     * insertions from addItem change that same list. The list must therefore support add and
     * remove.
     */
    public ApplicationStatusAdapter(Activity parent, List<AppStatusDetailModel> applicationStatusDetailModels, Boolean userArchived) {
        items = applicationStatusDetailModels;
        activity = parent;
        this.userArchived = userArchived;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);

        // Uses the holder's current adapter position rather than the position it was bound at,
        // because earlier removals shift rows without rebinding them. The item is removed and the
        // removal is announced before the value is emitted, so the subscriber gets the removed
        // model with its old position. For example, a click on row 2 of five emits position 2 and
        // leaves four items.
        RxView.clicks(viewHolder.mActionContainer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, DetailDataModel>() {
                    @Override
                    public DetailDataModel apply(Object o) throws Exception {
                        AppStatusDetailModel appStatusDetailModel;
                        DetailDataModel detailDataModel = null;

                        int position = viewHolder.getAdapterPosition();

                        // NO_POSITION means the holder no longer maps to an item, so nothing is
                        // removed and no model is built.
                        if(position != RecyclerView.NO_POSITION) {
                            appStatusDetailModel = items.get(position);
                            detailDataModel = new DetailDataModel(position, appStatusDetailModel);
                            items.remove(position);
                            notifyItemRemoved(position);
                        }

                        return detailDataModel;
                    }
                })
                .filter(new Predicate<DetailDataModel>() {
                    @Override
                    public boolean test(DetailDataModel detailDataModel) {
                        return detailDataModel != null;
                    }
                })
                .subscribe(actionClicks);

        return viewHolder;
    }

    /**
     * A recycled holder may still be slid open from the row it showed before. Resetting the slide
     * and clearing the left margin brings it back to the closed state before the new listener is
     * attached.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AppStatusDetailModel model = items.get(position);
        holder.updateView(model);
        SlideLeftToEdgeTouchListener.reset(holder.mApplicationItemContainer, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mApplicationItemContainer.getLayoutParams();
        layoutParams.leftMargin = 0;
        holder.mApplicationItemContainer.setLayoutParams(layoutParams);
        setListeners(holder, position, model);
    }

    /**
     * Called on every bind. setOnTouchListener replaces the listener left from any earlier bind,
     * so each row keeps one listener, tied to the model captured here.
     */
    private void setListeners(final ViewHolder holder, int position, final AppStatusDetailModel detailModel) {
        SlideLeftToEdgeTouchListener listener = new SlideLeftToEdgeTouchListener(position, holder.mActionContainer) {
            @Override
            public void onOpen(int position) {
                // nothing
            }

            @Override
            public void onOpening(int position) {
                // nothing
            }

            @Override
            public void onStartOpen(int position) {
                // nothing
            }

            // Statuses that have a toast (Processing, Delivered, Declined, Expired) only show it.
            // Incomplete resumes the application. Unknown with a URL opens that URL. Everything
            // else goes to the status page, including Reviewed, Interview, Hired and Unknown
            // without a URL.
            @Override
            public void onClick(int position) {
                AppStatus appStatus = AppStatus.getAppStatusByIndex(detailModel.getStatus());

                if (appStatus.toastStringId != AppStatus.NO_TOAST_STRING) {
                    Toast.makeText(activity, activity.getResources().getString(appStatus.toastStringId), Toast.LENGTH_SHORT).show();
                } else if (appStatus == AppStatus.Incomplete) {
                    logApplicationResumeEvent(detailModel);

                    // A new id is made on each tap. It is passed either as an extra to the profile
                    // screen or into the apply URL.
                    String parentSessionEventId = UUID.randomUUID().toString();

                    // When a profile share id exists, the profile intro screen opens with a banner
                    // built from the job title and brand name. Otherwise the apply URL from remote
                    // config opens in the internal web view.
                    if (!StringUtilities.isNullOrEmpty(detailModel.getProfileShareId())) {
                        Intent intent = new Intent(activity, ProfileIntroActivity.class);
                        String message = String.format(activity.getResources().getString(R.string.applying_for_job_at_company), detailModel.getCustomJobTitle(), detailModel.getBrandTemplateName());
                        intent.putExtra(CONTEXT_BANNER_STRING, message);
                        intent.putExtra("postingId", detailModel.getPostingId());
                        intent.putExtra("profileShareId", detailModel.getProfileShareId());
                        intent.putExtra(PARENT_SESSION_EVENT_ID, parentSessionEventId);
                        activity.startActivity(intent);
                    } else {
                        handleInternalWebviewIntent(detailModel, parentSessionEventId);
                    }
                } else if (appStatus == AppStatus.Unknown && detailModel.getApplicationUrl() != null) {
                    // Both values come from remote config and may be null; each is checked before
                    // use. If the application URL contains either one as a substring, it opens in
                    // WebViewActivity. Any other URL goes to a custom tab.
                    String desktopUrl = RemoteConfig.settings.getString("s_desktop_url");
                    String mobileUrl = RemoteConfig.settings.getString("s_mobile_url");

                    // determine if we should launch external url or our internal webview activity
                    if (detailModel.getApplicationUrl() != null &&
                            ((desktopUrl != null && detailModel.getApplicationUrl().contains(desktopUrl)) ||
                            (mobileUrl != null && detailModel.getApplicationUrl().contains(mobileUrl)))) {
                        handleWebviewIntent(detailModel, detailModel.getApplicationUrl(), 0);
                    } else {
                        // launch external link
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.DKGRAY).setShowTitle(true);

                        builder.setStartAnimations(activity, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                        builder.setExitAnimations(activity, R.anim.slide_in_bottom, R.anim.slide_out_bottom);

                        // Decodes a bitmap from the drawable resource for use as the custom tab's
                        // close button.
                        Bitmap backBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.xml_ic_arrow_back_gray_24dp);

                        builder.setCloseButtonIcon(backBitmap);
                        CustomTabsIntent customTabsIntent = builder.build();

                        // just send referrer
                        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, detailModel.getApplicationUrl());

                        // This ExternalWebViewActivity intent carries the same URL, posting id and
                        // referrer. It is passed to CustomTabActivityHelper together with the
                        // custom tab intent.
                        Intent intent = new Intent(activity, ExternalWebViewActivity.class);

                        intent.putExtra("url", detailModel.getApplicationUrl());
                        intent.putExtra("postingId", detailModel.getPostingId());
                        intent.putExtra(Intent.EXTRA_REFERRER, detailModel.getApplicationUrl());

                        CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(detailModel.getApplicationUrl()), intent);
                    }
                } else {

                    // This branch logs the same resume event as the Incomplete path before it
                    // opens the status page with the application id and URL.
                    logApplicationResumeEvent(detailModel);
                    Intent intent = new Intent(activity, ApplicationStatusWebActivity.class);
                    intent.putExtra("ApplicationId", detailModel.getApplicationId());
                    intent.putExtra("ApplicationUrl", detailModel.getApplicationUrl());
                    activity.startActivity(intent);
                }
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Sets the row's pressed state on finger down and clears it on up or cancel. It
                // then calls the base listener so that its own touch handling, which leads to
                // onClick, still runs.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setPressed(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setPressed(false);
                }
                return super.onTouch(view, motionEvent);
            }
        };
        holder.mApplicationItemContainer.setOnTouchListener(listener);
    }

    /**
     * The s_apply_url template from remote config is filled in order with the posting id and then
     * the event id.
     */
    private void handleInternalWebviewIntent(AppStatusDetailModel detailModel, String eventId) {
        String url = String.format(RemoteConfig.settings.getString("s_apply_url"), detailModel.getPostingId(), eventId);
        handleWebviewIntent(detailModel, url, 0);
    }

    /**
     * Company and job title are added only when both are non-null, so the web view never gets just
     * one of them. Login is always required and the apply-lead flag is always off on this path.
     */
    private void handleWebviewIntent(AppStatusDetailModel detailModel, String url, int sessionEventId) {
        Intent intent = new Intent(activity, WebViewActivity.class);

        if (detailModel.getBrandTemplateName() != null && detailModel.getCustomJobTitle() != null) {
            intent.putExtra("company", detailModel.getBrandTemplateName());
            intent.putExtra("jobTitle", detailModel.getCustomJobTitle());
        }

        intent.putExtra("shouldSendApplyLead", false);
        intent.putExtra("loginRequired", true);
        intent.putExtra("showMenu", true);
        intent.putExtra("postingId", detailModel.getPostingId());
        intent.putExtra("url", url);

        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the shared subject typed as an Observable, so callers can subscribe to it but cannot
     * push values into it.
     */
    public Observable<DetailDataModel> subscribeToActionClicks() {
        return actionClicks;
    }

    /**
     * Replaces the list reference rather than copying it, and redraws every row. Later removals
     * and insertions then act on the list passed in here.
     */
    public void setItems(List<AppStatusDetailModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<AppStatusDetailModel> getItems() {
        return items;
    }

    /**
     * Inserts at the top, so each existing item moves down one position. For example, the item at
     * position 0 moves to position 1.
     */
    public void addItem(AppStatusDetailModel item) {
        items.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * Holds the views of one row. Its updateView uses the enclosing adapter's activity and
     * userArchived, which is why it is an inner class rather than a static one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCityState;
        TextView mCompany;
        TextView mJobTitle;
        TextView mStatus;
        TextView mComplete;
        TextView mActionText;
        ImageView mActionImage;
        ImageView mLogo;
        ConstraintLayout mApplicationItemContainer;
        LinearLayout mActionContainer;

        public ViewHolder(View view) {
            super(view);
            mCityState = (TextView) itemView.findViewById(R.id.cityState);
            mCompany = (TextView) itemView.findViewById(R.id.company);
            mJobTitle = (TextView) itemView.findViewById(R.id.jobTitle);
            mStatus = (TextView) itemView.findViewById(R.id.statusText);
            mComplete = (TextView) itemView.findViewById(R.id.completeText);
            mActionText = (TextView) view.findViewById(R.id.actionText);
            mActionImage = (ImageView) view.findViewById(R.id.actionImage);
            mLogo = (ImageView) itemView.findViewById(R.id.logo);
            mApplicationItemContainer = (ConstraintLayout) itemView.findViewById(R.id.applicationItemContainer);
            mActionContainer = (LinearLayout) itemView.findViewById(R.id.actionContainer);
        }

        /**
         * Fills every view on each call, including the hidden and empty cases, so a recycled row
         * shows nothing left over from the item it held before.
         */
        private void updateView(AppStatusDetailModel appStatusDetailModel) {
            mCompany.setText(appStatusDetailModel.getBrandTemplateName());
            mJobTitle.setText(appStatusDetailModel.getCustomJobTitle());

            // With no logo URL, any pending load for this ImageView is cancelled and the image is
            // cleared. A recycled row therefore cannot show a previous item's logo arriving late.
            if (!TextUtils.isEmpty(appStatusDetailModel.getLogoImageUrl())) {
                Picasso.get().load(appStatusDetailModel.getLogoImageUrl())
                        .fit()
                        .into(mLogo);
            } else {
                Picasso.get().cancelRequest(mLogo);
                mLogo.setImageDrawable(null);
            }

            // The state is used only when there is a city. City "Austin" with state "TX" gives
            // "Austin, TX", city alone gives "Austin", and a state with no city hides the field.
            String location = "";
            if (!TextUtils.isEmpty(appStatusDetailModel.getCity())) {
                location = appStatusDetailModel.getCity();
                if (!TextUtils.isEmpty(appStatusDetailModel.getStateProvName())) {
                    location += ", " + appStatusDetailModel.getStateProvName();
                }
            }

            if (!TextUtils.isEmpty(location)) {
                mCityState.setText(location);
                mCityState.setVisibility(View.VISIBLE);
            } else {
                mCityState.setVisibility(View.GONE);
            }
            AppStatus appStatus = AppStatus.getAppStatusByIndex(appStatusDetailModel.getStatus());
            mStatus.setText(appStatus.stringId);

            // The completion prompt shows only for Incomplete, the status whose tap resumes the
            // application.
            if(appStatus == AppStatus.Incomplete) {
                mComplete.setVisibility(View.VISIBLE);
            } else {
                mComplete.setVisibility(View.GONE);
            }

            CharSequence actionText;
            Drawable actionImage;

            // Archived lists show an undo action and active lists show an archive action. Both run
            // through the same action-container click stream.
            if (userArchived) {
                actionText = activity.getResources().getText(R.string.undo);
                actionImage = activity.getResources().getDrawable(R.drawable.ic_undo_white_24dp);
            } else {
                actionText = activity.getResources().getText(R.string.archive);
                actionImage = activity.getResources().getDrawable(R.drawable.ic_archive_blue_24dp);
            }

            mActionText.setText(actionText);
            mActionImage.setImageDrawable(actionImage);
        }
    }

    /**
     * Emitted on actionClicks. It pairs the removed model with the position it held just before it
     * was removed.
     */
    public static class DetailDataModel {
        private int position;
        private AppStatusDetailModel mAppStatusDetailModel;

        public DetailDataModel(int position, AppStatusDetailModel appStatusDetailModel) {
            this.position = position;
            this.mAppStatusDetailModel = appStatusDetailModel;
        }

        public int getPosition() {
            return position;
        }

        public AppStatusDetailModel getAppStatusDetailModel() {
            return mAppStatusDetailModel;
        }
    }

    /**
     * Sends an ApplicationResumeEvent carrying the application's age in days, worked out from its
     * create date, and its status enum name, such as "Incomplete". The event context is built from
     * the current seeker and the cached session.
     */
    private void logApplicationResumeEvent(AppStatusDetailModel appStatusDetailModel) {
        // broadcast events
        String applicationAge = DateUtilities.getAgeInDaysString(appStatusDetailModel.getCreateDate());
        EventContext context = new EventContext(Services.getJobSeekerService().getSeeker(), Services.getSessionService().getCachedSession());
        Services.eventHandler.logEvent(new ApplicationResumeEvent(context,
                applicationAge, AppStatus.getAppStatusByIndex(appStatusDetailModel.getStatus()).toString()));
    }
}
