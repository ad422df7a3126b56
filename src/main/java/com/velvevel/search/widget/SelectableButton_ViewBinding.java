/*
 * Wires a SelectableButton's three text views from its layout into its fields, and clears them
 * again on unbind. Construction looks up each view by id and fails if one is missing or has the
 * wrong type. unbind may run only once.
 */
package com.velvevel.search.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevel.jobseeker.R;

// Generated code from Butter Knife. Do not modify!
public class SelectableButton_ViewBinding implements Unbinder {
  private SelectableButton target;

  @UiThread
  public SelectableButton_ViewBinding(SelectableButton target) {
    // The button is itself the view whose children are searched.
    this(target, target);
  }

  @UiThread
  public SelectableButton_ViewBinding(SelectableButton target, View source) {
    this.target = target;

    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", TextView.class);
    target.textUnselected = Utils.findRequiredViewAsType(source, R.id.textUnselected, "field 'textUnselected'", TextView.class);
    target.textUnselectedMask = Utils.findRequiredViewAsType(source, R.id.textUnselectedMask, "field 'textUnselectedMask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the exception above.
    this.target = null;

    target.textSelected = null;
    target.textUnselected = null;
    target.textUnselectedMask = null;
  }
}
