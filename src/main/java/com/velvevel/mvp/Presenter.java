/*
 * Callbacks telling a presenter that a view attached or detached, and that the presenter is being
 * destroyed.
 */
package com.velvevel.mvp;

public interface Presenter<V> {

  void viewAttached(V view);

  void viewDetached(V view);

  void onPresenterDestroy();

}
