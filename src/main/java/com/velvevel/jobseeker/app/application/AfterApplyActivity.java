/*
 * Shows a list of jobs after an application. onCreate either restores the JobCollectionModel from
 * saved state or shows a spinner and runs an AfterApplyRequest asynchronously. The result reaches
 * handleAfterApply, which addBroadcastReceiverMappings registers under the AfterApplyRequest
 * class. On success the model is stored and the job views are built. On error, or when
 * action_0_block is tapped, the activity opens ApplicationStatusActivity and finishes.
 */
package com.velvevel.jobseeker.app.application;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.activities.ApplicationStatusActivity;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobImage;
import com.velvevel.jobseeker.services.jobs.AfterApplyRequest;
import com.velvevel.jobseeker.services.jobs.JobsService;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.service.ServiceCallback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class AfterApplyActivity extends Activity
{
  /**
   * Bundle key under which the model survives recreation.
   */
  private static final String JOB_COLLECTION = "jobCollection";
  /**
   * Stays null until the request succeeds or state is restored, and initializeViews draws nothing
   * while it is null.
   */
  private JobCollectionModel jobCollectionModel;
  
  private ServiceCallback<JobCollectionModel> handleAfterApply = new ServiceCallback<JobCollectionModel>(JobCollectionModel.class)
  {
    @Override
    public void handleSuccessResult(JobCollectionModel response)
    {
      // The spinner is hidden before the model is stored and the views are built.
      hideSpinner();
      jobCollectionModel = response;
      initializeViews();
    }
    
    @Override
    public void handleErrorResult(Exception exception)
    {
      // On failure there is no list to show, so the flow moves straight to the status screen.
      hideSpinner();
      Intent intent = new Intent(AfterApplyActivity.this, ApplicationStatusActivity.class);
      startActivity(intent);
      AfterApplyActivity.this.finish();
    }
  };
  
  @Override
  protected int getContentView()
  {
    return R.layout.activity_after_apply;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    LinearLayout zeroBlock = (LinearLayout)findViewById(R.id.action_0_block);
    zeroBlock.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(AfterApplyActivity.this, ApplicationStatusActivity.class);
        startActivity(intent);

        // Finishing removes this screen from the back stack, so Back from the status screen does
        // not return here.
        AfterApplyActivity.this.finish();
      }
    });

    // With saved state the stored model is reused and no request is sent.
    if (savedInstanceState != null)
    {
      jobCollectionModel = (JobCollectionModel) savedInstanceState.getSerializable(JOB_COLLECTION);
    }
    else
    {
      showSpinner();
      AfterApplyRequest afterApplyRequest = JobsService.getJobsForAfterApply();
      runAsyncServiceRequest(afterApplyRequest);
    }

    // On a fresh start the model is still null here, so this call is a no-op and the views are
    // built by the success callback instead; on restore, it builds them at once.
    initializeViews();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // The model is stored before super runs.
    outState.putSerializable(JOB_COLLECTION, jobCollectionModel);
    super.onSaveInstanceState(outState);
  }

  private void initializeViews()
  {
    if (jobCollectionModel != null)
    {
      LinearLayout afterApplyBlock = (LinearLayout) findViewById(R.id.after_apply_block);
      final LinearLayout jobBlock = (LinearLayout) findViewById(R.id.job_block);

      // Both containers must exist, because rows go into jobBlock and afterApplyBlock is the part
      // that becomes visible.
      if (afterApplyBlock != null && jobBlock != null)
      {
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        for (final JobDetailModel jobDetailModel : jobCollectionModel.getList())
        {
          // With a null root, the attachToRoot flag is ignored, so the row is returned detached
          // and is added to jobBlock below.
          FrameLayout view = (FrameLayout) layoutInflater.inflate(R.layout.item_after_apply, null, true);

          if (view!=null)
          {
            view.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                // Each row opens the detail screen for its own job, passing "After Apply" as the
                // source label.
                JobDetailActivity.start(AfterApplyActivity.this, jobDetailModel, "After Apply");
              }
            });

            TextView company = (TextView) view.findViewById(R.id.company);

            // A null or empty company leaves the layout's own text in place, as do the title and
            // logo checks.
            if (company != null && !StringUtilities.isNullOrEmpty(jobDetailModel.getCompany()))
            {
              company.setText(jobDetailModel.getCompany());
            }

            TextView jobTitle = (TextView) view.findViewById(R.id.job_title);

            if (jobTitle != null && !StringUtilities.isNullOrEmpty(jobDetailModel.getJobTitle()))
            {
              jobTitle.setText(jobDetailModel.getJobTitle());
            }

            ImageView logo = (ImageView) view.findViewById(R.id.logo);
            JobImage searchResultImage = jobDetailModel.getImage();

            if (logo != null && searchResultImage != null && !StringUtilities.isNullOrEmpty(searchResultImage.getLogo()))
            {
              // Picasso loads the logo asynchronously into the row's ImageView.
              Picasso.get().load(searchResultImage.getLogo()).into(logo);
            }

            jobBlock.addView(view);
          }
        }

        // The block is shown only after all rows are added.
        afterApplyBlock.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings)
  {
    // This mapping is what routes the AfterApplyRequest result to handleAfterApply.
    mappings.put(AfterApplyRequest.class, this.handleAfterApply);
  }
}
