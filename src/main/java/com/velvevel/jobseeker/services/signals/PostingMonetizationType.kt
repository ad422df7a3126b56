/*
 * Lists how a posting is monetized: none, subscription or transactional.
 */
package com.velvevel.jobseeker.services.signals

enum class PostingMonetizationType {
    NONE,
    SUBSCRIPTION,
    TRANSACTIONAL
}
