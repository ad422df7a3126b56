/*
 * Shows a search filter screen with two stacked lists: a top-level list of facets with sort,
 * one-click-apply and radius rows, and a detail list showing either one facet's items or the sort
 * options. onCreate reads the placement, search parameters and facets from the launching intent
 * and hands them to the presenter. The View methods let the presenter change the screen and expose
 * the adapters' click and radius streams, converted to RxJava 1. Expanding swaps the lists with a
 * cross-fade while the Save/Cancel bar scatters; collapsing plays the gather set. save and cancel
 * end the activity with RESULT_OK and the edited parameters, or with RESULT_CANCELED.
 */
package com.velvevel.worker.search.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvevel.animation.ScatterGatherAnimator;
import com.velvevel.events.EventInteractor;
import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.find.FindApp;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.authentication.WrapperSessionInteractor;
import com.velvevel.jobseeker.authentication.WrapperUserInteractor;
import com.velvevel.mvp.MvpActivity;
import com.velvevel.search.app.results.adapters.FacetAdapter;
import com.velvevel.search.app.results.adapters.FacetItemAdapter;
import com.velvevel.search.app.results.adapters.SortByAdapter;
import com.velvevel.search.app.results.events.DistanceFilterChangeEvent;
import com.velvevel.search.app.results.events.FacetChangeEvent;
import com.velvevel.search.app.results.events.FilterCloseEvent;
import com.velvevel.search.app.results.events.FilterOpenEvent;
import com.velvevel.search.app.results.events.FilterResetEvent;
import com.velvevel.search.app.results.events.OneClickFilterChangeEvent;
import com.velvevel.search.app.results.events.SortByChangeEvent;
import com.velvevel.search.app.results.models.convenience.FacetAndPosition;
import com.velvevel.search.app.results.models.convenience.FacetItemAndPosition;
import com.velvevel.search.app.results.models.convenience.SortByOptionAndPosition;
import com.velvevel.search.app.results.models.convenience.TitleAndPosition;
import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.FacetItem;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger;
import com.velvevel.search.entities.FacetName;
import com.velvevel.search.entities.SortName;
import com.velvevel.worker.events.EventInteractorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class SearchFilterActivity extends MvpActivity<SearchFilterPresenter> implements SearchFilterContract.View {
    /**
     * Extra key used both for the incoming parameters in onCreate and for the edited parameters
     * that save returns to the caller.
     */
    public static final String SEARCH_PARAMETERS = "searchParameters";
    public static final String FILTER_PLACEMENT = "filterPlacement";
    /**
     * Key for the ArrayList of Facet parcelables read in onCreate.
     */
    public static final String FACETS = "facets";

    private RecyclerView mFacetRecyclerView;
    /**
     * Built in onCreate rather than at declaration because its constructor needs the filter
     * placement from the intent.
     */
    FacetAdapter mFacetAdapter;

    private RecyclerView mFacetItemRecyclerView;
    /**
     * One adapter serves every facet expansion; expandFacet hands it the facet to show each time.
     */
    FacetItemAdapter mFacetItemAdapter = new FacetItemAdapter();

    SortByAdapter mSortByAdapter = new SortByAdapter();

    /**
     * True while the detail list (facet items or sort options) is showing. The expand methods set
     * it, collapseFacet clears it, and back handling and the options menu read it.
     */
    private boolean mFacetExpanded;

    private Button mCancelButton;
    private Button mSaveButton;
    private LinearLayout mButtonLayout;
    private View mButtonDivider;

    /**
     * Holds the button bar registered in setScatterGatherAnimation. Its scatter set plays on
     * expand and its gather set on collapse, each together with the cross-fade.
     */
    private ScatterGatherAnimator mScatterGatherAnimator = new ScatterGatherAnimator();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);

        Bundle bundle = getIntent().getExtras();
        // Placement falls back to 0 when the intent has no extras or no such key.
        int filterPlacement = bundle != null ? bundle.getInt(FILTER_PLACEMENT, 0) : 0;
        getPresenter().setFilterPlacement(filterPlacement);

        // Must follow the placement read above, since the adapter is built with that value.
        mFacetAdapter = new FacetAdapter(filterPlacement);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_blue_24dp));
        // The up arrow stays hidden on the top-level list; the expand methods turn it on and
        // collapseFacet turns it off again.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(R.string.filters);

        // Starts with the default sort label and the first sort option selected. The presenter may
        // later change both through updateSortByValue or selectSortFilter.
        mFacetAdapter.updateSortByValue(getResources().getString(R.string.sort_by_default));
        mSortByAdapter.setOptions(SortName.getOptionsList(this));
        mSortByAdapter.selectOption(0);

        mFacetRecyclerView = (RecyclerView) findViewById(R.id.facet_recycler_view);
        mFacetRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFacetRecyclerView.setHasFixedSize(true);
        mFacetRecyclerView.setAdapter(mFacetAdapter);

        mFacetItemRecyclerView = (RecyclerView) findViewById(R.id.facet_item_recycler_view);
        mFacetItemRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mFacetItemRecyclerView.setHasFixedSize(true);

        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
        mButtonDivider = (View) findViewById(R.id.button_divider);

        mCancelButton = (Button) findViewById(R.id.cancel_button);
        mSaveButton = (Button) findViewById(R.id.save_button);

        // Both calls use the buttons and layout found above, so they must come after those
        // findViewById lines.
        setClickListeners();
        setScatterGatherAnimation();

        // Without extras the presenter gets neither parameters nor facets, and the screen keeps
        // the defaults set above.
        if (bundle != null) {
            SearchParameters searchParameters = (SearchParameters) bundle.getParcelable(SEARCH_PARAMETERS);
            getPresenter().setSearchParameters(searchParameters);

            ArrayList<Facet> facets = bundle.getParcelableArrayList(FACETS);
            getPresenter().setFacets(facets);
        }
    }

    @Override
    public SearchFilterPresenter instantiatePresenter() {
        WrapperUserInteractor wrapperUserInteractor = new WrapperUserInteractor(this);
        WrapperSessionInteractor sessionInteractor = new WrapperSessionInteractor(this);

        // The presenter is given io for subscribing and the main thread for observing, plus an
        // event context built from the current user and session.
        return new SearchFilterPresenter.Builder()
                .setSubscriberScheduler(Schedulers.io())
                .setObserverScheduler(AndroidSchedulers.mainThread())
                .setSessionData(new EventContext(wrapperUserInteractor.getUserSynchronously(), sessionInteractor.getSessionSynchronously()))
                .setEventInteractor(getEventInteractor())
                .build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_filter, menu);
        MenuItem menuItem = menu.findItem(R.id.action_clear_filters);

        // Clear-filters applies only to the top-level list, so it is hidden while expanded. This
        // method reruns after each supportInvalidateOptionsMenu call in the expand and collapse
        // methods.
        if (mFacetExpanded) {
            menuItem.setVisible(false);
        } else {
            String menuTitle = menuItem.getTitle().toString();
            // Colours the whole title with primary_500 by spanning from index 0 to the title's
            // length.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.primary_500, getTheme()));
            SpannableString spannableString = new SpannableString(menuItem.getTitle());
            spannableString.setSpan(colorSpan, 0, menuTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(spannableString);
            menuItem.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // home is the up arrow, which is shown only while a detail list is expanded.
        switch (item.getItemId()) {
            case android.R.id.home:
                getPresenter().back();
                break;

            case R.id.action_clear_filters:
                getPresenter().clearFilters();
                break;
        }

        // Every item, including the two handled above, still reaches the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While expanded, system back goes to the presenter instead of leaving. On the top-level
        // list the activity closes as usual.
        if (mFacetExpanded) {
            getPresenter().back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void cancel() {
        // An empty intent is passed, so the caller receives a non-null data intent along with
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void save(SearchParameters searchParameters) {
        // Tags the parameters as coming from this screen before returning them. The object passed
        // in is itself modified.
        searchParameters.setSearchTrigger(SearchTrigger.FILTER_ACTIVITY);
        Intent returnIntent = new Intent();
        returnIntent.putExtra(SEARCH_PARAMETERS, searchParameters);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void setFacets(List<Facet> list) {
        // Display names are filled into the list before the adapter receives it.
        new FacetName().updateDisplayName(this, list);
        mFacetAdapter.setItems(list);
    }

    @Override
    public void expandSortFilter(String title) {
        // Sort options and facet items share the detail list; whichever adapter was set last is
        // the one shown.
        mFacetItemRecyclerView.setAdapter(mSortByAdapter);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        mFacetExpanded = true;
        supportInvalidateOptionsMenu();

        // Scatter and cross-fade play as one set, and the bar is hidden only when both end. Unlike
        // expandFacet, the divider is left visible here.
        AnimatorSet animatorSet = mScatterGatherAnimator.getScatterAnimatorSet();
        AnimatorSet fadeOut = getFadeSwapAnimatorSet(mFacetRecyclerView, mFacetItemRecyclerView);

        AnimatorSet scatterAnimatorSet = new AnimatorSet();
        scatterAnimatorSet.playTogether(animatorSet, fadeOut);

        scatterAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mButtonLayout.setVisibility(View.GONE);
            }
        });

        scatterAnimatorSet.start();
    }

    @Override
    public void expandFacet(Facet facet, boolean isOneClickApply) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(facet.getDisplayName());

        mFacetExpanded = true;
        supportInvalidateOptionsMenu();

        // The adapter is attached before it gets the facet, so the detail list binds the new
        // facet's items.
        mFacetItemRecyclerView.setAdapter(mFacetItemAdapter);
        mFacetItemAdapter.setFacet(facet);

        AnimatorSet animatorSet = mScatterGatherAnimator.getScatterAnimatorSet();
        AnimatorSet fadeOut = getFadeSwapAnimatorSet(mFacetRecyclerView, mFacetItemRecyclerView);

        AnimatorSet scatterAnimatorSet = new AnimatorSet();
        scatterAnimatorSet.playTogether(animatorSet, fadeOut);

        scatterAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mButtonDivider.setVisibility(View.GONE);
                mButtonLayout.setVisibility(View.GONE);
            }
        });

        scatterAnimatorSet.start();
    }

    @Override
    public void collapseFacet() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(R.string.filters);
        mFacetExpanded = false;
        supportInvalidateOptionsMenu();

        // Divider and bar become visible when the set starts, so the gather animation has them to
        // show while the top-level list fades back in.
        AnimatorSet animatorSet = mScatterGatherAnimator.getGatherAnimatorSet();
        AnimatorSet fadeOut = getFadeSwapAnimatorSet(mFacetItemRecyclerView, mFacetRecyclerView);

        AnimatorSet gatherAnimatorSet = new AnimatorSet();
        gatherAnimatorSet.playTogether(animatorSet, fadeOut);

        gatherAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                mButtonDivider.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.VISIBLE);
            }
        });

        gatherAnimatorSet.start();
    }

    @Override
    public void updateFacet(Facet facet) {
        mFacetAdapter.updateFacet(facet);
    }

    @Override
    public void clearFilters() {
        mFacetAdapter.clearFilters();
        // Sort is selected by SortName ordinal here and in selectSortFilter, so the sort adapter's
        // option list must follow SortName order.
        mSortByAdapter.selectOption(SortName.DEFAULT.ordinal());
    }

    @Override
    public void updateSortByValue(String value) {
        mFacetAdapter.updateSortByValue(value);
    }

    @Override
    public void selectFacetItem(FacetItem facetItem, int position, boolean isSelected) {
        // Changes only the view holder currently bound at that position; the adapter's data is not
        // touched here.
        FacetItemAdapter.ViewHolder holder = (FacetItemAdapter.ViewHolder) mFacetItemRecyclerView.findViewHolderForAdapterPosition(position);
        holder.setSelected(isSelected);
    }

    @Override
    public void selectSortFilter(SortName selectedSortName) {
        // A null sort name leaves both the label and the selected option unchanged.
        if (selectedSortName != null) {
            // The top-level sort row shows the sort's key name as its value.
            mFacetAdapter.updateSortByValue(selectedSortName.getKeyName());
            mSortByAdapter.selectOption(selectedSortName.ordinal());
        }
    }

    @Override
    public void selectOneClickApply(boolean isOneClickApplySelected) {
        mFacetAdapter.setOneClickApplySelected(isOneClickApplySelected);
    }

    @Override
    public void setDistanceSliderAndText(final Integer radius) {
        // Deferred with post so the change lands after any layout pass in progress, because
        // RecyclerView rejects notify calls made while it computes layout. Only the row at
        // getHeaderIndex(VIEW_TYPE_RADIUS_SELECT) is rebound.
        mFacetRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mFacetAdapter.setRadius(radius);
                mFacetAdapter.notifyItemChanged(mFacetAdapter.getHeaderIndex(FacetAdapter.Companion.getVIEW_TYPE_RADIUS_SELECT()));
            }
        });
    }

    @Override
    public Observable<FacetAndPosition> facetClicks() {
        // The adapter emits its own FacetAndPosition type; each click is copied into the model
        // type of the same name that the contract uses.
        return v1(mFacetAdapter.itemClicks())
                .map(new Func1<com.velvevel.search.app.results.adapters.FacetAndPosition, FacetAndPosition>() {
                    @Override
                    public FacetAndPosition call(com.velvevel.search.app.results.adapters.FacetAndPosition clicked) {
                        return new FacetAndPosition(clicked.getFacet(), clicked.getPosition());
                    }
                });
    }

    @Override
    public Observable<FacetItemAndPosition> facetItemClicks() {
        // Copies the adapter's item, position and owning facet into the contract's
        // FacetItemAndPosition, then drops any null result.
        return v1(mFacetItemAdapter.itemClicks())
                .map(new Func1<com.velvevel.search.app.results.adapters.FacetItemAndPosition, FacetItemAndPosition>() {
                    @Override
                    public FacetItemAndPosition call(com.velvevel.search.app.results.adapters.FacetItemAndPosition clicked) {
                        return new FacetItemAndPosition(clicked.getFacetItem(), clicked.getPosition(), clicked.getFacet());
                    }
                })
                .filter(new Func1<FacetItemAndPosition, Boolean>() {
                    @Override
                    public Boolean call(FacetItemAndPosition facetItemAndPosition) {
                        return facetItemAndPosition != null;
                    }
                });
    }

    @Override
    public Observable<SortByOptionAndPosition> sortFilterItemClicks() {
        // Sort item clicks already have the contract's type, so they only pass through the null
        // filter.
        return v1(mSortByAdapter.itemClicks())
                .filter(new Func1<SortByOptionAndPosition, Boolean>() {
                    @Override
                    public Boolean call(SortByOptionAndPosition sortByOptionAndPosition) {
                        return sortByOptionAndPosition != null;
                    }
                });
    }

    @Override
    public Observable<TitleAndPosition> sortFilterClicks() {
        // Converts the adapter's title-and-position click on the sort row into the contract's
        // TitleAndPosition.
        return v1(mFacetAdapter.sortFilterClicks())
                .map(new Func1<com.velvevel.search.app.results.adapters.TitleAndPosition, TitleAndPosition>() {
                    @Override
                    public TitleAndPosition call(com.velvevel.search.app.results.adapters.TitleAndPosition clicked) {
                        return new TitleAndPosition(clicked.getTitle(), clicked.getPosition());
                    }
                });
    }

    @Override
    public Observable<Boolean> oneClickApplyClicks() {
        // Passed through unchanged apart from the RxJava 1 conversion, as is radiusChanges below.
        return v1(mFacetAdapter.oneClickApplyClicks());
    }

    @Override
    public Observable<Integer> radiusChanges() {
        return v1(mFacetAdapter.radiusChanges());
    }

    private void setClickListeners() {
        // Both buttons only forward to the presenter; the activity finishes only when the View's
        // save or cancel is called.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().save();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().cancel();
            }
        });
    }

    @SuppressLint("RtlHardcoded")
    private void setScatterGatherAnimation() {
        // Only the button bar is registered, so it alone moves in the scatter and gather sets. The
        // divider is shown and hidden separately.
        mScatterGatherAnimator.addView(mButtonLayout, Gravity.BOTTOM);
    }

    /**
     * Cross-fades two views over 300 ms. The out view loses clickability at once and becomes GONE
     * at the end. The in view becomes VISIBLE when its fade starts and clickable only when it finishes.
     */
    public AnimatorSet getFadeSwapAnimatorSet(final View out, final View in) {
        // Disabled at once, so taps on the outgoing list are ignored during the fade.
        out.setClickable(false);

        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(out, View.ALPHA, 1f, 0f);
        outAnimator.setDuration(300);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.setVisibility(View.GONE);
            }
        });

        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(in, View.ALPHA, 0f, 1f);
        inAnimator.setDuration(300);
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                in.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                in.setVisibility(View.VISIBLE);
                in.setClickable(true);
            }
        });

        AnimatorSet fadeOut = new AnimatorSet();
        // Both fades start together, so the whole swap takes 300 ms.
        fadeOut.playTogether(outAnimator, inAnimator);

        return fadeOut;
    }

    /**
     * The adapters report on RxJava 2; this screen's presenter listens on RxJava 1.
     */
    private static <T> Observable<T> v1(final io.reactivex.Observable<T> source) {
        // Every RxJava 1 subscription makes its own subscription to the source. Unsubscribing
        // disposes the RxJava 2 Disposable through Subscriptions.create.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                // Items, errors and completion are forwarded one to one to the RxJava 1
                // subscriber.
                subscriber.add(Subscriptions.create(source.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted)::dispose));
            }
        });
    }

    @NonNull
    private EventInteractor getEventInteractor() {
        // Names the seven event classes handed to the factory for this screen's event interactor.
        List<Class<? extends EventBase>> eventClasses = Arrays.<Class<? extends EventBase>>asList(SortByChangeEvent.class,
                FacetChangeEvent.class,
                FilterCloseEvent.class,
                FilterOpenEvent.class,
                OneClickFilterChangeEvent.class,
                DistanceFilterChangeEvent.class,
                FilterResetEvent.class);

        // Casts the application to FindApp, so this screen must run in an app whose Application is
        // FindApp or a subclass, or a ClassCastException follows.
        return EventInteractorFactory.INSTANCE.getEventInteractor((FindApp) getApplication(), eventClasses);
    }
}
