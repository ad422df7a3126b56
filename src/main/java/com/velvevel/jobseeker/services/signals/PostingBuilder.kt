/*
 * Collects the fields of a job posting signal through chained setters that change the builder and
 * return it, then builds an ApplyLeadPosting from them. A builder can start empty or be seeded
 * from an existing Posting. The two session-type helpers return altered copies instead of changing
 * this builder. Callers should check isValid before getCompleteModel, because getCompleteModel
 * reads the four required fields with !!.
 */
package com.velvevel.jobseeker.services.signals

data class PostingBuilder(
        private val honeyPotString: String = "HONEYPOT",
        private var applySessionType: Int? = null,
        private var postingId: String? = null,
        private var attributes: MutableList<String> = mutableListOf(),
        private var postingImpressionType: PostingImpressionType? = null,
        private var postingMonetizationType: PostingMonetizationType? = null,
        private var suppressionLevel: Int? = null,
        private var displayIndex: Int? = 1,
        private var relevancyScore: Double? = null,
        private var savedPosting: Boolean? = null
) : NullSafeBuilder<Posting> {

    /**
     * Copies each field from the given posting, but keeps the session type only when the posting
     * is an ApplyLeadPosting and leaves it null otherwise. toMutableList gives the builder its own
     * attributes list, so later isHoneyPot calls do not change the source posting.
     */
    constructor(posting: Posting) : this (
            applySessionType = (posting as? ApplyLeadPosting)?.applySessionType,
            postingId = posting.postingId,
            attributes = posting.attributes.toMutableList(),
            postingImpressionType = posting.postingImpressionType,
            postingMonetizationType = posting.postingMonetizationType,
            suppressionLevel = posting.suppressionLevel,
            displayIndex = posting.displayIndex,
            relevancyScore = posting.relevancyScore,
            savedPosting = posting.savedPosting
    )

    fun applySessionType(sessionType: Int?): PostingBuilder {
        applySessionType = sessionType
        return this
    }

    fun postingId(postingId: String): PostingBuilder {
        this.postingId = postingId
        return this
    }

    /**
     * Replaces the whole attribute list instead of appending to it: true leaves exactly one entry,
     * honeyPotString, and false leaves the list empty, so any earlier attributes are dropped
     * either way.
     */
    fun isHoneyPot(isHoneyPot: Boolean): PostingBuilder {
        if(isHoneyPot) {
            attributes.clear()
            attributes.add(honeyPotString)
        } else {
            attributes.clear()
        }
        return this
    }

    fun postingImpressionType(postingImpressionType: PostingImpressionType): PostingBuilder {
        this.postingImpressionType = postingImpressionType
        return this
    }

    fun postingMonetizationType(postingMonetizationType: PostingMonetizationType): PostingBuilder {
        this.postingMonetizationType = postingMonetizationType
        return this
    }

    fun suppressionLevel(suppressionLevel: Int?): PostingBuilder {
        this.suppressionLevel = suppressionLevel
        return this
    }

    fun displayIndex(displayIndex: Int): PostingBuilder {
        this.displayIndex = displayIndex
        return this
    }

    fun relevancyScore(relevancyScore: Double?): PostingBuilder {
        this.relevancyScore = relevancyScore
        return this
    }

    fun isSaved(isSaved: Boolean?): PostingBuilder {
        this.savedPosting = isSaved
        return this
    }

    /**
     * Unlike the setters, this and withGuaranteedSessionType return a new builder through the data
     * class copy and leave this one unchanged; the copy holds the same attributes list object.
     */
    fun withNoSessionType(): PostingBuilder {
        return this.copy(applySessionType = null)
    }

    fun withGuaranteedSessionType(): PostingBuilder {
        // A null session type becomes 0 and any set value is kept, so 3 stays 3.
        return this.copy(applySessionType = if(applySessionType == null) 0 else applySessionType)
    }

    /**
     * Session type, attributes, suppression level, relevancy score and saved flag may stay null.
     * displayIndex starts at 1 and its setter takes a non-null Int, so that check fails only when
     * a constructor passes null.
     */
    override fun isValid() = postingId != null &&
            postingImpressionType != null &&
            postingMonetizationType != null &&
            displayIndex != null

    override fun getCompleteModel(): Posting {
        return ApplyLeadPosting(
                applySessionType = applySessionType,
                postingId = postingId!!,
                attributes = attributes,
                postingImpressionType = postingImpressionType!!,
                postingMonetizationType = postingMonetizationType!!,
                suppressionLevel = suppressionLevel,
                displayIndex = displayIndex!!,
                relevancyScore = relevancyScore,
                savedPosting = savedPosting
        )
    }
}
