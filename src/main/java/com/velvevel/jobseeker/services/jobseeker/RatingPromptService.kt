/*
 * Decides whether to show an app-rating prompt and which variant to show, using a model stored
 * under the "ratingPrompt" shared-preference key and a list of prompt types read from remote
 * config. Each public mutator loads the stored model, changes it and writes it back, so nothing is
 * cached between calls. getRatingPromptPertinenceAndType checks the stored opt-out and date gate
 * first, then walks the configured types in their configured order and returns the first one whose
 * conditions fit the caller's placement, trigger and one-click flag.
 */
package com.velvevel.jobseeker.services.jobseeker

import android.os.Bundle
import com.velvevel.Services
import com.velvevel.jobseeker.entities.RatingPromptSharedPrefModel
import com.velvevel.jobseeker.utilities.PreferenceUtility
import com.velvevel.remoteconfig.RemoteConfig
import java.util.Date

class RatingPromptService {

    /**
     * In every return below, shouldPrompt false is paired with NOT_APPLICABLE and true with the
     * matching configured type.
     */
    data class RatingPertinenceAndType(val shouldPrompt: Boolean, val ratingPromptType: RatingPromptType)

    /**
     * Remote config strings are upper-cased and passed to valueOf, so they must equal these
     * constant names exactly.
     */
    enum class RatingPromptType {
        NOT_APPLICABLE,
        CONTROL,
        TYPE_1CATY_APP1_SESH2,
        TYPE_1CATY_APP2_SESH2,
        TYPE_1CATY_APP2_SESH1,
        TYPE_1CATY_APP5,
        TYPE_DJ_SET2_SESH2,
        TYPE_NO1CATY_SAV,
        TYPE_1CATY_SAV,
        TYPE_SESH5,
        TYPE_EVER_DEFERRED
    }

    /**
     * A first read that throws is treated as missing: a default model is written and read again.
     * That second read is not wrapped in try, so an exception there propagates to the caller.
     */
    private fun getData(): RatingPromptSharedPrefModel? {
        var output: RatingPromptSharedPrefModel? = null
        try {
            output = PreferenceUtility.getFromSharedPreferences("ratingPrompt", RatingPromptSharedPrefModel::class.java)
        } catch (e: Exception) {
        }

        // initialize
        if (output == null) {
            setData(RatingPromptSharedPrefModel())
            output = PreferenceUtility.getFromSharedPreferences("ratingPrompt", RatingPromptSharedPrefModel::class.java)
        }

        return output
    }

    private fun setData(data: RatingPromptSharedPrefModel) {
        PreferenceUtility.setToSharedPreferences("ratingPrompt", data)
    }

    /**
     * Each mutator follows the same read, change, write cycle. If getData yields null, nothing is
     * recorded.
     */
    fun addOneClick() {
        val data = getData()
        if (data != null) {
            data.addOneClick()
            setData(data)
        }
    }

    fun addNonOneClick() {
        val data = getData()
        if (data != null) {
            data.addNonOneClick()
            setData(data)
        }
    }

    fun addSession() {
        val data = getData()
        if (data != null) {
            data.addSession()
            setData(data)
        }
    }

    fun neverShow() {
        val data = getData()
        if (data != null) {
            data.neverShow()
            setData(data)
        }
    }

    fun bumpShowDate() {
        val data = getData()
        if (data != null) {
            data.bumpShowDate()
            setData(data)
        }
    }

    fun showLater(numberOfDays: Int) {
        val data = getData()
        if (data != null) {
            data.showLater(numberOfDays)
            setData(data)
        }
    }

