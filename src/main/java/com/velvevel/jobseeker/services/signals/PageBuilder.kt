/*
 * Copies or accumulates page details and builds a Page from them.
 */
package com.velvevel.jobseeker.services.signals

class PageBuilder(
    var pageUrl: String? = null,
    var referringUrl: String? = null,
    var pageTitle: String? = null
) : NullSafeBuilder<Page> {

    constructor(page: Page?) : this(
        pageUrl = page?.pageUrl,
        referringUrl = page?.referringUrl,
        pageTitle = page?.pageTitle
    )

    override fun isValid(): Boolean {
        return true
    }

    override fun getCompleteModel(): Page =
        Page(pageUrl, pageTitle!!, referringUrl)
}
