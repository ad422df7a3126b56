/*
 * Builds Android intents for a job posting: a share chooser with a text subject and body, and a
 * map view of the job's location. The share chooser takes its link either from the caller or from
 * the share URL setting filled in with the job id. On API 22 and above the chooser sends the
 * posting id to SharePostingReceiver through a PendingIntent when a target is picked. The map
 * intent prefers the street address and falls back to coordinates labeled with the title and
 * company.
 */
package com.velvevel.jobseeker.utilities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.receivers.SharePostingReceiver
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.util.text.isNotNullOrEmpty

object JobUtilities{

    // #########################################################
    // Public Methods
    // #########################################################
    fun getPostingShareIntent(url:String, model: JobDetailModel, context: Context): Intent {

        // Construct the share job text
        val shareJobVia = context.getString(R.string.share_job_via)
        // Placeholder order must match the share_job_title_format and share_job_body_format
        // resources.
        val shareSubject = context.getString(R.string.share_job_title_format, model.jobTitle, model.city)
        val shareBody = context.getString(R.string.share_job_body_format, model.jobTitle, model.company, model.city, model.stateProvCode, url)

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

        // A chooser that reports the picked target through an IntentSender needs API 22
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The receiver gets the posting id as the "postingId" extra so it can tell which job
            // was shared.
            val intent = Intent(context, SharePostingReceiver::class.java)
            intent.putExtra("postingId", model.id)
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this receiver and request
            // code 101, so the chooser callback carries the current job's id and not a stale one.
            val pendingIntent = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            return Intent.createChooser(sharingIntent, shareJobVia, pendingIntent.intentSender)
        } else {
            // On older versions no callback is attached, so the receiver is not told which target
            // was picked.
            return Intent.createChooser(sharingIntent, shareJobVia)
        }
    }

    /**
     * The share chooser for a job, with the job's link made from the share URL setting.
     */
    fun getShareIntent(context: Context, model: JobDetailModel): Intent =
            getPostingShareIntent(String.format(RemoteConfig.settings.getString(RemoteConfig.SHARE_DETAIL_URL)!!, model.id), model, context)

    /**
     * Returns a geo: URI intent; when there is neither an address nor both coordinates, the URI is
     * empty.
     */
    fun getMapIntent(model: JobDetailModel): Intent {

        val hasTitle = model.jobTitle.isNotNullOrEmpty()
        val hasCompany = model.company.isNotNullOrEmpty()
        // Example: title "Cook" and company "Diner" give "Cook at Diner"; with only one of them,
        // that one alone is used.
        val titleAndCompany =
                if (hasTitle && hasCompany) {
                    "${model.jobTitle} at ${model.company}"
                } else {
                    if (hasTitle) {
                        model.jobTitle ?: ""
                    } else if (hasCompany){
                        model.company ?: ""
                    } else {
                        ""
                    }
                }

        // The address takes precedence over coordinates when both are present.
        val hasAddress = model?.addressLine1.isNotNullOrEmpty()
        val hasLatLng = model.latitude.isNotNullOrEmpty() && model.longitude.isNotNullOrEmpty()

        val location =
                if (hasAddress) {
                    // The two address lines are joined with no separator between them.
                    val address = "${if (model.addressLine1 != null) model?.addressLine1 else ""}${if (model.addressLine2 != null) model?.addressLine2 else ""}"
                    // The company name, when present, is appended to the address with a space and
                    // encoded with it.
                    String.format("geo:0,0?q=%s", Uri.encode(address + if (hasCompany) " ${model.company}" else ""))
                } else {
                    if (hasLatLng) {
                        val latLng = "${model.latitude},${model.longitude}"
                        // The label in parentheses after the coordinates is encoded. Example:
                        // latitude "40.1", longitude "-75.2" and label "Cook at Diner" give
                        // "geo:0,0?q=40.1,-75.2(Cook%20at%20Diner)".
                        String.format("geo:0,0?q=%s", latLng) + String.format("(%s)", Uri.encode(titleAndCompany))
                    } else {
                        ""
                    }
                }

        return Intent(Intent.ACTION_VIEW, Uri.parse(location))
    }
}
