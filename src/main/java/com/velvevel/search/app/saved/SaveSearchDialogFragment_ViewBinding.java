/*
 * Connects a SaveSearchDialogFragment to its layout. The constructor looks up the name field and
 * three notification buttons in the given root view and stores them in the fragment's fields, and
 * unbind clears those fields again. Each binding can be unbound only once, since the stored target
 * is dropped on the first call.
 */
package com.velvevel.search.app.saved;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevel.jobseeker.R;
import com.velvevel.search.widget.SelectableButton;

public class SaveSearchDialogFragment_ViewBinding implements Unbinder {
  private SaveSearchDialogFragment target;

  @UiThread
  public SaveSearchDialogFragment_ViewBinding(SaveSearchDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all four views with these types.
    target.mSavedSearchName = Utils.findRequiredViewAsType(source, R.id.saved_search_name, "field 'mSavedSearchName'", EditText.class);
    target.mDailyNotificationButton = Utils.findRequiredViewAsType(source, R.id.btn_daily_notification, "field 'mDailyNotificationButton'", SelectableButton.class);
    target.mWeeklyNotificationButton = Utils.findRequiredViewAsType(source, R.id.btn_weekly_notification, "field 'mWeeklyNotificationButton'", SelectableButton.class);
    target.mNoNotificationsButton = Utils.findRequiredViewAsType(source, R.id.btn_no_notifications, "field 'mNoNotificationsButton'", SelectableButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveSearchDialogFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first marks the binding as cleared for any later unbind call.
    this.target = null;

    // Nulling the view fields stops the fragment from keeping references to views after its layout
    // is gone.
    target.mSavedSearchName = null;
    target.mDailyNotificationButton = null;
    target.mWeeklyNotificationButton = null;
    target.mNoNotificationsButton = null;
  }
}
