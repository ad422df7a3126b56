/*
 * Binds twelve views of a SuggestionActivity to its fields by resource id, and clears them again
 * on unbind. Construction looks up each view and casts it to the field's declared type, and fails
 * as soon as one is missing. unbind may run only once, and afterwards every bound field is null.
 * The one-argument constructor searches from the activity window's decor view.
 */
package com.velvevel.search.app.suggestions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevel.jobseeker.R;
import com.velvevel.search.widget.TwoInputSearchView;
import com.velvevel.widget.DashboardSectionHeaderView;

import io.andref.rx.widgets.ExpandableButtonGroup;
import io.andref.rx.widgets.ListViewCard;

public class SuggestionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. A null value here marks the bindings as already cleared.
   */
  private SuggestionActivity target;

  @UiThread
  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // Searches from the decor view, so the activity's content view must already be set for the id
    // lookups below to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionActivity_ViewBinding(SuggestionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.mCannedSuggestions = Utils.findRequiredViewAsType(source, R.id.canned_suggestions, "field 'mCannedSuggestions'", ListViewCard.class);
    target.mIndustries = Utils.findRequiredViewAsType(source, R.id.industries, "field 'mIndustries'", ExpandableButtonGroup.class);
    target.mIndustriesHeader = Utils.findRequiredViewAsType(source, R.id.industries_header, "field 'mIndustriesHeader'", DashboardSectionHeaderView.class);
    target.mPostingsNearMe = Utils.findRequiredViewAsType(source, R.id.postings_near_me, "field 'mPostingsNearMe'", RelativeLayout.class);
    target.mShortSearchHistoryCard = Utils.findRequiredViewAsType(source, R.id.short_search_history_card, "field 'mShortSearchHistoryCard'", ListViewCard.class);
    target.mShortSavedSearchHeader = Utils.findRequiredViewAsType(source, R.id.short_saved_search_header, "field 'mShortSavedSearchHeader'", DashboardSectionHeaderView.class);
    target.mShortSavedSearchCard = Utils.findRequiredViewAsType(source, R.id.short_saved_search_card, "field 'mShortSavedSearchCard'", ListViewCard.class);
    target.mShortSearchHistoryHeader = Utils.findRequiredViewAsType(source, R.id.short_search_history_header, "field 'mShortSearchHistoryHeader'", DashboardSectionHeaderView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mTwoInputSearchView = Utils.findRequiredViewAsType(source, R.id.two_input_search_view, "field 'mTwoInputSearchView'", TwoInputSearchView.class);
    target.mPostingsNearMeText = Utils.findRequiredViewAsType(source, R.id.postings_near_me_text, "field 'mPostingsNearMeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionActivity target = this.target;
    // A second call throws instead of passing silently, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference first means the binding no longer holds the activity, and any later
    // unbind call takes the error path above.
    this.target = null;

    // Setting each view field to null releases the views from the activity. Code that reads these
    // fields after unbind sees null, not a stale view.
    target.mCannedSuggestions = null;
    target.mIndustries = null;
    target.mIndustriesHeader = null;
    target.mPostingsNearMe = null;
    target.mShortSearchHistoryCard = null;
    target.mShortSavedSearchHeader = null;
    target.mShortSavedSearchCard = null;
    target.mShortSearchHistoryHeader = null;
    target.mOverlay = null;
    target.mScrollView = null;
    target.mTwoInputSearchView = null;
    target.mPostingsNearMeText = null;
  }
}
