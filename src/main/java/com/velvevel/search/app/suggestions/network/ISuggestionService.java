/*
 * Declares a single operation for fetching suggestions. It takes suggestion parameters, a location
 * string and boxed latitude and longitude, and returns an RxJava Observable whose items wrap a
 * list of Suggestion in Result.
 */
package com.velvevel.search.app.suggestions.network;

import com.velvevel.search.app.suggestions.entities.Suggestion;
import com.velvevel.search.app.suggestions.entities.SuggestionParameters;
import com.velvevel.util.Result;

import io.reactivex.Observable;

import java.util.List;

public interface ISuggestionService
{
    Observable<Result<List<Suggestion>>> getSuggestions(SuggestionParameters params,
                                                        String location,
                                                        Double latitude,
                                                        Double longitude);
}
