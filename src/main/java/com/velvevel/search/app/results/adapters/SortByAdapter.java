/*
 * Shows sort options as rows, each with a label and a check image that is visible only on the
 * selected option. Row clicks are sent on through itemClicks as option-and-position pairs. The
 * selection state is kept in the SortByOption objects themselves: selectOption clears every flag
 * and then sets one. Both getSelected lookups return the first selected option's name, or null
 * when no option is selected.
 */
package com.velvevel.search.app.results.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velvevel.jobseeker.R;
import com.velvevel.search.app.results.models.convenience.SortByOption;
import com.velvevel.search.app.results.models.convenience.SortByOptionAndPosition;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SortByAdapter
        extends RecyclerView.Adapter<SortByAdapter.ViewHolder>
{
    /**
     * setOptions replaces this with the caller's own list, so changes the caller makes to that
     * list show up here.
     */
    private List<SortByOption> mOptions = new ArrayList<>();
    /**
     * One subject fed by every row's click stream, so a subscriber sees clicks from all holders.
     */
    private PublishSubject<SortByOptionAndPosition> itemClicks = PublishSubject.create();

    public SortByAdapter() {
        super();
    }

    @Override
    public int getItemCount()
    {
        return mOptions.size();
    }

    @Override
    public SortByAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.facet_item, parent, false);
        ViewHolder viewholder = new ViewHolder(row);

        // Each row's clicks stop when the parent detaches. Clicks on a holder with NO_POSITION are
        // dropped. The map reads the current adapter position, so a reused holder reports the
        // option it shows now.
        RxView.clicks(row)
                .takeUntil(RxView.detaches(parent))
                .filter(v -> viewholder.getAdapterPosition() != RecyclerView.NO_POSITION)
                .map(v ->  new SortByOptionAndPosition(mOptions.get(viewholder.getAdapterPosition()), viewholder.getAdapterPosition()))
                .subscribe(itemClicks);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(SortByAdapter.ViewHolder holder, int position)
    {
        holder.bindItem(mOptions.get(position));
    }

    public Observable<SortByOptionAndPosition> itemClicks() {
        return itemClicks;
    }

    /**
     * Returns null rather than throwing when index is at or past the end of the list.
     */
    public SortByOption getOption(int index){
        if (mOptions.size() > index){
            return mOptions.get(index);
        }else{
            return null;
        }
    }

    public void setOptions(List<SortByOption> options){
        mOptions = options;
        notifyDataSetChanged();
    }

    /**
     * Any row's check may change, so the whole list is refreshed; an out-of-range index throws
     * from List.get.
     */
    public void selectOption(int index){
        for(SortByOption option : mOptions){
            option.setSelected(false);
        }

        mOptions.get(index).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Only one row changes, so only that row is refreshed; other selections are left as they are.
     */
    public void deselectOption(int index){
        mOptions.get(index).setSelected(false);
        notifyItemChanged(index);
    }

    /**
     * Returns the display name of the first selected option, or null when none is selected.
     */
    public String getSelectedDisplayValue(){
        for(SortByOption option : mOptions){
            if (option.isSelected()){
                return option.getOptionDisplayName();
            }
        }
        return null;
    }

    /**
     * Same lookup as getSelectedDisplayValue, but returns the option's name.
     */
    public String getSelectedValue(){
        for(SortByOption option : mOptions){
            if (option.isSelected()){
                return option.getOptionName();
            }
        }
        return null;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTextView;
        private ImageView mImageView;

        ViewHolder(View view) {
            super(view);
            mTextView = (TextView)view.findViewById(R.id.text_view_1);
            mImageView = (ImageView)view.findViewById(R.id.image_view_1);
        }

        void bindItem(SortByOption item){
            mTextView.setText(item.getOptionDisplayName());
            // INVISIBLE keeps the image's space, so selected and unselected rows share the same
            // layout.
            mImageView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }

    }


}
