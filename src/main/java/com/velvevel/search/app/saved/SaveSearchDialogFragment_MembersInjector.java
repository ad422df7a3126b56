/*
 * Supplies a SaveSearchDialogFragment with its presenter by taking the value returned by the
 * Provider held since construction and writing it into the fragment's mPresenter field. create is
 * a static shortcut for the constructor. injectMembers is the instance path, and injectMPresenter
 * is a static path that takes the provider directly.
 */
package com.velvevel.search.app.saved;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveSearchDialogFragment_MembersInjector
    implements MembersInjector<SaveSearchDialogFragment> {
  private final Provider<ISaveSearchPresenter> mPresenterProvider;

  public SaveSearchDialogFragment_MembersInjector(
      Provider<ISaveSearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SaveSearchDialogFragment> create(Provider<ISaveSearchPresenter> mPresenterProvider) {
    return new SaveSearchDialogFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SaveSearchDialogFragment instance) {
    // Rejects null before touching the field, so a missing fragment fails with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on instance.
   */
  public static void injectMPresenter(SaveSearchDialogFragment instance, Provider<ISaveSearchPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
