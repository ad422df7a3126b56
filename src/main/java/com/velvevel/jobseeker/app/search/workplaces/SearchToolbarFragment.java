/*
 * Shows a workplace search toolbar with a suggestion card under it, and reports the chosen search
 * to the hosting activity through OnSearchActionListener. newInstance packs the keyword, bounds
 * and top padding into arguments, and onCreate reads them back into fields. onViewCreated wires
 * the toolbar's navigation, typed-search, speech and text-change actions. Each text change clears
 * the card; non-empty text requests suggestions for the current bounds and fills the card with one
 * clickable row per item, while empty text shows a prompt card instead. Every search path hides
 * the keyboard, slides the scroll view out, and calls the listener only when that animation ends.
 */
package com.velvevel.jobseeker.app.search.workplaces;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.velvevel.app.Fragment;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.search.workplaces.models.Item;
import com.velvevel.jobseeker.app.search.workplaces.models.WorkplaceCollection;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.workplaces.WorkplaceService;
import com.velvevel.widget.SearchToolbarView;

import java.util.List;
import java.util.Locale;

public class SearchToolbarFragment extends Fragment {
    /**
     * Passed as the timeout argument of every WorkplaceService.getSuggestions request.
     */
    private static final int HTTP_TIMEOUT = 4;
    /**
     * Argument keys: newInstance writes them and onCreate reads them back, so the two must stay in
     * step.
     */
    private static final String BUNDLE_BOUNDS = "bundleLatLngBounds";
    private static final String BUNDLE_KEYWORD = "bundleKeyword";
    private static final String BUNDLE_PADDING_TOP = "bundlePaddingTop";

    public static final String TAG = "SearchToolbarFragment";
    /**
     * Request code for the speech recognizer; onActivityResult matches on it to tell speech
     * results from any other result.
     */
    private static final int REQUEST_SPEECH = 100;

    /**
     * Bounds sent with each suggestion request. They come from the arguments and can be replaced
     * through updateLatLngBounds.
     */
    private LatLngBounds latLngBounds;
    private String keyword;
    /**
     * Applied as the root view's top padding in onViewCreated.
     */
    private int paddingTop;

    /**
     * Set in onViewCreated and null before that, which is why onResume, onPause and the keyboard
     * helpers check it.
     */
    private SearchToolbarView searchToolbarView;
    /**
     * Stays null when the activity does not implement the interface; every search path then does
     * nothing.
     */
    private OnSearchActionListener onSearchActionListener;

