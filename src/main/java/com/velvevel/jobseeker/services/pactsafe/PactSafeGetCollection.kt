/*
 * Response wrapper holding the document items returned by the fetch.
 */
package com.velvevel.jobseeker.services.pactsafe

data class PactSafeGetCollection(
    val list: List<PactSafeGetCollectionItem>
)
