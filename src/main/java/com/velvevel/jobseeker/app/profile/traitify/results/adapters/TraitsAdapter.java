/*
 * Binds personality traits to three-line rows. Each row shows the trait's badge image, its name
 * and its definition. onCreateViewHolder inflates the row, ViewHolder caches the views and makes
 * the secondary text visible, and onBindViewHolder fills them for one position. getItemCount
 * reports zero when the list is null.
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
import com.velvevel.jobseeker.models.profile.traitify.results.PersonalityTraitModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TraitsAdapter extends RecyclerView.Adapter<TraitsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<PersonalityTraitModel> personalityTraits;

    /**
     * Keeps the passed list by reference.
     */
    public TraitsAdapter(Context context, ArrayList<PersonalityTraitModel> model) {
        this.context = context;
        this.personalityTraits = model;
    }

    @Override
    public TraitsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_list_item_3_line_with_icon, parent, false);
        return new TraitsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TraitsAdapter.ViewHolder holder, int position) {
        // Skips binding when the list is null, the position is out of range or the entry is null.
        if (personalityTraits != null && personalityTraits.size() > position) {
            PersonalityTraitModel model = personalityTraits.get(position);
            if (model != null) {
                BadgeModel badge = model.getBadge();

                // Uses the badge's trait image. When the badge or the image is missing, the icon
                // is set to INVISIBLE, which keeps its space.
                if (badge != null && badge.getImageTrait() != null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(badge.getImageTrait()).into(holder.imageView);
                } else {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }

                // The name goes in the title line and the definition in the first secondary line.
                holder.textViewTitle.setText(model.getName());
                holder.secondaryText.setText(model.getDefinition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (personalityTraits != null) {
            return personalityTraits.size();
        }

        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewTitle;
        TextView secondaryText;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            textViewTitle = (TextView) itemView.findViewById(R.id.text_view_title);
            secondaryText = (TextView) itemView.findViewById(R.id.text_view_secondary_1);
            // Made visible once when the holder is created. Binding never hides it, so it stays
            // visible when the holder is reused.
            secondaryText.setVisibility(View.VISIBLE);
        }
    }

}
