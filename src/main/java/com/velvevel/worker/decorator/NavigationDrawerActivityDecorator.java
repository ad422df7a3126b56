/*
 * Attaches a navigation drawer to an AppCompatActivity whose layout holds a content block, a
 * drawer, a profile header and one row per destination. The activity forwards its lifecycle to
 * this object. onContentViewSet inflates the page into the content block. onCreate wires the
 * drawer toggle and the row click handlers and highlights the current row. onPostCreate syncs the
 * toggle. onResume refreshes the header and subscribes to streams that update the name, image and
 * badge counts, and onPause clears those subscriptions. onCreate must run before every callback
 * except getContentView and onContentViewSet, because it sets the drawer, toggle, analytics and
 * view fields the others read.
 */
package com.velvevel.worker.decorator;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.ApplicationStatusActivity;
import com.velvevel.jobseeker.activities.DailyJobActivity;
import com.velvevel.jobseeker.activities.SavedPostingsActivity;
import com.velvevel.jobseeker.activities.SearchIntentHelper;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.app.debug.DebugActivity;
import com.velvevel.jobseeker.app.profile.ModuleCoordinator;
import com.velvevel.jobseeker.app.profile.ProfileReviewActivity;
import com.velvevel.jobseeker.app.settings.SettingsActivity;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.services.jobseeker.DailyJobService;
import com.velvevel.jobseeker.utilities.BlurTransformation;
import com.velvevel.view.image.CircleTransform;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NavigationDrawerActivityDecorator
        implements IActivityDecorator, NavigationView.OnNavigationItemSelectedListener {

    private AppCompatActivity mActivity;
    /**
     * Id of the Toolbar handed to the drawer toggle in onCreate; the shown constructor always
     * fills it from an int.
     */
    private Integer mToolbarId;
    private DrawerLayout mDrawerLayout;
    /**
     * Sign-in row; onResume shows it only while no cached job seeker exists.
     */
    private LinearLayout mSignInItem;
    /**
     * The placeholder and the real name view are toggled together, so exactly one of them is
     * visible after setJobSeekerText or setProfileNamePlaceHolderText runs.
     */
    private TextView mProfileNamePlaceHolderView;
    private TextView mProfileNameView;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    /**
     * The screen this activity represents: its row is highlighted in onCreate, and tapping that
     * row only closes the drawer instead of starting the activity again.
     */
    private NavigationDrawerItem mNavigationDrawerItem;
    /**
     * Created in onCreate; logFirebaseEvent dereferences it, which is safe because the click
     * handlers that call it are also registered there.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    //region Constructors

    public NavigationDrawerActivityDecorator(AppCompatActivity activity, NavigationDrawerItem navigationDrawerItem, int toolbarId) {

        mActivity = activity;
        mNavigationDrawerItem = navigationDrawerItem;
        this.mToolbarId = toolbarId;
    }

    //endregion

    //region IActivityDecorator Methods

    //add the block layout content view to the base block
    @Override
    public void onContentViewSet(int layoutResID) {
        // content_block must already exist in the layout set from getContentView; attachToRoot
        // true adds the inflated page as a child of that frame.
        FrameLayout contentBlock = (FrameLayout) mActivity.findViewById(R.id.content_block);
        mActivity.getLayoutInflater().inflate(layoutResID, contentBlock, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity.getApplicationContext());
        // The drawer found here is used by every click handler, by onBackPressed and by the
        // toggle, so the layout must contain drawer_layout.
        mDrawerLayout = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);

        // With a toolbar the toggle draws its indicator in that toolbar; otherwise it drives the
        // action bar's home button.
        if (mToolbarId != null) {
            Toolbar toolbar = (Toolbar) mActivity.findViewById(mToolbarId);

            mActionBarDrawerToggle = new DrawerToggleListener(mActivity, mDrawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);

        } else {
            mActionBarDrawerToggle = new DrawerToggleListener(mActivity, mDrawerLayout,
                R.string.open_drawer, R.string.close_drawer);
        }

        //receives drawer state changes for the NavigationDrawer
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

        ActionBar actionBar = mActivity.getSupportActionBar();

        // Enabling home and up makes the action bar show the button the toggle uses to open and
        // close the drawer.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        final RelativeLayout drawerHeader = (RelativeLayout) mActivity.findViewById(R.id.drawer_header);
        drawerHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Records "View Profile" as the session's event intent before the profile screen
                // opens.
                Services.getSessionService().setEventIntent(mActivity.getBaseContext(), "View Profile");

                logFirebaseEvent("profile");

                mActivity.startActivity(new Intent(mActivity.getBaseContext(), ProfileReviewActivity.class));
                mDrawerLayout.closeDrawers();
            }
        });


        final LinearLayout applicationsItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_applications);
        applicationsItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Skipped for the current screen so tapping its own row does not stack a duplicate
                // activity; the drawer closes either way.
                if (mNavigationDrawerItem != NavigationDrawerItem.APPLICATION_STATUS) {
                    logFirebaseEvent("application_status");

                    mActivity.startActivity(new Intent(mActivity, ApplicationStatusActivity.class));
                }

                mDrawerLayout.closeDrawers();
            }
        });

        final LinearLayout dailyJobsItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_daily_jobs);
        dailyJobsItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mNavigationDrawerItem != NavigationDrawerItem.DAILY_JOBS) {
                    logFirebaseEvent("daily_jobs");

                    mActivity.startActivity(new Intent(mActivity, DailyJobActivity.class));
                }

                mDrawerLayout.closeDrawers();
            }
        });

        final LinearLayout savedJobsItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_saved_jobs);
        savedJobsItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mNavigationDrawerItem != NavigationDrawerItem.SAVED_JOBS) {
                    logFirebaseEvent("saved_job");

                    mActivity.startActivity(new Intent(mActivity, SavedPostingsActivity.class));
                }

                mDrawerLayout.closeDrawers();
            }
        });

        final LinearLayout searchItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_search);
        searchItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNavigationDrawerItem != NavigationDrawerItem.SEARCH) {
                    logFirebaseEvent("search");

                    mActivity.startActivity(new SearchIntentHelper().getSearchIntent(mActivity));
                }

                mDrawerLayout.closeDrawers();
            }
        });

        final LinearLayout settingsItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_settings);
        settingsItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNavigationDrawerItem != NavigationDrawerItem.SETTINGS) {
                    // The Placement strings differ in case and form ("saved_job", "Settings"), so
                    // renaming any of them changes the values reported under tap_side_nav.
                    logFirebaseEvent("Settings");

                    // Request code 2000 is returned to the hosting activity's onActivityResult
                    // when settings finishes.
                    mActivity.startActivityForResult(new Intent(mActivity, SettingsActivity.class), 2000);
                }

                mDrawerLayout.closeDrawers();
            }
        });

        // Always wired; whether the row is visible is decided on every onResume.
        LinearLayout debugItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_debug);
        debugItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity.getBaseContext(), DebugActivity.class));
                mDrawerLayout.closeDrawers();
            }
        });

        mSignInItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_sign_in);
        mSignInItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code lets the hosting activity tell that a sign-in was started from
                // the drawer.
                mActivity.startActivityForResult(new Intent(mActivity, AuthenticationSelectionActivity.class), AuthenticationSelectionActivity.SIGN_IN_FROM_NAV_DRAWER);
                mDrawerLayout.closeDrawers();
            }
        });

        // MESSAGING and UNKNOWN match no branch, so no row is highlighted for them.
        if (mNavigationDrawerItem == NavigationDrawerItem.SEARCH) {
            setHighlight(R.id.drawer_action_search, R.id.drawer_search_icon, R.id.drawer_search_text);
        } else if (mNavigationDrawerItem == NavigationDrawerItem.SAVED_JOBS) {
            setHighlight(R.id.drawer_action_saved_jobs, R.id.drawer_saved_jobs_icon, R.id.drawer_saved_jobs_text);
        } else if (mNavigationDrawerItem == NavigationDrawerItem.APPLICATION_STATUS) {
            setHighlight(R.id.drawer_action_applications, R.id.drawer_applications_icon, R.id.drawer_applications_text);
        } else if (mNavigationDrawerItem == NavigationDrawerItem.DAILY_JOBS) {
            setHighlight(R.id.drawer_action_daily_jobs, R.id.drawer_daily_jobs_icon, R.id.drawer_daily_jobs_text);
        } else if (mNavigationDrawerItem == NavigationDrawerItem.SETTINGS) {
            setHighlight(R.id.drawer_action_settings, R.id.drawer_settings_icon, R.id.drawer_settings_text);
        }

        // Looked up here so setJobSeekerText and setProfileNamePlaceHolderText can swap their
        // visibility later.
        mProfileNameView = (TextView) mActivity.findViewById(R.id.profile_name);
        mProfileNamePlaceHolderView = (TextView) mActivity.findViewById(R.id.profile_name_placeholder);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // sync the toggle indicator with the drawer's restored state
        mActionBarDrawerToggle.syncState();
    }
    //endregion
    @Override
    public boolean onBackPressed() {
        boolean result = false;

        // close the drawer if it is open and report the back press as handled
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
            result = true;
        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // forward configuration changes to the drawer toggle
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {

        setProfileHeaderAndCounts();

        // No cached job seeker is treated as signed out, which is when the sign-in row is shown.
        if (Services.getJobSeekerService().getCachedJobSeeker(mActivity) == null) {
            mSignInItem.setVisibility(View.VISIBLE);
        } else {
            mSignInItem.setVisibility(View.GONE);
        }

        // Rechecked on each resume so a debug setting changed elsewhere takes effect when the user
        // returns.
        LinearLayout debugItem = (LinearLayout) mActivity.findViewById(R.id.drawer_action_debug);
        if (DebugService.isDebugInfoEnabled(mActivity.getApplicationContext())) {
            debugItem.setVisibility(View.VISIBLE);
        } else {
            debugItem.setVisibility(View.GONE);
        }

        // The badge shows the size of the emitted id list: 3 saved ids show "3", and an empty list
        // hides the badge.
        disposable.add(Services.getSavedPostingCoordinator()
                .savedPostingIdStream()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> savedPostings) throws Exception {
                        setSavedJobCount(savedPostings.size());
                    }
                })
        );

        // The emitted URL is not used; any emission triggers a full header reload from the job
        // seeker service.
        disposable.add(ModuleCoordinator.INSTANCE.profileImageLoadStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String profileImageUrl) throws Exception {
                        setProfileHeaderAndCounts();
                    }
                }));

        // Like the image stream, any changed job seeker reloads the whole header rather than
        // applying the emitted value.
        disposable.add(NavigationDrawerCoordinator.INSTANCE.changedJobSeekerStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangedJobSeeker>() {

                    @Override
                    public void accept(ChangedJobSeeker changedJobSeeker) throws Exception {
                        setProfileHeaderAndCounts();
                    }
                }));

        // Pushes the new count straight into the daily jobs badge, with the same hide-on-zero
        // rule.
        disposable.add(NavigationDrawerCoordinator.INSTANCE.changedDailyJobCount()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer newDailyJobCount) throws Exception {
                        setDailyJobCount(newDailyJobCount);
                    }
                }));
    }

    /**
     * Holds the four subscriptions made in onResume. clear() disposes them but leaves the
     * container usable, so the next onResume can add a fresh set.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onPause() {
        // Without clearing, each resume would stack another set of subscriptions that keep
        // updating views while the activity is paused.
        disposable.clear();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Returning false leaves the selected menu item unmarked; navigation is done by the row
        // click handlers, not the menu.
        mDrawerLayout.closeDrawers();

        return false;
    }

    /**
     * Toggle that also switches the status bar icon style and keeps the drawer view in front while
     * it slides.
     */
    private class DrawerToggleListener extends ActionBarDrawerToggle {
        private DrawerLayout mDrawerLayout;
        private Activity mActivity;

        public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
                                    int closeDrawerContentDescRes) {
            super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
            mDrawerLayout = drawerLayout;
            mActivity = activity;
        }

        public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes,
                                    int closeDrawerContentDescRes) {

            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
            mDrawerLayout = drawerLayout;
            mActivity = activity;
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            // Drop the light status bar flag once the drawer is more than half open
            if (mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(slideOffset > .5) {
                    mActivity.getWindow().getDecorView()
                            .setSystemUiVisibility(0);
                } else {
                    mActivity.getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            // Keep the drawer drawn in front of the other children
            mDrawerLayout.bringChildToFront(drawerView);
            // Requests a layout pass so the reordering from bringChildToFront is applied to what
            // is drawn.
            mDrawerLayout.requestLayout();
        }
    }

    @Override
    public int getContentView() {
        // This layout must contain content_block, drawer_layout and every row, icon, text and
        // badge id that this class looks up.
        return R.layout.activity_content_block_no_toolbar;
    }

    /**
     * Takes the ids of a row's container, icon and label. Nothing resets these colours, so it is
     * meant to be called once per screen from onCreate.
     */
    protected void setHighlight(int selectedNavigationItem, int imageNavigationItem, int textNavigationItem) {

        int blurpleColor = mActivity.getResources().getColor(R.color.actionPeriwinkleReg);

        LinearLayout background = (LinearLayout) mActivity.findViewById(selectedNavigationItem);
        ImageView icon = (ImageView) mActivity.findViewById(imageNavigationItem);
        TextView label = (TextView) mActivity.findViewById(textNavigationItem);

        background.setBackgroundColor(mActivity.getResources().getColor(R.color.light_gray));
        icon.setColorFilter(blurpleColor);
        label.setTextColor(blurpleColor);
    }

    public void setJobSeekerText (JobSeeker jobSeeker) {

        // The name is shown if either part exists: first "First" with last null gives "First", and
        // both give "First Last"; otherwise the placeholder is shown.
        if (jobSeeker != null && (jobSeeker.getFirstName() != null || jobSeeker.getLastName() != null)) {
            mProfileNameView.setVisibility(View.VISIBLE);
            mProfileNamePlaceHolderView.setVisibility(View.GONE);
            String firstName = jobSeeker.getFirstName();
            String lastName = jobSeeker.getLastName();
            mProfileNameView.setText(firstName == null ? lastName
                    : lastName == null ? firstName : firstName + " " + lastName);
        } else {
            setProfileNamePlaceHolderText();
        }

        // The email view is hidden when there is no job seeker or no email address.
        TextView profile_email_address = (TextView) mActivity.findViewById(R.id.profile_email_address);
        if (jobSeeker != null && jobSeeker.getEmailAddress() != null) {
            profile_email_address.setText(jobSeeker.getEmailAddress());
            profile_email_address.setVisibility(View.VISIBLE);
        } else {
            profile_email_address.setVisibility(View.GONE);
        }
    }

    private void setProfileNamePlaceHolderText () {
        mProfileNamePlaceHolderView.setVisibility(View.VISIBLE);
        mProfileNameView.setVisibility(View.GONE);
    }

    public void setSavedJobCount(int jobCount) {
        setBadgeCount(R.id.drawer_saved_jobs_badge, jobCount);
    }
    public void setDailyJobCount(int jobCount) {
        setBadgeCount(R.id.drawer_daily_jobs_badge, jobCount);
    }

    /**
     * Counts of zero or below hide the badge, and 12 shows "12". A missing view is ignored, and
     * exceptions are swallowed, so a failed update never reaches the stream consumer that called
     * it.
     */
    public void setBadgeCount(int resourceId, int jobCount) {
        try {
            TextView value = (TextView) mActivity.findViewById(resourceId);
            if (value != null) {
                if (jobCount > 0) {
                    value.setText(String.valueOf(jobCount));
                    value.setVisibility(View.VISIBLE);
                } else {
                    value.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setProfileHeaderAndCounts() {

        ImageView imageView = (ImageView) mActivity.findViewById(R.id.drawer_image);

        // Reads the seeker through getSeeker, while onResume's sign-in check uses
        // getCachedJobSeeker.
        JobSeeker jobSeeker = Services.getJobSeekerService().getSeeker();
        if(jobSeeker != null) {
            setJobSeekerText(jobSeeker);
            // Update background blur image
            ImageView backgroundImageView = (ImageView) mActivity.findViewById(R.id.background_drawer_image);

            try {
                // The same URL is loaded twice: once cropped to a circle with a placeholder for
                // the avatar, and once blurred for the header background.
                Picasso.get()
                        .load(jobSeeker.getImageUrl())
                        .placeholder(R.drawable.ic_account_circle_blurple_48dp)
                        .transform(new CircleTransform())
                        .into(imageView);

                Picasso.get()
                        .load(jobSeeker.getImageUrl())
                        .transform(new BlurTransformation(mActivity))
                        .into(backgroundImageView);
            } catch (Exception ignored) {
                // Only the avatar falls back to the default icon; the background keeps whatever it
                // showed before.
                imageView.setImageResource(R.drawable.ic_account_circle_blurple_48dp);
            }
        } else {
            // Signed-out state: default avatar, an empty background, the placeholder name and a
            // hidden email.
            imageView.setImageResource(R.drawable.ic_account_circle_blurple_48dp);
            ImageView backgroundImageView = (ImageView) mActivity.findViewById(R.id.background_drawer_image);
            backgroundImageView.setImageDrawable(null);
            setProfileNamePlaceHolderText();

            TextView profileEmailTextWidget = (TextView) mActivity.findViewById(R.id.profile_email_address);
            profileEmailTextWidget.setVisibility(View.GONE);
        }

        //Update Daily Job Count
        setDailyJobCount(DailyJobService.getDailyJobCount());
    }

    //region Firebase Analytics

    private void logFirebaseEvent(String placement) {
        // Every drawer tap is logged as tap_side_nav, with the tapped row carried in the Placement
        // parameter.
        Bundle params = new Bundle();
        params.putString("Placement", placement);
        mFirebaseAnalytics.logEvent("tap_side_nav", params);
    }

    //endregion
}
