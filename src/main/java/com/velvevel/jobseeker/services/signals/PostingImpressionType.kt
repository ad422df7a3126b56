/*
 * Marks a posting impression as organic or non-organic, or as not applicable.
 */
package com.velvevel.jobseeker.services.signals

enum class PostingImpressionType {
    NOT_APPLICABLE,
    NON_ORGANIC,
    ORGANIC
}
