/*
 * Notification choices for a saved search; SavedSearch parcels them by ordinal, so their order
 * matters.
 */
package com.velvevel.search.app.saved.entities;

public enum SavedSearchNotificationFrequency {
    NONE, DAILY, WEEKLY
}
