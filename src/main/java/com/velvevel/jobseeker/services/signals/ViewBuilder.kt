/*
 * Wraps an optional Page into an EventView; a null page is accepted, so isValid always returns
 * true.
 */
package com.velvevel.jobseeker.services.signals

class ViewBuilder (public var page: Page? = null
): NullSafeBuilder<EventView> {

    constructor( view: EventView) :this (page = view.page)

    fun page(page: Page?) = apply { this.page = page }
    override fun getCompleteModel(): EventView {
        return EventView(page = this.page)
    }

    override fun isValid(): Boolean = true

}
