/*
 * A search bar made of a Toolbar with clear and speak menu items, an EditText and a ProgressBar.
 * The constructor inflates them, and onFinishInflate, which runs when the view is inflated from a
 * layout, finds them and wires them up. IME search, focus gain, menu clicks and debounced text
 * changes are forwarded to listener fields, each of which may be null. Methods that touch
 * editText, toolbar or progressBar need onFinishInflate to have run first, and
 * unsubscribeToTextChanges needs an earlier subscribeToTextChanges.
 */
package com.velvevel.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.velvevel.jobseeker.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class SearchToolbarView extends FrameLayout {

    private static final String TAG = "SearchToolbarView";

    /**
     * The key under which the superclass state is nested inside the Bundle this view saves.
     */
    private static final String BUNDLE_SUPER = "bundleSuper";

    private Toolbar toolbar;
    private OnGetFocusListener onGetFocusListener;
    private OnLostFocusListener onLostFocusListener;
    private onSearchActionClickListener onSearchActionClickListener;
    private OnActionClickListener onClearActionClickListener, onSpeakActionClickListener;
    private OnTextChangedListener onTextChangedListener;
    private EditText editText;
    private ProgressBar progressBar;
    private Disposable disposable;
    private MenuItem clearMenuItem, speakMenuItem;

    /**
     * Stored by initializeViews and applied to the bar's indeterminate drawable only by
     * setProgressTint.
     */
    private int progressTint;

    public SearchToolbarView(Context context) {
        this(context, null);
    }

    public SearchToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children exist since the constructor, but the fields are assigned only here.
        editText = findViewById(R.id.edit_text);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action is handled. Other actions return false so the default
                // editor handling proceeds.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }

                // This only notifies, before the search listener runs. Focus itself is not cleared
                // here.
                if (onLostFocusListener != null) {
                    onLostFocusListener.onLostFocus();
                }

                if (onSearchActionClickListener != null) {
                    // Passes the field's live Editable, so a reference kept by the listener
                    // changes with later edits.
                    onSearchActionClickListener.onClick(editText.getText());
                }

                return true;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported. Loss of focus is signalled only through the
                // search action above.
                if (hasFocus) {
                    if (onGetFocusListener != null) {
                        onGetFocusListener.onGetFocus();
                    }
                }
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        toolbar = findViewById(R.id.toolbar);
        // The menu is inflated before the findItem calls below so that both items exist.
        toolbar.inflateMenu(R.menu.menu_workplace_search);
        toolbar.setNavigationIcon(R.drawable.xml_ic_arrow_back_gray_24dp);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Other item ids fall through and still return true, consuming the click.
                switch (item.getItemId()) {
                    case R.id.action_speak:
                        if (onSpeakActionClickListener != null) {
                            onSpeakActionClickListener.onClick();
                        }
                        break;
                    case R.id.action_clear:
                        // Clearing changes the text, so when subscribed, the debounced stream
                        // later hides clear and shows speak.
                        editText.getText().clear();
                        if (onClearActionClickListener != null) {
                            onClearActionClickListener.onClick();
                        }
                        break;
                }
                return true;
            }
        });

        clearMenuItem = toolbar.getMenu().findItem(R.id.action_clear);
        // Both items stay hidden until the first emission from subscribeToTextChanges shows one.
        // Without a subscription, neither appears.
        clearMenuItem.setVisible(false);
        speakMenuItem = toolbar.getMenu().findItem(R.id.action_speak);
        speakMenuItem.setVisible(false);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle goes straight to the superclass, with no unwrapping.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        Bundle bundle = (Bundle) state;

        // Only the nested superclass state is restored; this view keeps no state of its own.
        super.onRestoreInstanceState(bundle.getParcelable(BUNDLE_SUPER));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        // Nesting the superclass state under BUNDLE_SUPER lets onRestoreInstanceState unwrap it.
        bundle.putParcelable(BUNDLE_SUPER, super.onSaveInstanceState());

        return bundle;
    }

    private void initializeViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SearchToolbarView, defStyleAttr, defStyleRes);
        try {
            // The fallback is the field's current value, 0 at construction, which as a color int
            // is fully transparent black.
            progressTint = typedArray.getColor(R.styleable.SearchToolbarView_searchProgressTint, progressTint);
        } finally {
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the views reachable by findViewById right after construction.
        inflater.inflate(R.layout.view_search_toolbar, this);
    }

    /**
     * Must run after onFinishInflate. The current text is also emitted on subscribe, so one item
     * shows before any typing. debounce waits for 150 ms without a change and runs on a background
     * scheduler, so observeOn moves results to the main thread before menu items are touched.
     * distinctUntilChanged drops a value only when its text equals the text delivered just before
     * it; the field emits its one live Editable, so the text, not the object, is compared.
     */
    public void subscribeToTextChanges() {
        disposable = RxTextView.textChanges(editText)
                .debounce(150, TimeUnit.MILLISECONDS)
                .distinctUntilChanged(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence text) throws Exception {
                        return text.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence text) throws Exception {
                        // Empty text shows speak and hides clear, and any text does the reverse,
                        // so each emission leaves exactly one of them visible.
                        if (!TextUtils.isEmpty(text)) {
                            clearMenuItem.setVisible(true);
                            speakMenuItem.setVisible(false);
                        } else {
                            clearMenuItem.setVisible(false);
                            speakMenuItem.setVisible(true);
                        }
                        // The listener sees only settled, deduplicated text. For example, typing a
                        // then b within 150 ms gives one call with ab.
                        if (onTextChangedListener != null) {
                            onTextChangedListener.onTextChanged(text);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Appending an empty string turns a null message into the text null, so
                        // Log.e never receives null.
                        Log.e(TAG, throwable.getMessage() + "");
                    }
                });
    }

    public void unsubscribeToTextChanges() {
        // disposable is null until subscribeToTextChanges has run, so this needs a prior
        // subscribe.
        disposable.dispose();
    }

    public void hideProgress() {

        // Looks the bar up by id instead of using the field, so it works once the constructor has
        // inflated the layout, even before onFinishInflate sets progressBar.
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {

        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setFocus() {
        editText.requestFocus();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnGetFocusListener(OnGetFocusListener onGetFocusListener) {
        this.onGetFocusListener = onGetFocusListener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // An unfocusable field no longer takes focus on a tap, so the tap goes to the click
        // listener. Because the listener is set on the EditText, taps elsewhere on the toolbar do
        // not trigger it.
        editText.setFocusable(false);
        editText.setOnClickListener(onClickListener);
    }

    public void setOnLostFocusListener(OnLostFocusListener onLostFocusListener) {
        this.onLostFocusListener = onLostFocusListener;
    }

    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setNavigationIcon(Drawable drawable) {
        toolbar.setNavigationIcon(drawable);
    }

    public void setNavigationOnClickListener(OnClickListener onClickListener) {
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    public void setOnClearActionClickListener(OnActionClickListener onClearActionClickListener) {
        this.onClearActionClickListener = onClearActionClickListener;
    }

    public void setOnSearchActionClickListener(onSearchActionClickListener onSearchActionClickListener) {
        this.onSearchActionClickListener = onSearchActionClickListener;
    }

    public void setOnSpeakActionClickListener(OnActionClickListener onSpeakActionClickListener) {
        this.onSpeakActionClickListener = onSpeakActionClickListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public void setProgressTint(@ColorInt int progressTint) {
        this.progressTint = progressTint;

        // SRC_IN keeps the drawable's shape and replaces its color with the tint. invalidate then
        // requests a redraw.
        progressBar.getIndeterminateDrawable().setColorFilter(this.progressTint, PorterDuff.Mode.SRC_IN);
        invalidate();
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Returns a String copy of the text, unlike the live Editable handed to the search listener.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        // When subscribed, this emits through the debounced stream just like typing, so menu items
        // and the text listener update.
        editText.setText(text);
    }

    public interface OnActionClickListener {

        void onClick();
    }

    public interface OnGetFocusListener {

        void onGetFocus();
    }

    public interface OnLostFocusListener {

        void onLostFocus();
    }

    public interface onSearchActionClickListener {

        void onClick(CharSequence text);
    }

    public interface OnTextChangedListener {

        void onTextChanged(CharSequence text);
    }
}
