/*
 * Adds what a saved search carries beyond the shared search parameters: a server Id, a display
 * name and a notification frequency.
 */
package com.velvevel.search.app.saved.entities;

import com.velvevel.search.entities.IParameters;

public interface ISavedSearchParameters extends IParameters {

    String getId();

    void setId(String value);

    String getName();

    void setName(String value);

    SavedSearchNotificationFrequency getFrequency();

    void setFrequency(SavedSearchNotificationFrequency value);

}
