/*
 * Hosts the edit fragment for one profile module and hands the saved module back to the caller.
 * onCreate reads a ProfileBundleModel from the launch intent and gets the fragment from
 * ProfileModuleFragmentFactory, or uses UnknownModuleFragment when no model is given. While
 * resumed, the activity listens to ModuleCoordinator.moduleSavedStream. On each emission it sets
 * RESULT_OK with that model and finishes. The model survives configuration changes as the retained
 * non-configuration instance, and its module type decides whether back asks for confirmation and
 * whether the done menu appears.
 */
package com.velvevel.jobseeker.app.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.error.UnknownModuleFragment
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.ui.dialogs.ITwoButtonDialogCallback
import com.velvevel.jobseeker.ui.dialogs.TwoButtonDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfileEditActivity : BaseProfileActivity() {
    private val subscriptions = CompositeDisposable()
    private var profileBundleModel: ProfileBundleModel? = null
    private lateinit var alertDialog: AlertDialog

    /**
     * For TRAITIFY modules, back needs confirmation. Cancel only closes the dialog, while Yes
     * closes it and then runs the default back handling. That call uses super@ProfileEditActivity
     * because a plain super inside the anonymous callback would refer to the callback object's
     * supertype.
     */
    override fun onBackPressed() {
        // If quiz fragment, show warning dialog.
        if (profileBundleModel != null && profileBundleModel!!.moduleType == ProfileModuleType.TRAITIFY) {
            alertDialog = TwoButtonDialog.createDialog(this,
                                                       R.string.are_you_sure,
                                                       R.string.if_you_go_back_youll_lose_any_progress_on_this_quiz,
                                                       R.string.cancel,
                                                       R.string.yes,
                                                       object : ITwoButtonDialogCallback {
                                                           override fun onNegativeButtonClick() {
                                                               alertDialog.dismiss()
                                                           }

                                                           override fun onPositiveButtonClick() {
                                                               alertDialog.dismiss()
                                                               super@ProfileEditActivity.onBackPressed()
                                                           }
                                                       })
            alertDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription is added in onResume and cleared in onPause, so a save emitted while
        // paused is not handled by it. The emitted model goes back to the caller under
        // BaseModuleFragment.MODEL before finish().
        subscriptions.add(ModuleCoordinator.moduleSavedStream().subscribeOn(Schedulers.computation()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : Consumer<ProfileBundleModel> {
            @Throws(Exception::class)
            override fun accept(model: ProfileBundleModel) {
                val intent = Intent()
                intent.putExtra(BaseModuleFragment.MODEL, model)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }))
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarBackEnabled(true)

        // A non-null retained instance means the activity was recreated after a configuration
        // change. The fragment manager keeps the existing fragment, so only the model is restored.
        // If the model was null, null is retained, and the fragment is added again as on a fresh
        // start.
        if (lastCustomNonConfigurationInstance == null) {
            val rootLayout = findViewById(R.id.root_layout) as LinearLayout
            val fragment: Fragment
            if (intent != null && intent.getSerializableExtra(BaseModuleFragment.MODEL) != null) {
                profileBundleModel = intent.getSerializableExtra(BaseModuleFragment.MODEL) as ProfileBundleModel
                fragment = ProfileModuleFragmentFactory.getEditInstance(profileBundleModel!!)
            } else {
                fragment = UnknownModuleFragment.newInstance()
            }

            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(rootLayout.id, fragment)
            transaction.commitAllowingStateLoss()
        } else {
            profileBundleModel = lastCustomNonConfigurationInstance as ProfileBundleModel
        }
    }

    override fun onRetainCustomNonConfigurationInstance(): ProfileBundleModel? {
        return profileBundleModel
    }

    /**
     * TRAITIFY modules get no menu and so no done item; a null model still shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Don't show menu if it is a quiz fragment.
        if (profileBundleModel == null || profileBundleModel!!.moduleType != ProfileModuleType.TRAITIFY) {
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_profile_edit, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Toolbar home goes through onBackPressed so it gets the same TRAITIFY confirmation. Done
     * hands off to ModuleCoordinator, and the result reaches the caller only through the
     * saved-stream subscription set up in onResume.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.menu_done -> {
                ModuleCoordinator.moduleDone()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getContentView(): Int {
        return R.layout.activity_profile_module_edit
    }
}
