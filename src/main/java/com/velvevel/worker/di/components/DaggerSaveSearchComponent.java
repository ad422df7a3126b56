package com.velvevel.worker.di.components;

import com.velvevel.search.app.saved.SaveSearchDialogFragment;
import com.velvevel.search.di.modules.SaveSearchModule;

import dagger.internal.Preconditions;

/**
 * Needs nothing to build, which is why the no-argument create() shortcut exists alongside
 * builder().
 */
public final class DaggerSaveSearchComponent implements SaveSearchComponent {
  private DaggerSaveSearchComponent(Builder builder) {

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(); it cannot fail because the builder requires no arguments.
   */
  public static SaveSearchComponent create() {
    return new Builder().build();
  }

  /**
   * Sets no fields on the fragment.
   */
  @Override
  public void inject(SaveSearchDialogFragment targetFragment) {

  }

  public static final class Builder {
    private Builder() {
    }

    public SaveSearchComponent build() {
      return new DaggerSaveSearchComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder saveSearchModule(SaveSearchModule saveSearchModule) {
      // The module is ignored, but passing null still throws NullPointerException.
      Preconditions.checkNotNull(saveSearchModule);
      return this;
    }
  }
}