    /**
     * Creates a new fragment with the given keyword, bounds and top padding as arguments
     */
    public static Fragment newInstance(String keyword, LatLngBounds latLngBounds, int paddingTop) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_BOUNDS, latLngBounds);
        bundle.putString(BUNDLE_KEYWORD, keyword);
        // The padding is boxed and stored as a Serializable Integer, and onCreate reads it back
        // with getInt.
        bundle.putSerializable(BUNDLE_PADDING_TOP, paddingTop);

        Fragment fragment = new SearchToolbarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Implementers will be called when the user performs different types of searches
     */
    public interface OnSearchActionListener {
        /**
         * Receives a new Item of type 1 for typed or spoken text, or the service's own suggestion
         * item when a row is tapped.
         */
        void onSearchAction(Item item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the activity is checked. A host that does not implement the interface leaves the
        // listener null.
        if (activity instanceof OnSearchActionListener) {
            onSearchActionListener = (OnSearchActionListener) activity;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SPEECH:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The recognizer returns candidate phrases; only the first is used. It is
                    // written into the toolbar so that the item is built from the displayed text.
                    List<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!text.isEmpty() && onSearchActionListener != null) {
                        hideSoftInputFromWindow();
                        searchToolbarView.setText(text.get(0));

                        // The listener runs only when the slide-out animation ends, so the list is
                        // already off screen when the host reacts.
                        animateScrollViewOffScreen(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {

                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                Item item = new Item();
                                item.setName(searchToolbarView.getText());
                                // Type 1 is the value the suggestion list draws with the search
                                // icon; typed searches use the same value.
                                item.setType(1);
                                onSearchActionListener.onSearchAction(item);
                            }
                        });
                    }
                }
                break;
            default:
                // Allow activity to handle any unrecognized requests
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: a null keyword and null bounds, and
        // zero padding.
        Bundle args = getArguments();
        if (args != null) {
            latLngBounds = args.getParcelable(BUNDLE_BOUNDS);
            keyword = args.getString(BUNDLE_KEYWORD);
            paddingTop = args.getInt(BUNDLE_PADDING_TOP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_workplace_search_toolbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add padding at the top
        view.setPadding(0, paddingTop, 0, 0);

        // Colors and icons are loaded once here and captured by every suggestion row built later
        // in the text listener.
        final int dividerColor = getResources().getColor(R.color.workplace_list_item_separator);
        final int whiteColor = getResources().getColor(R.color.white);
        final int highLight = getResources().getColor(R.color.workplace_list_item_line_1_highlight);

        final Drawable historyDrawable = getResources().getDrawable(R.drawable.ic_access_time_black_24dp);
        final Drawable workplaceDrawable = getResources().getDrawable(R.drawable.ic_location_on_black_24dp);
        final Drawable query = getResources().getDrawable(R.drawable.ic_search_black_24dp);

        // linearLayout holds the rows inside cardView. The card is made visible only when rows or
        // the prompt card are added.
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        final CardView cardView = (CardView) view.findViewById(R.id.workplace_suggestion_card_view);

        searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar_view);
        searchToolbarView.setText(keyword);
        // The navigation button finishes the whole activity with RESULT_CANCELED and no data, not
        // just this fragment.
        searchToolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow();
                getActivity().setResult(Activity.RESULT_CANCELED, null);
                getActivity().finish();
            }
        });
        searchToolbarView.setOnSearchActionClickListener(new SearchToolbarView.onSearchActionClickListener() {
            @Override
            public void onClick(final CharSequence charSequence) {
                // With no listener the typed search is ignored and the keyboard stays open.
                if (onSearchActionListener != null) {
                    hideSoftInputFromWindow();

                    animateScrollViewOffScreen(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            Item item = new Item();
                            item.setName(charSequence.toString());
                            item.setType(1);
                            onSearchActionListener.onSearchAction(item);
                        }
                    });
                }
            }
        });
        // Starts a free-form speech recognizer in the device's default language tag; the answer
        // arrives in onActivityResult under REQUEST_SPEECH.
        searchToolbarView.setOnSpeakActionClickListener(new SearchToolbarView.OnActionClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                // If no recognizer activity exists, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivityForResult(intent, REQUEST_SPEECH);
                } catch (ActivityNotFoundException e) {

                }
            }
        });
        searchToolbarView.setOnTextChangedListener(new SearchToolbarView.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Each change first clears the rows and hides the card, so old suggestions never
                // stay under new text while a request is running.
                final LayoutInflater inflater = LayoutInflater.from(getActivity());

                //Clear out all current views and hide card view
                linearLayout.removeAllViews();
                cardView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(charSequence)) {
                    // Kept for comparison when the response arrives, because an older request can
                    // finish after a newer one. Example: typing "ba" then "bak"; if the "ba"
                    // response comes back last, its results are dropped.
                    final String requestedText = charSequence.toString();
                    WorkplaceService.getSuggestions(charSequence.toString(), latLngBounds, HTTP_TIMEOUT, new ICallback<WorkplaceCollection>() {
                        @Override
                        public void success(WorkplaceCollection workplaceCollection) {
                            // Responses for text that is no longer in the toolbar are dropped.
                            if (!TextUtils.equals(requestedText, searchToolbarView.getText())) {
                                return;
                            }
                            if (workplaceCollection != null && workplaceCollection.getList() != null) {
                                List<Item> items = workplaceCollection.getList();

                                // An empty list leaves the card hidden, as it was already cleared
                                // when the text changed.
                                if (items.isEmpty()) {
                                    return;
                                }

                                // Show the card view
                                linearLayout.removeAllViews();
                                cardView.setVisibility(View.VISIBLE);

                                for (int i = 0; i < items.size(); i++) {
                                    final Item item = items.get(i);

                                    // Null entries get no row.
                                    if (item == null) {
                                        continue;
                                    }

                                    // Inflated against linearLayout only for its layout params;
                                    // the row is added at the end of the loop once filled in.
                                    View child = inflater.inflate(R.layout.activity_workplace_search_list_item, linearLayout, false);
                                    child.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (onSearchActionListener != null) {
                                                hideSoftInputFromWindow();

                                                animateScrollViewOffScreen(new Animation.AnimationListener() {
                                                    public void onAnimationStart(Animation animation) {

                                                    }

                                                    public void onAnimationRepeat(Animation animation) {
                                                    }

                                                    public void onAnimationEnd(Animation animation) {
                                                        // Passes the suggestion item as the service returned
                                                        // it, keeping its own type.
                                                        onSearchActionListener.onSearchAction(item);
                                                    }
                                                });
                                            }
                                        }
                                    });

                                    String line1 = item.getName();
                                    if (!TextUtils.isEmpty(line1)) {
                                        TextView text1 = (TextView) child.findViewById(R.id.text_view_1);
                                        if (text1 != null) {
                                            text1.setText(line1);
                                        }
                                    }

                                    // The second line is hidden when there is no description, so
                                    // the row shrinks to a single line.
                                    TextView text2 = (TextView) child.findViewById(R.id.text_view_2);
                                    if (!TextUtils.isEmpty(item.getDescription())) {
                                        text2.setText(item.getDescription());
                                        text2.setVisibility(View.VISIBLE);
                                    } else {
                                        text2.setText("");
                                        text2.setVisibility(View.GONE);
                                    }

                                    ImageView imageView1 = (ImageView) child.findViewById(R.id.image_view_1);
                                    // Types 0, 1 and 2 select the location, search and history
                                    // icons; any other type keeps whatever image the row layout
                                    // sets.
                                    switch (item.getType()) {
                                        case 0:
                                            imageView1.setImageDrawable(workplaceDrawable);
                                            break;
                                        case 1:
                                            imageView1.setImageDrawable(query);
                                            break;
                                        case 2:
                                            imageView1.setImageDrawable(historyDrawable);
                                            break;
                                    }

                                    View listItemViewSeparator = child.findViewById(R.id.list_item_separator);
                                    // Example: with three items, index 2 gets a white separator so
                                    // no divider shows under the last row, while indexes 0 and 1
                                    // get the divider color.
                                    if (i == items.size() - 1) {
                                        //last item in list - show a white separator
                                        listItemViewSeparator.setBackgroundColor(whiteColor);
                                    } else {
                                        listItemViewSeparator.setBackgroundColor(dividerColor);
                                    }
                                    linearLayout.addView(child);
                                }
                            }
                        }

                        @Override
                        public void failure(Exception e) {
                            // On failure the card stays hidden, as cleared at the text change, and
                            // only a warning is logged.
                            Log.w(TAG, "Call to /v1/workplaces/typeahead failed.");
                        }
                    }, getContext());
                } else {
                    //if no text in search bar show workplace card
                    linearLayout.addView(inflater.inflate(R.layout.layout_where_did_you_work_card, linearLayout, false));
                    // Empty text sends no request and shows the prompt card instead of
                    // suggestions.
                    cardView.setVisibility(View.VISIBLE);
                }
            }
        });

        //Animate scroll view on screen
        animateScrollViewOnScreen(null);
        // The keyboard is requested as soon as the view exists; onResume asks again after focusing
        // the toolbar.
        showSoftInputInWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchToolbarView != null) {
            // Pairs with unsubscribeToTextChanges in onPause, so the subscription follows the
            // resumed state.
            searchToolbarView.subscribeToTextChanges();
            searchToolbarView.setFocus();
        }
        showSoftInputInWindow();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchToolbarView != null) {
            searchToolbarView.unsubscribeToTextChanges();
        }
    }

    /**
     * Animates the scroll view off the screen
     */
    private void animateScrollViewOffScreen(Animation.AnimationListener listener) {
        // Without a view the method returns, the listener is never called, and that search is
        // dropped.
        if (getView() == null) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        anim.setAnimationListener(listener);
        // setFillAfter keeps the scroll view at its end position, off screen, once the slide-out
        // finishes instead of snapping back.
        anim.setFillAfter(true);

        ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scroll_view);
        scrollView.startAnimation(anim);
    }

    /**
     * Animates the scroll view onto the screen
     */
    private void animateScrollViewOnScreen(Animation.AnimationListener listener) {
        if (getView() == null) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        anim.setAnimationListener(listener);
        // Keeps the scroll view at its final on-screen position after the slide-in.
        anim.setFillAfter(true);

        ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scroll_view);
        scrollView.startAnimation(anim);
    }

    /**
     * Both keyboard helpers do nothing while there is no activity, no toolbar view or no edit
     * text.
     */
    private void hideSoftInputFromWindow() {
        if (getActivity() != null) {
            if (searchToolbarView != null && searchToolbarView.getEditText() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the edit text's window token, so the keyboard is hidden for the window
                // holding the toolbar.
                imm.hideSoftInputFromWindow(searchToolbarView.getEditText().getWindowToken(), 0);
            }
        }
    }

    private void showSoftInputInWindow() {
        if (getActivity() != null) {
            if (searchToolbarView != null && searchToolbarView.getEditText() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchToolbarView.getEditText(), 0);
            }
        }
    }

    /**
     * Only stores the bounds. Suggestions already shown are not refreshed, and the new bounds take
     * effect on the next text change.
     */
    public void updateLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
