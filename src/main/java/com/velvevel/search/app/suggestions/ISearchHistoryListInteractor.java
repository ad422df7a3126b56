/*
 * Declares the one operation that supplies past search items as an RxJava Observable of a Result
 * that wraps a list.
 */
package com.velvevel.search.app.suggestions;

import com.velvevel.search.app.suggestions.entities.ISearchHistoryItem;
import com.velvevel.util.Result;

import java.util.List;

import rx.Observable;

public interface ISearchHistoryListInteractor {

    public Observable<Result<List<ISearchHistoryItem>>> getSearchHistory();

}
