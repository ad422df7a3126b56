/*
 * Holds one snapshot of signal fields grouped into context, device, search-context, page and
 * posting parts, plus a mutable id for an application-intent-clicked event. The nested parts are
 * fixed once the instance is built, and only that id can be reassigned afterwards.
 */
package com.velvevel.jobseeker.services.signals

data class SignalData(
    val context: ContextData,
    val device: DeviceData,
    val searchContext: SearchContextData,
    val page: PageData,
    val posting: PostingData,
    var applicationIntentClickedEventId: String?
) {
    companion object {
        /**
         * Builds a blank snapshot by passing null to every constructor argument of each nested
         * part and to the event id.
         */
        fun initial(): SignalData {
            return SignalData(
                ContextData(null, null, null, null, null),
                DeviceData(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                SearchContextData(null, null, null, null),
                PageData(null, null, null),
                PostingData(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                null
            )
        }
    }
}
