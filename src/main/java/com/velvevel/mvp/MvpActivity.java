package com.velvevel.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that keeps one presenter across configuration changes. The activity attaches
 * itself as the view at most once per instance.
 */
public abstract class MvpActivity<P extends Presenter> extends AppCompatActivity {

  private boolean viewAttached;
  /**
   * Null before onCreate and after onDestroy. Code between those points relies on it being set.
   */
  private P mPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Presenter can be restored from here
    if (mPresenter == null) {
      //noinspection unchecked
      mPresenter = (P) getLastCustomNonConfigurationInstance();
    }

    // If the presenter is still null, a new one must be instantiated
    //noinspection ConstantConditions
    if (mPresenter == null && (mPresenter = instantiatePresenter()) == null) {
      // Reached only when there is no retained presenter and instantiatePresenter() returned null.
      throw new NullPointerException("Failed to instantiate presenter");
    }
  }

  @Override
  protected void onResume() {
    // Prevent redundant view attaches
    if (!viewAttached) {
      // Passes this activity as the view. The presenter's view type must accept it.
      mPresenter.viewAttached(this);
      viewAttached = true;
    }

    // Called after attaching, so the presenter already has its view when the activity resumes.
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Always detach from the presenter on destruction
    mPresenter.viewDetached(this);

    // View is now detached from the presenter
    viewAttached = false;

    // Only destroy the presenter if the activity is finishing
    if (isFinishing()) {
      mPresenter.onPresenterDestroy();
    }

    // Drop the activity's reference to the presenter
    mPresenter = null;
  }

  // Retain the presenter across configuration changes
  @Override
  public Object onRetainCustomNonConfigurationInstance() {
    // The value returned here is what getLastCustomNonConfigurationInstance gives back in the next
    // onCreate.
    return mPresenter;
  }

  /**
   * Called only when no presenter was set or retained. Returning null makes onCreate throw.
   */
  public abstract P instantiatePresenter();

  public P getPresenter() {
    return mPresenter;
  }

  public void setPresenter(P presenter) {
    mPresenter = presenter;
  }

}
