/*
 * Holds the attached view only through a weak reference, so the presenter does not keep the view
 * alive; getView returns null before any attach, after a detach, or once the view has been
 * collected.
 */
package com.velvevel.mvp;

import java.lang.ref.WeakReference;

public abstract class PresenterBase<V> implements Presenter<V> {

  private WeakReference<V> viewRef;

  public V getView() {
    return viewRef == null ? null : viewRef.get();
  }

  @Override
  public void viewAttached(V view) {
    viewRef = new WeakReference<>(view);
  }

  @Override
  public void viewDetached(V view) {
    viewRef = null;
  }

  @Override
  public void onPresenterDestroy() {
  }

}
