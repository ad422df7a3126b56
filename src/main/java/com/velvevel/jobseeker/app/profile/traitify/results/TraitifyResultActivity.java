/*
 * Reads the quiz results out of the profile module bundle passed in, shows the overview fragment,
 * and then reacts to two ModuleCoordinator streams while resumed: one names a section to open, the
 * other asks for a retake. Both subscriptions live in one CompositeDisposable that is filled in
 * onResume and emptied in onPause, so events only reach the screen while it is in front. The
 * bundle is kept so the retake result can hand it back unchanged.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.BaseProfileActivity;
import com.velvevel.jobseeker.app.profile.ModuleCoordinator;
import com.velvevel.jobseeker.models.profile.ProfileBundleModel;
import com.velvevel.jobseeker.models.profile.traitify.TraitifyResponseModel;
import com.velvevel.jobseeker.models.profile.traitify.results.ResultModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Personality quiz results. The "model" extra is the profile module's bundle, whose model is a
 * completed TraitifyResponseModel. The overview comes first; each section it lists opens on top of
 * it, and back returns to the overview. A retake finishes with RESULT_OK and the bundle under
 * "model", so the profile screen opens the quiz again.
 */
public class TraitifyResultActivity extends BaseProfileActivity {
    /**
     * The same key reads the bundle from the starting intent and writes it into the retake result.
     */
    private static final String MODEL = "model";

    private ProfileBundleModel profileBundleModel;
    private ResultModel results;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.activity_traitify_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackEnabled(true);

        // Null when the extra is missing; the check below then ends the screen.
        profileBundleModel = (ProfileBundleModel) getIntent().getSerializableExtra(MODEL);
        // A model of any other type fails the instanceof test and leaves results null.
        if (profileBundleModel != null && profileBundleModel.getModel() instanceof TraitifyResponseModel) {
            results = ((TraitifyResponseModel) profileBundleModel.getModel()).getResults();
        }

        // Without results there is nothing to show.
        if (results == null || results.getPersonalityBlend() == null) {
            // Calling finish() inside onCreate makes the platform skip onStart and onResume, so
            // the streams that read results are never subscribed when results is null.
            finish();
            return;
        }

        // After recreation the fragment manager restores the shown sections.
        if (savedInstanceState == null) {
            swapFragment(OverviewFragment.newInstance(results.getPersonalityBlend()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscribed anew on every resume; clear() in onPause disposes them but, unlike dispose(),
        // leaves the container usable for the next onResume.
        subscriptions.add(ModuleCoordinator.INSTANCE.viewTraitifyResultsSectionStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String section) {
                        showSection(section);
                    }
                }));

        subscriptions.add(ModuleCoordinator.INSTANCE.retakeTraitifyStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object ignored) {
                        // The result carries back the bundle the screen was started with,
                        // unchanged.
                        Intent data = new Intent();
                        data.putExtra(MODEL, profileBundleModel);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptions.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed so it pops a section exactly as the back key
            // does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the section the overview row names, over the overview. Unknown names open nothing.
     */
    private void showSection(String section) {
        Fragment fragment;
        // Each name picks the part of results its fragment needs; details and environment both
        // take the personality blend.
        switch (section) {
            case "details":
                fragment = DetailFragment.newInstance(results.getPersonalityBlend());
                break;
            case "breakdown":
                fragment = BreakdownFragment.newInstance(results.getPersonalityTypes());
                break;
            case "traits":
                fragment = TraitsFragment.newInstance(results.getPersonalityTraits());
                break;
            case "environment":
                fragment = EnvironmentFragment.newInstance(results.getPersonalityBlend());
                break;
            case "careers":
                fragment = CareerFragment.newInstance(results.getCareerMatches());
                break;
            default:
                return;
        }
        swapFragment(fragment, R.id.content_frame, R.animator.slide_in_right, R.animator.slide_out_left, true);
    }
}
