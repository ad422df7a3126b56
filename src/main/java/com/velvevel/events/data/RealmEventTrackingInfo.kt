/*
 * A Realm model that holds one queued tracking event as nullable fields, so any attribute left
 * unset is stored as null; the class is open because Realm subclasses its model classes.
 */
package com.velvevel.events.data

import io.realm.RealmObject

import java.util.Date

open class RealmEventTrackingInfo : RealmObject() {
    var eventType: String? = null
    var placement: String? = null
    var source: String? = null
    var refCode: String? = null
    var value: String? = null
    var postingId: String? = null
    var jobSeekerId: String? = null
    var sessionId: String? = null
    var userGuid: String? = null
    var locationId: String? = null
    var testGroup: String? = null
    var rule: String? = null
    /**
     * Nullable Booleans keep three states: true, false and unset.
     */
    var requiredLogin: Boolean? = null
    var requiredRegistration: Boolean? = null
    var itemNumber: Int? = null
    var eventTime: Date? = null
    var queryString: String? = null
    var username: String? = null
    var target: String? = null
    var eventNote: String? = null
    var fieldSelected: Boolean? = null
    var pageNumber: Int? = null
    var quantity: Int? = null
    var os: String? = null
    var lastKnownJobSeekerId: String? = null
    /**
     * Like every field here, these four send flags default to null.
     */
    var sendToWarehouse: Boolean? = null
    var sendToStatsD: Boolean? = null
    var sendToSplunk: Boolean? = null
    var sendToElasticSearch: Boolean? = null
}
