/*
 * Shows the archived applications list by hosting an ApplicationListFragment in the content
 * container, and reports RESULT_OK to its caller when the user leaves. onCreate reuses a fragment
 * already registered under the archive tag or creates one, then records the archive screen state
 * only on a fresh start. The toolbar home button and the back key both go through onBackPressed,
 * so both exits set the result first. Retry requests raised by the fragment are sent back to that
 * same fragment.
 */
package com.velvevel.find.archive.app

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.Activity
import com.velvevel.jobseeker.fragments.ApplicationListFragment
import com.velvevel.jobseeker.services.events.EventService

class ArchiveActivity : Activity(), ApplicationListFragment.RetryLoadItemsListener {
    private var mArchivedApplicationFragment: ApplicationListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)

        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_primary_24dp)
        }

        val fragmentManager = supportFragmentManager
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so reusing it keeps that instance and its state instead of building a new one.
        val fragment = fragmentManager.findFragmentByTag(FRAGMENT_ARCHIVE_TAG) as ApplicationListFragment?
        mArchivedApplicationFragment = fragment ?: ApplicationListFragment.newInstance(true)

        mArchivedApplicationFragment?.let {
            fragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.contentBlock).id, it, FRAGMENT_ARCHIVE_TAG)
                .commit()
        }

        // A non-null bundle means recreation, such as a rotation, so the screen state is not
        // recorded a second time.
        if (savedInstanceState == null) {
            EventService.trackAdobeAppState(ARCHIVE_STATE_NAME, null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Going through onBackPressed sets the result on this exit too.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Hands back the launching intent unchanged as the result data.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * The fragment reports a retry to its activity, and the activity forwards it straight back to
     * the fragment.
     */
    override fun onLoadItems() {
        mArchivedApplicationFragment?.onLoadItems()
    }

    override fun getContentView() = R.layout.activity_archive

    companion object {
        private const val ARCHIVE_STATE_NAME = "Applications List - Archive"
        private const val FRAGMENT_ARCHIVE_TAG = "ArchiveTag"
    }
}
