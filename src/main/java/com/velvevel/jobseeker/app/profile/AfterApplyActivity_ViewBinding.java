/*
 * Binds five views in an AfterApplyActivity's layout to the activity's fields with Butter Knife,
 * and clears them again on unbind. Binding looks up each view id under a source view. Unbind works
 * exactly once and then drops both the views and this object's reference to the activity.
 */
package com.velvevel.jobseeker.app.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevel.jobseeker.R;

public class AfterApplyActivity_ViewBinding implements Unbinder {
  private AfterApplyActivity target;

  @UiThread
  public AfterApplyActivity_ViewBinding(AfterApplyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterApplyActivity_ViewBinding(AfterApplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.mAfterApplyText = Utils.findRequiredViewAsType(source, R.id.after_apply_text, "field 'mAfterApplyText'", TextView.class);
    target.mRecommendedJobsLayout = Utils.findRequiredViewAsType(source, R.id.recommended_jobs, "field 'mRecommendedJobsLayout'", LinearLayout.class);
    target.mSavedJobsSection = Utils.findRequiredViewAsType(source, R.id.saved_jobs_section, "field 'mSavedJobsSection'", LinearLayout.class);
    target.mSavedJobsLayout = Utils.findRequiredViewAsType(source, R.id.saved_jobs_layout, "field 'mSavedJobsLayout'", LinearLayout.class);
    target.mSavedJobsButton = Utils.findRequiredViewAsType(source, R.id.saved_jobs_button, "field 'mSavedJobsButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterApplyActivity target = this.target;
    // A second unbind reaches this check, because the first unbind nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout is gone.
    target.mAfterApplyText = null;
    target.mRecommendedJobsLayout = null;
    target.mSavedJobsSection = null;
    target.mSavedJobsLayout = null;
    target.mSavedJobsButton = null;
  }
}
