/*
 * Matches job role text of at most two characters, such as an empty field or "ab".
 */
package com.velvevel.jobseeker.app.profile.workhistory

import io.reactivex.functions.Predicate

internal object JobRoleTooShortPredicate : Predicate<CharSequence> {
    override fun test(it: CharSequence): Boolean {
        return (it.length <= 2)
    }
}
