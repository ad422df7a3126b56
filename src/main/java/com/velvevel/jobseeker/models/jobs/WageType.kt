/*
 * Enumerates three wage kinds: none, actual and estimated.
 */
package com.velvevel.jobseeker.models.jobs

enum class WageType {
    NONE, ACTUAL, ESTIMATED
}
