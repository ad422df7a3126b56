/*
 * RecyclerView adapter for the suggestion rows under a search field. Each row gets an icon chosen
 * by the item's type, the item's text with matches of the current matching text coloured, and a
 * click that hands the item to an optional listener. setSearches replaces the data with a copy,
 * updates the matching text and redraws every row. Focus decides whether an empty value is shown
 * as the "all jobs" label. The second text line of the shared row layout is hidden.
 */
package com.velvevel.jobseeker.app.search.suggestions;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;

import java.util.ArrayList;

public class SuggestedSearchFieldListAdapter extends RecyclerView.Adapter<SuggestedSearchFieldListAdapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, while setSearches stores a copy.
     */
    private ArrayList<SuggestedSearchFieldItem> mSearches;
    /**
     * Taken from the parent in onCreateViewHolder, and used while binding for drawables, strings
     * and the highlight colour.
     */
    private Context mContext;
    private OnListItemClickListener onListItemClickListener;

    /**
     * Only the value 1 has an effect here: it makes an item with an empty value display the "all
     * jobs" string.
     */
    private int mFocus;
    /**
     * Text to colour in each row; null or empty turns highlighting off.
     */
    private String mMatchingText;

    public interface OnListItemClickListener {
        void onClick(SuggestedSearchFieldItem item);
    }

    public SuggestedSearchFieldListAdapter(ArrayList<SuggestedSearchFieldItem> data, String matchingText) {
        mSearches = data;
        setMatchingText(matchingText);
    }

    public int getFocus() {
        return mFocus;
    }

    public void setFocus(int focus) {
        mFocus = focus;
    }

    public String getMatchingText() {
        return mMatchingText;
    }

    public void setMatchingText(String mMatchingText) {
        this.mMatchingText = mMatchingText;
    }

    @Override
    public SuggestedSearchFieldListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_suggested_search_item, parent, false);
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuggestedSearchFieldListAdapter.ViewHolder holder, int position) {
        // Ignores positions past the end of the list instead of throwing.
        if(mSearches != null && mSearches.size() > position) {
            final SuggestedSearchFieldItem item = mSearches.get(position);

            if(item != null) {
                // 1: keyword autocomplete, 2: recent search, 3: location
                switch (item.getType()) {
                    case 1:
                        holder.imageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_search_black_24dp));
                        break;
                    case 2:
                        holder.imageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_access_time_black_24dp));
                        break;
                    case 3:
                        holder.imageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_location_on_black_24dp));
                        break;
                }

                String text;
                if(getFocus() == 1 && TextUtils.isEmpty(item.getValue())) {
                    text = mContext.getResources().getString(R.string.all_jobs);
                } else {
                    text = item.getValue();
                }

                applyHighlightToMatchingText(holder, text, getMatchingText());

                // The listener is read at bind time, so setting it later only affects rows bound
                // afterwards.
                if (onListItemClickListener != null) {
                    holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onListItemClickListener.onClick(item);
                        }
                    });
                }
            }
        }
    }

    /**
     * Empty text clears the TextView. A null or empty matchingText sets plain text.
     */
    private void applyHighlightToMatchingText(SuggestedSearchFieldListAdapter.ViewHolder holder, String text, String matchingText) {

        if(!TextUtils.isEmpty(text)) {
            TextView tv = holder.textView1;
            if(matchingText != null && matchingText.length() > 0) {
                int highlightColor = mContext.getResources().getColor(R.color.workplace_list_item_line_1_highlight);
                ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);

                SpannableString spannable = new SpannableString(text);

                // A result of -1 (no match) skips the loop and shows the text uncoloured. Example:
                // text "Java Dev Java" with "java" colours 0 to 4, and the next match at 9 lies
                // beyond 0+4, so it stays plain. With "aaa" and "aa", spans cover 0 to 2 and then
                // 1 to 2.
                int indexStart = text.toLowerCase().indexOf(matchingText.toLowerCase());
                int firstIndex = indexStart;

                // Only matches starting within the first match's range are highlighted
                while (indexStart >= 0 && indexStart <= firstIndex + matchingText.length()) {
                    // The first match uses the span created above and each later match gets a new
                    // one, because setting an already attached span object on a Spannable only
                    // moves it.
                    spannable.setSpan(indexStart == firstIndex ? span : new ForegroundColorSpan(highlightColor), indexStart, firstIndex + matchingText.length(), 0);
                    indexStart = text.toLowerCase().indexOf(matchingText.toLowerCase(), indexStart + 1);
                }

                tv.setText(spannable);
            } else {
                tv.setText(text);
            }
        } else {
            holder.textView1.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return mSearches != null ? mSearches.size() : 0;
    }

    /**
     * Copies the incoming list, so later edits to the caller's list do not reach the adapter; a
     * null or empty input gives an empty list. notifyDataSetChanged then rebinds every row with
     * the new matching text.
     */
    public void setSearches(ArrayList<SuggestedSearchFieldItem> searches, String matchingText) {
        mSearches = new ArrayList<>();
        if(searches != null && !searches.isEmpty()) {
            mSearches.addAll(searches);
        }

        setMatchingText(matchingText);

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public ImageView imageView1;
        public TextView textView1;
        public TextView textView2;

        public ViewHolder(View v) {
            super(v);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.relative_layout);
            imageView1 = (ImageView) v.findViewById(R.id.image_view_1);
            textView1 = (TextView) v.findViewById(R.id.text_view_1);
            textView2 = (TextView) v.findViewById(R.id.text_view_2);
            // Hidden for every row of this adapter; SuggestedSearchListAdapter inflates the same
            // layout and shows this view.
            textView2.setVisibility(View.GONE);
        }
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }
}
