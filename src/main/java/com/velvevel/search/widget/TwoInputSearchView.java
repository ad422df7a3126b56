/*
 * A search panel with two text inputs, several icon buttons and a result list, shown and hidden
 * with fade and background-color animations. Its inputs, buttons and focus changes are exposed as
 * RxBinding streams, and closing emits on a PublishSubject returned by searchViewCloses. The view
 * starts INVISIBLE. animateSearchViewOpen runs only while it is not visible and
 * animateSearchViewClosed only while it is visible, so each call is skipped when the panel is
 * already in that state. hideSearchView and showSearchView switch state at once without animating.
 */
package com.velvevel.search.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.velvevel.jobseeker.R;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class TwoInputSearchView extends FrameLayout {
  /**
   * Shared by both animations; the close set applies it at set level, and the open set relies on
   * each child animator carrying it.
   */
  private static final long ANIMATION_DURATION = 240;
  private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
  private ImageView mButton1;
  private ImageView mButton2;
  private ImageView mButton4;
  private EditText mEditText1;
  private EditText mEditText2;
  private int mSlightGray;
  private int mTransparent;
  private View mCardView;
  private View mSearchInputView;
  private PublishSubject<Object> mSearchViewCloses;
  private PublishSubject<Object> mSearchViewOpens;
  private RecyclerView mRecyclerView;

  public TwoInputSearchView(final Context context) {
    this(context, null);
  }

  public TwoInputSearchView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TwoInputSearchView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    // The subjects are created before the edit-mode return, so searchViewCloses never returns null
    // even in the layout editor, where the other fields stay unset.
    mSearchViewCloses = PublishSubject.create();
    mSearchViewOpens = PublishSubject.create();
    if (isInEditMode()) return;
    initializeView(context, attrs, defStyle);
    mTransparent = ContextCompat.getColor(getContext(), R.color.transparent);
    mSlightGray = ContextCompat.getColor(getContext(), R.color.slightgray);
    mSearchInputView = findViewById(R.id.input_view);
  }

  private void initializeView(final Context context, final AttributeSet attrs, final int defStyle) {
    final TypedArray a =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.TwoInputSearchView, defStyle, 0);
    String editText1Hint;
    String editText2Hint;
    int editText2HintColor;
    // Used when the theme gives no color for the second input's hint.
    int defaultHintColor = ContextCompat.getColor(context, R.color.edit_text_hint);

    try {
      // styleable indices: hint of the first input, hint of the second input, hint color of the second input
      editText1Hint = a.getString(R.styleable.TwoInputSearchView_hint1);
      editText2Hint = a.getString(R.styleable.TwoInputSearchView_hint2);
      editText2HintColor = a.getColor(R.styleable.TwoInputSearchView_hint2Color, defaultHintColor);
    } finally {
      a.recycle();
    }

    inflate(getContext(), R.layout.two_input_search_view, this);
    // Starting INVISIBLE is what lets the first animateSearchViewOpen pass its visibility check.
    setVisibility(View.INVISIBLE);

    mButton1 = (ImageView) findViewById(R.id.image_view_1);
    mButton2 = (ImageView) findViewById(R.id.image_view_2);
    mButton4 = (ImageView) findViewById(R.id.image_view_4);
    mCardView = findViewById(io.andref.rx.widgets.R.id.card_view);
    mEditText1 = (EditText) findViewById(R.id.edit_text_1);
    mEditText1.setHint(editText1Hint);
    mEditText2 = (EditText) findViewById(R.id.edit_text_2);
    mEditText2.setHint(editText2Hint);
    mEditText2.setHintTextColor(editText2HintColor);
    mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Fixed size lets the RecyclerView skip relayout of itself when only the adapter contents
    // change.
    mRecyclerView.setHasFixedSize(true);
  }

  public RecyclerView.Adapter getAdapter() {
    return mRecyclerView.getAdapter();
  }

  public void setAdapter(final RecyclerView.Adapter adapter) {
    mRecyclerView.setAdapter(adapter);
  }

  public int getChildAdapterPosition(final View view) {
    // Returns RecyclerView.NO_POSITION (-1) when the view is not a bound child of the list.
    return mRecyclerView.getChildAdapterPosition(view);
  }

  public Observable<Object> button1Clicks() {
    return RxView.clicks(mButton1);
  }

  public Observable<Object> button2Clicks() {
    return RxView.clicks(mButton2);
  }

  public Observable<Object> button4Clicks() {
    return RxView.clicks(mButton4);
  }

  public Observable<Integer> editText1ActionClicks() {
    return RxTextView.editorActions(mEditText1);
  }

  public Observable<Boolean> editText1FocusChanges() {
    return RxView.focusChanges(mEditText1);
  }

  public Observable<CharSequence> editText1TextChanges() {
    // RxBinding emits the current text on subscribe, so this map sets the button's visibility at
    // once and then keeps it in step. The side effect runs only while something is subscribed.
    return RxTextView.textChanges(mEditText1).map(new Function<CharSequence, CharSequence>() {
      @Override
      public CharSequence apply(CharSequence t) {
        // INVISIBLE rather than GONE keeps the button's space, so the input's width does not jump
        // as text appears and disappears.
        mButton2.setVisibility(t != null && t.length() != 0 ? View.VISIBLE : View.INVISIBLE);
        return t;
      }
    });
  }

  public Observable<Integer> editText2ActionClicks() {
    return RxTextView.editorActions(mEditText2);
  }

  public Observable<Boolean> editText2FocusChanges() {
    return RxView.focusChanges(mEditText2);
  }

  public Observable<CharSequence> editText2TextChanges() {
    return RxTextView.textChanges(mEditText2).map(new Function<CharSequence, CharSequence>() {
      @Override
      public CharSequence apply(CharSequence t) {
        // Same rule as for the first input: the button shows only while the second input holds
        // text.
        mButton4.setVisibility(t != null && t.length() != 0 ? View.VISIBLE : View.INVISIBLE);
        return t;
      }
    });
  }

  /**
   * Emits from hideSearchView, which the close animation also calls at its end, so subscribers see
   * both animated and immediate closes.
   */
  public Observable<Object> searchViewCloses() {
    return mSearchViewCloses;
  }

  public void animateSearchViewClosed() {
    if (getVisibility() == View.VISIBLE) {
      final AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.setDuration(ANIMATION_DURATION);
      animatorSet.setInterpolator(ACCELERATE_INTERPOLATOR);
      // Fades the input out while the card's background color goes from light gray to transparent;
      // both run together over 240 ms with acceleration.
      animatorSet.playTogether(getAlphaAnimator(mSearchInputView, 1.0f, 0.0f),
          getBackgroundColorAnimator(mCardView, mSlightGray, mTransparent));
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
          // The input is hidden before hideSearchView makes the whole view invisible and signals
          // the close.
          mSearchInputView.setVisibility(View.INVISIBLE);
          hideSearchView();
        }

        @Override
        public void onAnimationCancel(final Animator animation) {

        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
      });
      animatorSet.start();
    }
  }

  public void animateSearchViewOpen() {
    if (getVisibility() != View.VISIBLE) {
      // Visibility is set before the animation starts, so the children are drawn while they fade
      // in, and a second call during the animation fails the check and is skipped.
      setVisibility(View.VISIBLE);
      mCardView.setVisibility(View.VISIBLE);
      mSearchInputView.setVisibility(View.VISIBLE);
      final AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(getAlphaAnimator(mSearchInputView, 0.0f, 1.0f),
          getBackgroundColorAnimator(mCardView, mTransparent, mSlightGray));
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {

          // mSearchViewOpens is notified only once the fade-in has finished.
          mSearchViewOpens.onNext(new Object());
          mSearchInputView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animatorSet.start();
    }
  }

  @Override
  public void clearFocus() {
    // Clears focus from both inputs, which are the focusable parts of this view.
    mEditText1.clearFocus();
    mEditText2.clearFocus();
  }

  public void hideSearchView() {
    mCardView.setVisibility(View.INVISIBLE);
    // Emits every time it is called, even when the view is already invisible.
    mSearchViewCloses.onNext(new Object());
    setVisibility(View.INVISIBLE);
  }

  public void setEditText1ImeOptions(int options) {
    mEditText1.setImeOptions(options);
  }

  public void setEditText1Text(CharSequence text) {
    mEditText1.setText(text);
  }

  public void setEditText2Focus() {
    mEditText2.requestFocus();
  }

  public void setEditText2Text(CharSequence text) {
    mEditText2.setText(text);
  }

  /**
   * Unlike animateSearchViewOpen, this shows the panel at once, leaves the input's alpha and
   * visibility unchanged, and emits nothing.
   */
  public void showSearchView() {
    mCardView.setVisibility(View.VISIBLE);
    mCardView.setEnabled(true);
    setVisibility(View.VISIBLE);
  }

  private ObjectAnimator getAlphaAnimator(View target, float startOpacity, float endOpacity) {
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, startOpacity, endOpacity);
    alphaAnimator.setDuration(ANIMATION_DURATION);
    alphaAnimator.setInterpolator(ACCELERATE_INTERPOLATOR);

    return alphaAnimator;
  }

  private ObjectAnimator getBackgroundColorAnimator(View target, int startColor, int endColor) {
    // "backgroundColor" is resolved by reflection to the target's setBackgroundColor(int).
    ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofInt(target, "backgroundColor", startColor, endColor);
    // ArgbEvaluator blends each color channel separately; animating the raw ints would pass
    // through unrelated colors.
    backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
    backgroundColorAnimator.setDuration(ANIMATION_DURATION);

    return backgroundColorAnimator;
  }

  public void setEditText2HintText(String hint) {
    mEditText2.setHint(hint);
  }
}
