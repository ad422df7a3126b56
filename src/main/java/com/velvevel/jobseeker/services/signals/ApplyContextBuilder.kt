/*
 * Collects the five parts of an apply event into mutable fields, either from scratch or copied
 * from an existing ApplyEventContent, and builds an immutable ApplyEventContent once every part is
 * set. Setters return the builder itself, so calls can be chained.
 */
package com.velvevel.jobseeker.services.signals

class ApplyContextBuilder(
    var specifics: Specifics? = null,
    var time: Time? = null,
    var device: Device? = null,
    var context: Context? = null,
    var view: EventView? = null
) : NullSafeBuilder<ApplyEventContent> {

    constructor(applyEventContent: ApplyEventContent) : this(
        specifics = applyEventContent.specifics,
        time = applyEventContent.time,
        device = applyEventContent.device,
        context = applyEventContent.context,
        view = applyEventContent.view
    )

    fun specifics(specifics: Specifics) = apply { this.specifics = specifics }
    fun time(time: Time) = apply { this.time = time }
    fun device(device: Device) = apply { this.device = device }
    fun context(context: Context) = apply { this.context = context }
    fun view(view: EventView) = apply { this.view = view }

    override fun isValid(): Boolean = specifics != null && time != null && device != null &&
            context != null && view != null


    /**
     * Throws NullPointerException on any unset part, so isValid must hold first.
     */
    override fun getCompleteModel(): ApplyEventContent =
        ApplyEventContent(specifics!!, time!!, device!!, context!!, view!!)
}
