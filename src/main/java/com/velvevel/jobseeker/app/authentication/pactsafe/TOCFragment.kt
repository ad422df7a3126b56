/*
 * Shows the general terms step for one group of document versions, turning the localized "terms of
 * use" and "privacy policy" phrases in its explanation text into links to fixed pages. The trigger
 * and version ids come from arguments on first creation and from saved state later. Its confirm
 * button passes every id of the group to PactSafeCoordinator, from which PactSafeActivity picks
 * them up and posts them.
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

class TOCFragment : Fragment() {

    private var trigger: String = "Unknown"
    private var documentVersionIds: Array<String> = emptyArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_toc, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the saved bundle wins over arguments; missing values fall back to
        // "Unknown" and an empty array.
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
        val termsAndConditions = resources.getString(R.string.terms_of_use)
        val privacyPolicy = resources.getString(R.string.privacy_policy)

        // The localized string is compiled as a regular expression, not quoted, so only text in
        // the view matching it exactly, case included, becomes a link.
        val toDocPattern = Pattern.compile(termsAndConditions)

        Linkify.addLinks(requireView().findViewById<TextView>(R.id.termsOfUseExplanationTextView),
                toDocPattern, null, null,
                Linkify.TransformFilter {
                    _, _ ->
                    "https://legal.jobboard.example/#terms-of-use"
                })

        val privacyDocPattern = Pattern.compile(privacyPolicy)

        // The second pass links the privacy policy phrase in the same text view.
        Linkify.addLinks(requireView().findViewById<TextView>(R.id.termsOfUseExplanationTextView),
                privacyDocPattern, null, null,
                Linkify.TransformFilter {
                    _, _ ->
                    "https://legal.jobboard.example/#privacy-policy"
                })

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
        /**
         * Same key string that onCreate and onSaveInstanceState use as a literal, so both paths
         * read what newInstance wrote.
         */
        const val DOCUMENT_VERSION_IDS: String = "key_document_version_ids"

        fun newInstance(trigger: String, documentVersionIds: Array<String>) : TOCFragment {

            val arguments = Bundle()

            arguments.putString("trigger", trigger)
            arguments.putStringArray(DOCUMENT_VERSION_IDS, documentVersionIds)

            return TOCFragment().apply {
                setArguments(arguments)
            }
        }
    }
}
