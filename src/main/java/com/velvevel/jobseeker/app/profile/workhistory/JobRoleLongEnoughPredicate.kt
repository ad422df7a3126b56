/*
 * Passes job role text of three or more characters, the exact complement of
 * JobRoleTooShortPredicate.
 */
package com.velvevel.jobseeker.app.profile.workhistory

import io.reactivex.functions.Predicate

internal object JobRoleLongEnoughPredicate : Predicate<CharSequence> {
    override fun test(it: CharSequence): Boolean {
        return it.length > 2
    }
}
