package com.velvevel.jobseeker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.onboarding.OnboardingItem;

import java.util.ArrayList;

/**
 * This is the adapter for the icon grids throughout the
 * onboarding flow.
 */
public class OnboardingGridviewAdapter extends BaseAdapter {
    /**
     * The current icon grid
     */
    public ArrayList<OnboardingItem> gridArray = new ArrayList<>();

    /**
     * Get the number of items in the list
     *
     * @return The number of items in the list
     */
    public int getCount() {
        if (gridArray != null)
            return gridArray.size();
        return 0;
    }

    /**
     * Get the item at the index of the list
     *
     * @param i The list index
     * @return The item associated with the list index
     */
    @Override
    public Object getItem(int i) {
        return gridArray.get(i);
    }

    /**
     * Get a unique id for each item based on its location in list
     *
     * @param i The location in the list
     * @return The unique id based on the location in the list
     */
    public long getItemId(int i) {
        // The id is just the position, so it does not stay with an item if the list changes order.
        return i;
    }

    /**
     * This sets the view that exists every time a new grid item is seen
     *
     * @param position    The location in list
     * @param convertView The current view that exists
     * @param parent      The parent view group
     * @return The view for each item in the list
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        OnboardingItem item = gridArray.get(position);

        // A row is inflated only when there is nothing to recycle. The holder is stored in the tag
        // so later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_onboarding_gridview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text and icon are set on every bind because a recycled view may still show another item.
        viewHolder.text.setText(item.getDisplayString());

        setImage(item, viewHolder);

        return convertView;
    }

    /**
     * This method sets the icon for the grid item depending on the
     * item's selected state. This is determined by whether the item
     * has been clicked.
     *
     * @param item       The item being represented by a grid
     * @param viewHolder The view holder for the current view
     */
    public void setImage(OnboardingItem item, ViewHolder viewHolder) {
        // Only a select state of 1 counts as selected. Any other value shows the outline icon.
        if (item.getSelectState() == 1) {
            viewHolder.image.setImageResource(item.getImageFilled());
        } else {
            viewHolder.image.setImageResource(item.getImageOutline());
        }
    }

    /**
     * This method goes through the icon grid and returns a list of all items that are selected
     *
     * @return A list of search criteria for company industries and shift time
     */
    public ArrayList<String> getSelectedItems() {
        // Returns the search strings in grid order. The list is empty, never null, when nothing is
        // selected.
        ArrayList<String> selectedItems = new ArrayList<>();

        for (OnboardingItem i : gridArray) {
            // Uses the same selected rule as setImage, so the returned items match the filled
            // icons.
            if (i.getSelectState() == 1) {
                selectedItems.add(i.getSearchString());
            }
        }

        return selectedItems;
    }

    /**
     * This is the view for a grid item. The view contains the icon and text for the item.
     */
    public static class ViewHolder {
        ImageView image;
        TextView text;

        public ViewHolder(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.onboarding_item_image);
            text = (TextView) itemView.findViewById(R.id.onboarding_item_text);
        }
    }
}
