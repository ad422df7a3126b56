/*
 * Enumerates six named status values with no extra data or behaviour.
 */
package com.velvevel.jobseeker.services.pactsafe

enum class UpdateStatus {
    Displayed,
    Updated,
    Agreed,
    Visited,
    Sent,
    Disagreed;
}
