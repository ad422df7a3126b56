/*
 * Declares local storage for saved searches together with the current user's id, session and user
 * info. Its methods model deletion in two steps: a search can be marked with a date, listed among
 * the marked ids, or unmarked, while deleteSearch removes it outright. Searches are looked up by
 * id or by matching search parameters.
 */
package com.velvevel.search.app.saved.data;

import com.velvevel.search.app.results.models.convenience.UserInfo;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.saved.entities.ISavedSearchParameters;
import com.velvevel.session.ISession;

import java.util.Date;
import java.util.List;

public interface ILocalSavedSearchService {
    void saveSearch(final ISavedSearchParameters savedSearchParameters);

    void saveSearches(final List<ISavedSearchParameters> savedSearchParametersList);

    void deleteAllSearches();

    /**
     * Takes the date along with the id, so a mark records when the search is due to be deleted,
     * not just that it is.
     */
    void markSearchForDelete(final String searchId, final Date dateToDelete);
    void deleteSearch(final String searchId);

    String getSavedSearchId(final ISearchParameters searchParameters);
    String getUnmarkedForDeleteSearchId(final ISearchParameters searchParameters);

    List<ISavedSearchParameters> getAllSavedSearches();

    List<ISavedSearchParameters> getLastNSavedSearches(final int n);

    List<String> getSearchIdsMarkedForDeletion();

    void unmarkSearchForDelete(final String searchId);

    String getUserId();

    String getSessionId();

    /**
     * Takes the user id and auth token together; only getUserId and getUserInfo read user data
     * back through this interface.
     */
    void updateUserData(final String userId, final String authToken);

    void updateSession(final ISession session);

    UserInfo getUserInfo();
}
