/*
 * View contract for the save-search screen. User input arrives as RxJava Observables: name edits,
 * frequency picks, and save and delete taps. The presenter pushes back the name, frequency, save
 * enablement, title and button text, and save and delete receive the SavedSearch to act on.
 */
package com.velvevel.search.app.saved;

import com.velvevel.search.app.saved.entities.SavedSearch;
import com.velvevel.search.app.saved.entities.SavedSearchNotificationFrequency;

import io.reactivex.Observable;

public interface ISaveSearchView {

    Observable<String> nameChanges();

    Observable<SavedSearchNotificationFrequency> notificationFrequencySelections();

    Observable<Object> saveClicks();

    Observable<Object> deleteClicks();

    void setName(String name);

    void setSelectedFrequency(SavedSearchNotificationFrequency frequency);

    void setSaveEnabled(boolean enabled);

    void showDelete();

    void hideDelete();

    void setSaveSearchTitle();

    void setEditSearchTitle();

    void setSaveSearchButtonText();

    void setFollowSearchButtonText();

    void save(SavedSearch savedSearch);

    void delete(SavedSearch savedSearch);

}
