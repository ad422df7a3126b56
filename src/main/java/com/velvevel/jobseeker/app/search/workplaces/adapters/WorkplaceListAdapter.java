/*
 * Shows workplace items as rows in a RecyclerView and reports row taps to one registered listener.
 * Items arrive through setCollection, which copies a map's values into the list that getItemCount
 * and onBindViewHolder read. Each row is inflated from one layout that holds a name and a
 * description, with the whole frame as the tap target. The listener should be set before rows are
 * bound, because binding attaches a click handler only when a listener is present.
 */
package com.velvevel.jobseeker.app.search.workplaces.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.search.workplaces.models.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkplaceListAdapter extends RecyclerView.Adapter<WorkplaceListAdapter.ViewHolder> {

	private OnListItemClickListener onListItemClickListener;
	/**
	 * Stays null until setCollection receives a non-empty map, and until then getItemCount reports
	 * 0.
	 */
	private ArrayList<Item> workplaces;

	public WorkplaceListAdapter() {
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public FrameLayout frameLayout;
		public TextView textView1;
		public TextView textView2;
		public ImageView imageView1;

		public ViewHolder(View itemView) {
			super(itemView);

			frameLayout = (FrameLayout)itemView.findViewById(R.id.frame_layout);
			imageView1 = (ImageView)itemView.findViewById(R.id.image_view_1);
			textView1 = (TextView)itemView.findViewById(R.id.text_view_1);
			textView2 = (TextView)itemView.findViewById(R.id.text_view_2);
		}
	}

	@Override
	public WorkplaceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.fragment_company_list_item, parent, false);

		return new WorkplaceListAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final WorkplaceListAdapter.ViewHolder holder, int position) {

		// Skips binding when no list is loaded or the position is past its end, so the row keeps
		// whatever it showed before.
		if(workplaces != null && workplaces.size() > position) {
			final Item item = workplaces.get(position);

			if(item != null) {
				holder.textView1.setText(item.getName());
				holder.textView2.setText(item.getDescription());

				// A row bound while no listener is set gets no click handler, so a listener set
				// later only reaches rows bound after that.
				if(onListItemClickListener != null) {
					holder.frameLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onListItemClickListener.onClick(item);
						}
					});
				}
			}
		}
	}

	@Override
	public int getItemCount() {

		if(workplaces != null) {
			return workplaces.size();
		} else {
			return 0;
		}
	}

	public void setCollection(HashMap<String, Item> items) {

		// A null or empty map leaves the current list and display unchanged.
		if(items != null && !items.isEmpty()) {
			// HashMap values have no defined order, so row order need not match the order the
			// items were added.
			workplaces = new ArrayList<>(items.values());
			notifyDataSetChanged();
		}
	}

	public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
		this.onListItemClickListener = onListItemClickListener;
	}

	public interface OnListItemClickListener {

		void onClick(Item item);
	}
}
