/*
 * Binds a list of personality types to one-line rows. Each row shows the type's breakdown badge
 * image, its name and its score rounded out of 100. onCreateViewHolder inflates the row,
 * ViewHolder caches its three views, and onBindViewHolder fills them for one position.
 * getItemCount reports zero for a null list.
 */
package com.velvevel.jobseeker.app.profile.traitify.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.profile.traitify.results.BadgeModel;
import com.velvevel.jobseeker.models.profile.traitify.results.PersonalityTypeModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BreakdownAdapter extends RecyclerView.Adapter<BreakdownAdapter.ViewHolder> {
    private Context context;
    private ArrayList<PersonalityTypeModel> personalityTypes;

    /**
     * Keeps the passed list by reference, so the rows reflect that list object.
     */
    public BreakdownAdapter(Context context, ArrayList<PersonalityTypeModel> model) {
        this.context = context;
        this.personalityTypes = model;
    }

    @Override
    public BreakdownAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_list_item_1_line_with_icon, parent, false);
        return new BreakdownAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BreakdownAdapter.ViewHolder holder, int position) {
        // Skips binding when the list is null, the position is out of range or the entry is null.
        if (personalityTypes != null && personalityTypes.size() > position) {
            PersonalityTypeModel model = personalityTypes.get(position);
            if (model != null) {
                BadgeModel badge = model.getBadge();

                // A missing badge or image hides the icon with INVISIBLE, which keeps its space so
                // the text stays aligned with the other rows.
                if (badge != null && badge.getImageBreakdown() != null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(badge.getImageBreakdown()).into(holder.imageView);
                } else {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }

                holder.textView1.setText(model.getName());

                // A score of 72.5, for example, rounds to 73 and is shown as "73/100".
                long round = Math.round(model.getScore());

                String score = round + "/100";
                holder.textView2.setText(score);
                // The score view is made visible on every bind.
                holder.textView2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (personalityTypes != null) {
            return personalityTypes.size();
        }

        return 0;
    }

    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView1;
        TextView textView2;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            textView1 = (TextView) itemView.findViewById(R.id.text_view_1);
            textView2 = (TextView) itemView.findViewById(R.id.text_view_2);
        }
    }

}