    /**
     * placement and sourceTrigger are compared case-sensitively against fixed literals. Example:
     * config "TYPE_SESH5,TYPE_1CATY_APP5", sessionCount 6, oneClickApplicationCount 5, placement
     * "After Apply", fromNativeOneClick true. TYPE_SESH5 fails on placement, so TYPE_1CATY_APP5 is
     * returned.
     */
    fun getRatingPromptPertinenceAndType(sourceTrigger: String, placement: String, fromNativeOneClick : Boolean = false): RatingPertinenceAndType {
        val data = getData()
        if (data != null) {
            // skip if neverShow or nextShowDate is in the future
            if (data.neverShow || data.nextShowDate > Date()) {
                return RatingPertinenceAndType(shouldPrompt = false, ratingPromptType = RatingPromptType.NOT_APPLICABLE)
            }

            // some types take priority over others
            // so we will define a priority list and step through it
            val ratingPromptTypes = getRemoteConfigRatingPromptType()

            // EVER_DEFERRED takes priority over all
            val overrideType = if (ratingPromptTypes.contains(RatingPromptType.TYPE_EVER_DEFERRED) && data.everDeferred == true) true else false

            // List order is the priority order. Because forEach is inline, the plain return in a
            // branch exits the whole function with the first match.
            ratingPromptTypes.forEach {
                when (it) {
                    // return@forEach only skips to the next configured type; it does not end the
                    // loop.
                    RatingPromptType.NOT_APPLICABLE,
                    RatingPromptType.CONTROL -> { return@forEach }

                    // Only sessionCount is counted here, together with a native one-click "After
                    // Apply" context.
                    RatingPromptType.TYPE_1CATY_APP1_SESH2 -> {
                        // if ARR1 and sessions gte 2 then show rating
                        val show = (!overrideType && data.sessionCount >= 2 && placement == "After Apply" && fromNativeOneClick)
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    RatingPromptType.TYPE_1CATY_APP2_SESH2 -> {
                        // if ARR2 and sessions gte 2 then show rating
                        val show = (!overrideType && data.oneClickApplicationCount >= 2 && data.sessionCount >= 2 && placement == "After Apply" && fromNativeOneClick)
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    // Same as the branch above but without the session requirement.
                    RatingPromptType.TYPE_1CATY_APP2_SESH1 -> {
                        // if ARR2 and sessions gte 1 then show rating
                        val show = (!overrideType && data.oneClickApplicationCount >= 2 && placement == "After Apply" && fromNativeOneClick)
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    RatingPromptType.TYPE_1CATY_APP5 -> {
                        // if ARR5 and sessions gte 1 then show rating
                        val show = (!overrideType && data.oneClickApplicationCount >= 5 && placement == "After Apply" && fromNativeOneClick)
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    // This is the only branch that ignores fromNativeOneClick.
                    RatingPromptType.TYPE_DJ_SET2_SESH2 -> {
                        // if sessions gte 2 on daily jobs then show rating
                        val show = (!overrideType && data.sessionCount >= 2 && placement == "Daily Jobs")
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    // Together with the next branch, this one is split on fromNativeOneClick, so
                    // at most one of the pair can match a given call.
                    RatingPromptType.TYPE_1CATY_SAV -> {
                        // if one-click apply from saved jobs then show rating
                        val show = (!overrideType && sourceTrigger == "SAVED_JOBS" && placement == "After Apply" && fromNativeOneClick)
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    RatingPromptType.TYPE_NO1CATY_SAV -> {
                        // if non one-click apply from saved jobs then show rating
                        val show = (!overrideType && sourceTrigger == "SAVED_JOBS" && placement == "After Apply" && !fromNativeOneClick)
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    RatingPromptType.TYPE_SESH5 -> {
                        // if sessions gte 5 on the list then show rating
                        val show = (!overrideType && data.sessionCount >= 5 && placement == "List")
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                    // This branch is not gated by overrideType, so it is the only one able to fire
                    // when the override is active.
                    RatingPromptType.TYPE_EVER_DEFERRED -> {
                        // EVER_DEFERRED - must be marked as deferred and be on the list
                        val show = (data.everDeferred == true && placement == "List")
                        if (show) {
                            return RatingPertinenceAndType(true, it)
                        }
                    }
                }



            }
        }

        // Reached when data is null, when no configured type matches, or when only CONTROL or
        // NOT_APPLICABLE is configured.
        return RatingPertinenceAndType(shouldPrompt = false,
                ratingPromptType = RatingPromptType.NOT_APPLICABLE)
    }

    /**
     * A comma-containing value is split, and each piece is upper-cased and looked up. Unknown
     * pieces are logged as error_unidentified_rating_prompt and dropped, and an all-unknown list
     * falls back to CONTROL. Example: "type_sesh5,bogus" gives [TYPE_SESH5] and one logged event.
     * Pieces are not trimmed, so spaces around commas make that piece fail.
     */
    private fun getRatingPromptType(value: String?): List<RatingPromptType> {
        var returnValues = listOf<RatingPromptType>(RatingPromptType.CONTROL)
        if (value?.contains(",") == true) {
            return value.split(",").mapNotNull {
                try {
                    // if no error should store RatingPromptType
                    return@mapNotNull RatingPromptType.valueOf(it.toUpperCase())
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString("type", it)
                    Services.firebaseService.logEvent("error_unidentified_rating_prompt", bundle)
                }
                return@mapNotNull null
            }.run {
                if (this.isEmpty()) {
                    listOf<RatingPromptType>(RatingPromptType.CONTROL)
                } else {
                    this
                }
            }
        }
        // For a single value, null maps to CONTROL. An unknown name is logged and leaves the
        // initial [CONTROL] in place.
        try {
            // if no error should store RatingPromptType
            returnValues = listOf(RatingPromptType.valueOf((value?.toUpperCase() ?: "CONTROL")))
        } catch (e: Exception) {
            val bundle = Bundle()
            bundle.putString("type", value?.toString())
            Services.firebaseService.logEvent("error_unidentified_rating_prompt", bundle)
        } finally {
            listOf<RatingPromptType>(RatingPromptType.CONTROL)
        }
        return returnValues
    }

    /**
     * Reads the raw setting from the "a_rating_prompt_type" key and parses it into the priority
     * list used above.
     */
    fun getRemoteConfigRatingPromptType(): List<RatingPromptType> {
        return getRatingPromptType(RemoteConfig.settings.getString("a_rating_prompt_type"))
    }
}
