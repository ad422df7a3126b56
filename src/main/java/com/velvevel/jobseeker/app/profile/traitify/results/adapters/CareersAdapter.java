/*
 * Binds career matches to card rows. Each card shows a circle-cropped picture, the career's title
 * and description, its degree, a match rate text and a progress bar. onCreateViewHolder inflates
 * the card, ViewHolder caches its six views, and onBindViewHolder fills them for one position. The
 * degree, match rate and progress depend on the career having an experience level.
 */
package com.velvevel.jobseeker.app.profile.traitify.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.profile.traitify.results.CareerMatchModel;
import com.velvevel.jobseeker.models.profile.traitify.results.CareerModel;
import com.velvevel.jobseeker.models.profile.traitify.results.ExperienceLevelModel;
import com.velvevel.view.image.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CareersAdapter extends RecyclerView.Adapter<CareersAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CareerMatchModel> careerMatches;

    /**
     * Keeps the passed list by reference. The context is used to build the match rate text.
     */
    public CareersAdapter(Context context, ArrayList<CareerMatchModel> model) {
        this.context = context;
        this.careerMatches = model;
    }

    @Override
    public CareersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_traitify_career_card, parent, false);
        return new CareersAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CareersAdapter.ViewHolder holder, int position) {
        // Skips binding when the list is null or the position is out of range.
        if (careerMatches != null && careerMatches.size() > position) {
            CareerMatchModel model = careerMatches.get(position);
            // A row is filled only when both the match and its career exist.
            if (model != null && model.getCareer() != null) {
                CareerModel career = model.getCareer();

                // Without a picture URL the image is set to INVISIBLE, which keeps its space in
                // the card.
                if (career.getPictureUrl() != null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    // CircleTransform is applied by Picasso before the image is shown.
                    Picasso.get().load(career.getPictureUrl()).transform(new CircleTransform()).into(holder.imageView);
                } else {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }

                holder.textView1.setText(career.getTitle());
                holder.textView2.setText(career.getDescription());

                ExperienceLevelModel experienceLevel = career.getExperienceLevel();

                // The degree, match rate and progress are written only when an experience level
                // exists. Otherwise these views are cleared.
                if (experienceLevel != null) {
                    holder.textView3.setText(experienceLevel.getDegree());

                    // The match score is rounded to a whole percent and used for both the text and
                    // the progress bar. For example, 67.4 becomes 67, giving the match_rate string
                    // followed by " 67%" and a progress of 67.
                    int round = (int) Math.round(model.getScore());

                    // A score that rounds to zero or below leaves textView4 empty.
                    if (round > 0) {
                        holder.textView4.setText(context.getString(R.string.match_rate) + " " + String.valueOf(round) + "%");
                    } else {
                        // For example, a score of 0.4 rounds to 0, so no match rate text is shown
                        // and the progress bar is set to 0.
                        holder.textView4.setText("");
                    }

                    holder.progressBar.setProgress(round);
                } else {
                    // Clears these views so a recycled card does not keep the previous career's
                    // degree, rate or progress.
                    holder.textView3.setText("");
                    holder.textView4.setText("");
                    holder.progressBar.setProgress(0);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (careerMatches != null) {
            return careerMatches.size();
        }

        return 0;
    }

    /**
     * Finds the card's views once at creation, so binding only sets their values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            textView1 = (TextView) itemView.findViewById(R.id.text_view_1);
            textView2 = (TextView) itemView.findViewById(R.id.text_view_2);
            textView3 = (TextView) itemView.findViewById(R.id.text_view_3);
            textView4 = (TextView) itemView.findViewById(R.id.text_view_4);
        }
    }

}
