/*
 * RecyclerView adapter that lists past searches. Each row shows the recent-search icon, the
 * keyword on the first line (or the "all jobs" label when the keyword is empty) and the location
 * on the second line. A click hands the row's item to an optional listener. It inflates the same
 * row layout as SuggestedSearchFieldListAdapter, but shows the second text view that the other
 * adapter hides.
 */
package com.velvevel.jobseeker.app.search.suggestions;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;

import java.util.ArrayList;

public class SuggestedSearchListAdapter extends RecyclerView.Adapter<SuggestedSearchListAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference. The adapter has no method to replace it, so changing
     * the list from outside and notifying the adapter is the only way to update rows.
     */
    private ArrayList<SuggestedSearchItem> mSearches;
    private Context mContext;
    private OnListItemClickListener onListItemClickListener;

    public interface OnListItemClickListener {
        void onClick(SuggestedSearchItem item);
    }

    public SuggestedSearchListAdapter(ArrayList<SuggestedSearchItem> data) {
        mSearches = data;
    }

    @Override
    public SuggestedSearchListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_suggested_search_item, parent, false);
        // Saved for onBindViewHolder, which needs it for the icon drawable and the "all jobs"
        // string.
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuggestedSearchListAdapter.ViewHolder holder, int position) {
        if(mSearches != null && mSearches.size() > position) {
            final SuggestedSearchItem item = mSearches.get(position);

            if(item != null) {
                holder.imageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_access_time_black_24dp));
                // Made visible on every bind, so the location line shows no matter what a row held
                // before.
                holder.textView2.setVisibility(View.VISIBLE);
                // An empty or null keyword means a location-only search, shown as the "all jobs"
                // label.
                final String keyword = !TextUtils.isEmpty(item.getKeyword()) ? item.getKeyword() : mContext.getString(R.string.all_jobs);
                holder.textView1.setText(keyword);
                holder.textView2.setText(item.getLocation());
            }

            // This sits outside the null check on item, so a null entry still gets a listener,
            // which passes null to onClick.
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

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, matching the guard in onBindViewHolder.
        return mSearches != null ? mSearches.size() : 0;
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
        }
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }
}
