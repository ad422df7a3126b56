/*
 * Shows the California privacy notice step for one group of document versions, turning each
 * literal "CCPA" in its explanation text into a link to a fixed notice page. The trigger and
 * version ids come from newInstance arguments on first creation and from saved state afterwards.
 * The confirm button hands all of the group's ids to PactSafeCoordinator, where PactSafeActivity
 * picks them up and posts them.
 */
package com.velvevel.jobseeker.app.authentication.pactsafe

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.velvevel.app.Fragment
import com.velvevel.jobseeker.R
import java.util.regex.Pattern

class CaliforniaTOCFragment : Fragment() {

    private var trigger: String = "Unknown"
    private var documentVersionIds: Array<String> = emptyArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_california_toc, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on first creation; after recreation the saved bundle holds the
        // same keys, and a missing value falls back to "Unknown" or an empty array, which would
        // confirm nothing.
        if (savedInstanceState == null) {
            trigger = arguments?.getString("trigger") ?: "Unknown"
            documentVersionIds = arguments?.getStringArray("key_document_version_ids") ?: emptyArray()
        } else {
            trigger = savedInstanceState.getString("trigger") ?: "Unknown"
            documentVersionIds = savedInstanceState.getStringArray("key_document_version_ids") ?: emptyArray()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ccpaString = "CCPA"
        val toDocPattern = Pattern.compile(ccpaString)
        Linkify.addLinks(requireView().findViewById<TextView>(R.id.termsOfUseExplanationTextView),
                toDocPattern, null, null,
                Linkify.TransformFilter {
                    _, _ ->
                    "https://legal.jobboard.example/#california-privacy-notice"
                })

        // One click sends every version id of this group at once; the activity removes them
        // together when the post succeeds.
        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
            PactSafeCoordinator.confirmDocuments(documentVersionIds)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("trigger", trigger)
        outState.putStringArray("key_document_version_ids", documentVersionIds)
        super.onSaveInstanceState(outState)
    }

    private fun changeButtonState(button: Button?, enabled: Boolean) {
        button?.let {
            button.isEnabled = enabled
        }
    }

    companion object {
        fun newInstance(trigger: String, documentVersionIds: Array<String>): CaliforniaTOCFragment {

            val arguments = Bundle()

            arguments.putString("trigger", trigger)
            arguments.putStringArray("key_document_version_ids", documentVersionIds)

            return CaliforniaTOCFragment().apply {
                setArguments(arguments)
            }
        }
    }
}
