/*
 * Builds a SearchContext from four search ids, which are either set one by one through chained
 * setters or copied from an existing context. The ids are treated as all or nothing.
 * shouldBeNulled reports when every id is null or empty. isValid accepts only that case or the
 * case where all four ids are non-empty.
 */
package com.velvevel.jobseeker.services.signals

class SearchContextBuilder(private var searchFrameId: String? = null,
                           private var searchFocusId: String? = null,
                           private var searchRequestId: String? = null,
                           private var searchResponseId: String? = null
) : NullSafeBuilder<SearchContext> {

    /**
     * A null context leaves all four ids null, so shouldBeNulled then returns true.
     */
    constructor(searchContext: SearchContext?) : this(
            searchFrameId = searchContext?.searchFrameId,
            searchFocusId = searchContext?.searchFocusId,
            searchRequestId = searchContext?.searchRequestId,
            searchResponseId = searchContext?.searchResponseId)



    fun shouldBeNulled(): Boolean {
        return this.searchFrameId.isNullOrEmpty() && this.searchFocusId.isNullOrEmpty() && this.searchRequestId.isNullOrEmpty() && this.searchResponseId.isNullOrEmpty()
    }

    fun searchFrameId(searchFrameId: String?): SearchContextBuilder {
        this.searchFrameId = searchFrameId
        return this
    }

    fun searchFocusId(searchFocusId: String?): SearchContextBuilder {
        this.searchFocusId = searchFocusId
        return this
    }

    fun searchRequestId(searchRequestId: String?): SearchContextBuilder {
        this.searchRequestId = searchRequestId
        return this
    }

    fun searchResponseId(searchResponseId: String?): SearchContextBuilder {
        this.searchResponseId = searchResponseId
        return this
    }

    /**
     * Any mix of set and unset ids fails. With only searchFrameId set to "a", shouldBeNulled is
     * false, and the second check then fails on the null focus id.
     */
    override fun isValid(): Boolean {
        if(shouldBeNulled()) {
            return true
        }
        return !this.searchFrameId.isNullOrEmpty() && !this.searchFocusId.isNullOrEmpty() && !this.searchRequestId.isNullOrEmpty() && !this.searchResponseId.isNullOrEmpty()
    }

    /**
     * The ids are passed through as they are, so an all-empty builder still yields a SearchContext
     * object whose ids are null or empty.
     */
    override fun getCompleteModel(): SearchContext {
        return SearchContext(
                searchFrameId = searchFrameId,
                searchFocusId = searchFocusId,
                searchRequestId = searchRequestId,
                searchResponseId = searchResponseId
        )
    }
}
