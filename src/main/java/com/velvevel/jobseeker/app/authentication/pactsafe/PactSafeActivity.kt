/*
 * Walks the user through accepting legal documents one group at a time and finishes once none
 * remain. Documents are bucketed by group number, and the fragment for one bucket is shown; its
 * confirm button emits the bucket's version ids through PactSafeCoordinator. While resumed, the
 * activity posts those ids to the PactSafe service and listens on its confirm stream. A success
 * drops the confirmed documents and shows the next bucket, while an error leaves the list
 * unchanged so the same screen can confirm again.
 */
package com.velvevel.jobseeker.app.authentication.pactsafe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.AuthenticationDetailBaseActivity
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.pactsafe.PactSafeGetCollectionItem
import com.velvevel.jobseeker.services.pactsafe.PactSafeServicePostResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PactSafeActivity : AuthenticationDetailBaseActivity() {
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    private var trigger: String = "UNKNOWN"
    /**
     * Documents still awaiting confirmation; this list, not groupedDocuments, is what gets saved
     * and restored.
     */
    private var documents = ArrayList<PactSafeGetCollectionItem>()
    /**
     * Rebuilt from documents by groupDocuments before each fragment is chosen, keyed by group
     * number.
     */
    private var groupedDocuments = HashMap<Int, ArrayList<PactSafeGetCollectionItem>>()

    private val disposable = CompositeDisposable()

    override fun getContentView(): Int {
            return R.layout.activity_pactsafe
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        supportActionBar?.let {
            supportActionBar!!.hide()
        }

        // On first launch the first group is shown straight from the intent extras; on recreation
        // only the fields are restored, and the fragment manager brings back the fragment that was
        // showing. Without extras nothing is shown and the activity stays open.
        if (savedInstanceState == null) {
            intent.extras?.let {
                trigger = it.getString(TRIGGER) ?: UNKNOWN
                documents = it.getParcelableArrayList(DOCUMENTS_KEY) ?: ArrayList()
                showNextFragmentOrFinish()
            }
            EventService.firePactSafeEvent(this, "PactSafe Start", trigger)
        } else {
            trigger = savedInstanceState.getString(TRIGGER) ?: UNKNOWN
            documents = savedInstanceState.getParcelableArrayList(DOCUMENTS_KEY) ?: ArrayList()
        }
    }

    override fun onResume() {
        super.onResume()

        disposable.add(Services.pactSafeService.pactSafeConfirmStream()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is PactSafeServicePostResponse.Success -> {
                            hideDialog()
                            EventService.firePactSafeEvent(this, "PactSafe Accept", trigger)
                            setResult(Activity.RESULT_OK)
                            val fragments = ArrayList<Fragment>()
                            for (id in it.documentVersionIds) {
                                val fragment = supportFragmentManager.findFragmentByTag(id)
                                if (fragment != null) { fragments.add(fragment) }
                            }
                            for (fragment in fragments) {
                                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                            }
                            // Example: version ids v1, v2, v3 with v1 and v2 confirmed leave only
                            // v3, which is regrouped and shown next; an empty result finishes with
                            // RESULT_OK already set.
                            documents = removeConfirmedDocuments(this.documents, it.documentVersionIds)
                            showNextFragmentOrFinish()
                        }
                        is PactSafeServicePostResponse.Error -> {
                            // Documents stay untouched, so the current fragment remains and its
                            // button can post again.
                            hideDialog()
                            EventService.firePactSafeEvent(this, "PactSafe Fail", trigger)
                            Toast.makeText(this, getString(R.string.we_were_unable_to_send_your_response_check_network),
                                    Toast.LENGTH_SHORT).show()
                        }
                    }
                })

        // Confirm clicks come from a PublishSubject with no replay, and this subscription is
        // cleared in onPause, so a click made while paused is lost rather than posted later.
        disposable.add(PactSafeCoordinator.documentConfirmations()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showDialog(getString(R.string.just_a_moment))
                    Services.pactSafeService.postPactSafeConfirm(it.toList())
                })
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(TRIGGER, trigger)
        outState.putParcelableArrayList(DOCUMENTS_KEY, documents)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back has no effect here; the activity finishes itself once no groups remain.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    private fun showNextFragmentOrFinish() {
        groupDocuments()
        if (groupedDocuments.isEmpty()) {
            finish()
        } else {
            // HashMap key order is neither insertion nor numeric order, so group number does not
            // decide which group comes first.
            val group = groupedDocuments.keys.first()
            // Every document in the group needs a non-null version id, or the !! throws.
            val documentVersionIds = groupedDocuments[group]!!.map { d -> d.documentVersionId!! }.toTypedArray()
            // The group's first document decides the screen type for the whole group; the fragment
            // is tagged with the group number.
            if (groupedDocuments[group]!![0].isCaliforniaDocument()) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer,
                            CaliforniaTOCFragment.newInstance(trigger, documentVersionIds),
                            group.toString())
                    .commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer,
                            TOCFragment.newInstance(trigger, documentVersionIds),
                            group.toString())
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun groupDocuments() {
        groupedDocuments.clear()
        for (item in documents) {
            // Each item needs a non-null group, or the !! throws. Example: groups 1, 2, 1 give {1:
            // [first, third], 2: [second]}.
            if (groupedDocuments[item.group!!].isNullOrEmpty()) {
                groupedDocuments[item.group!!] = ArrayList()
            }
            groupedDocuments[item.group!!]?.add(item)
        }
    }

    private fun removeConfirmedDocuments(documents: List<PactSafeGetCollectionItem>,
                                         confirmedVersionIds: List<String>): ArrayList<PactSafeGetCollectionItem> {
        val nonConfirmedDocuments = ArrayList<PactSafeGetCollectionItem>()
        for (document in documents) {
            // Keeps, in their original order, the documents whose version id is not among the
            // confirmed ids.
            if (!confirmedVersionIds.contains(document.documentVersionId)) {
                nonConfirmedDocuments.add(document)
            }
        }
        return nonConfirmedDocuments
    }

    private fun changeButtonState(button: Button?, enabled: Boolean) {
        button?.let {
            button.isEnabled = enabled
        }
    }

    companion object {
        const val TRIGGER = "trigger"
        const val UNKNOWN = "Unknown"
        const val SESSION_RESUME = "session resume"
        const val DOCUMENTS_KEY = "key_documents"

        @JvmStatic
        fun start(context: Context, trigger: String, documents: ArrayList<PactSafeGetCollectionItem>) {
            val intent = Intent(context, PactSafeActivity::class.java)
            intent.putExtra(TRIGGER, trigger)
            intent.putParcelableArrayListExtra(DOCUMENTS_KEY, documents)
            // If an instance of this activity is already in the task, the activities above it are
            // closed instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
