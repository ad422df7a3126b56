/*
 * A dialog that shows a support email address and phone number and lets the user tap either one to
 * open an email app or the phone dialer. newInstance stores the two strings in the fragment's
 * argument bundle, and onCreateView reads them back under the same keys, fills two text views and
 * attaches click listeners to the layouts around them. If no arguments are set, the inflated
 * layout is returned with no text and no click handling.
 */
package com.velvevel.jobseeker.app.settings

import android.app.DialogFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velvevel.jobseeker.R

/**
 * Argument keys written by newInstance and read by onCreateView; the two must stay in step or the
 * dialog shows nothing.
 */
private const val KEY_EMAIL = "key_email"
private const val KEY_PHONE = "key_phone"

class ContactUsDialog : DialogFragment() {

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_contact_us, container, false)

        val bundle = arguments
        if (bundle != null) {
            val email = bundle.getString(KEY_EMAIL)
            val phone = bundle.getString(KEY_PHONE)
            val phoneTextView = view.findViewById(R.id.contactPhone) as TextView
            // The formatting is only for display; the dial intent below uses the unformatted phone
            // string.
            phoneTextView.text = PhoneNumberUtils.formatNumber(phone)
            val emailTextView = view.findViewById(R.id.contactEmail) as TextView
            emailTextView.text = email
            val emailContainer = view.findViewById(R.id.contactEmailLayout) as LinearLayout
            emailContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // ACTION_SENDTO with a mailto URI offers only apps that handle email, with the
                    // subject and body already filled in.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Acme Jobs Support Request")
                    intent.putExtra(Intent.EXTRA_TEXT, supportBody)
                    startActivity(intent)
                }
            })
            val phoneContainer = view.findViewById(R.id.contactPhoneLayout) as LinearLayout
            phoneContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // ACTION_DIAL opens the dialer with the number entered but does not place the
                    // call, so no call permission is needed.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                    startActivity(intent)
                }
            })
        }
        return view
    }

    companion object {
        /**
         * Prefilled email body: fixed platform and version lines, then a prompt, with a trailing
         * newline so the user's text starts on its own line.
         */
        private const val supportBody = "Platform: Android Jobseeker App\nApp Version: 6.5.7\nPlease describe your request here with as much detail as possible:\n"
        /**
         * Lets Java callers write ContactUsDialog.newInstance directly.
         */
        @JvmStatic
        fun newInstance(email: String, phone: String): ContactUsDialog {
            val dialog = ContactUsDialog()
            val bundle = Bundle()
            bundle.putString(KEY_EMAIL, email)
            bundle.putString(KEY_PHONE, phone)
            // Values go into arguments, not constructor parameters, because the framework keeps
            // arguments when it recreates the fragment.
            dialog.arguments = bundle
            return dialog
        }
    }
}
