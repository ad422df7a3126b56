/*
 * Connects the results screen to the job search service, the saved-posting interactor and stored
 * search state, and hands results back as RxJava observables that run on the io or computation
 * scheduler. Saving or unsaving a posting goes through the saved-posting interactor, and each
 * successful change is also written to the stored list copy. A search without a continuation token
 * is a first page: the code reads stored state, fetches postings and records the search in
 * history, while a continued search only fetches. Keyword and location labels come from the
 * result's own fields, falling back to facet parameters that are URL-decoded and title-cased.
 */
package com.velvevel.search.app.results;

import android.support.annotation.NonNull;

import com.velvevel.authentication.IUser;
import com.velvevel.jobseeker.services.signals.Signals;
import com.velvevel.rx.ErrorSafeTransformer;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;
import com.velvevel.search.app.results.data.IStoredSearchService;
import com.velvevel.search.app.results.models.convenience.SearchDetails;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.ISearchResult;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.search.app.results.network.service.ISearchService;
import com.velvevel.util.Result;
import com.velvevel.util.Text;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResultsInteractor implements IResultsInteractor {

    private ISearchService mJobSearchService;
    private ISavedPostingInteractor mSavedPostingInteractor;
    private IStoredSearchService mStoredSearchService;
    /**
     * Display label returned as the location when the "citystate" facet holds more than one item.
     */
    private String mSelectedAreasString;

    public ResultsInteractor(ISearchService jobSearchService,
                             ISavedPostingInteractor savedPostingInteractor,
                             IStoredSearchService storedSearchService,
                             String selectedAreasString) {
        this.mJobSearchService = jobSearchService;
        this.mSavedPostingInteractor = savedPostingInteractor;
        this.mSelectedAreasString = selectedAreasString;
        this.mStoredSearchService = storedSearchService;
    }

    @Override
    public Observable<Result<Void>> setPostingSavedState(@NonNull IUser user,
                                                         @NonNull final Posting posting) {

        // The posting already carries the state the user wants, so isSaved() true triggers a save
        // call and false triggers a delete call.
        Observable<Result<Void>> resultObservable = posting.isSaved() ?
                mSavedPostingInteractor.savePosting(user.getAuthToken(), user.getId(), posting.getId()) :
                mSavedPostingInteractor.deletePosting(user.getAuthToken(), user.getId(), posting.getId());
        return resultObservable
                .compose(new ErrorSafeTransformer<>())
                .doOnNext(new Action1<Result<Void>>() {
                    @Override
                    public void call(Result<Void> voidResult) {
                        // The stored list copy is updated only after a successful call, so a
                        // failed save or delete leaves the cached posting as it was.
                        if (voidResult.isSuccessful()) {
                            mStoredSearchService.updateListPosting(posting);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Result<ISearchParameters>> getLastSearchParameters() {
        // fromCallable defers the storage read until subscription, so the read runs on the io
        // scheduler rather than on the caller's thread.
        return Observable.fromCallable(new Callable<ISearchParameters>() {
            @Override
            public ISearchParameters call() throws Exception {
                return mStoredSearchService.getSearchParameters();
            }
        })
                .compose(new ErrorSafeTransformer<ISearchParameters>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<String> getDerivedKeyword(final ISearchResult searchResult) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Stays empty, and is returned empty, when the result has neither a keyword nor
                // facet parameters.
                String derivedKeyword = "";
                // check for keyword presence
                if (!Text.isEmpty(searchResult.getKeyword())) {
                    derivedKeyword = searchResult.getKeyword();
                } else if (searchResult.getFacetParameters() != null) {
                    // if keyword isn't present, fall back on facet parameters
                    List<SearchFacetParameter> facetParameters =
                            searchResult.getFacetParameters();

                    // The industry facet takes priority. Category is tried only if industry gave
                    // nothing; for example, an industry facet with two items and a category facet
                    // with one item yields the category item.
                    derivedKeyword = getKeywordFromSingleFacetItem("industry", "", facetParameters);

                    if (Text.isEmpty(derivedKeyword)) {
                        derivedKeyword = getKeywordFromSingleFacetItem("category", derivedKeyword, facetParameters);
                    }

                    // Only facet-derived values are decoded, because a keyword from getKeyword()
                    // is used as it is. For example, "civil+engineering" decodes to "civil
                    // engineering" before title-casing.
                    derivedKeyword = URLDecoder.decode(derivedKeyword, "UTF-8");
                }
                // Both the keyword branch and the facet branch pass through here, so every
                // non-empty result is title-cased.
                if (!Text.isEmpty(derivedKeyword)) {
                    derivedKeyword = new Text().toTitleCase(derivedKeyword);
                }
                return derivedKeyword;
            }
        })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Returns the item of the first facet whose name equals lowerCaseItemName exactly
     * (case-sensitive) and whose item list holds exactly one entry. Matching facets with null,
     * empty or multi-item lists are skipped, and defaultValue is returned when nothing qualifies.
     */
    private String getKeywordFromSingleFacetItem(String lowerCaseItemName, String defaultValue, List<SearchFacetParameter> facetParameters) {
        String result = defaultValue;

        for (SearchFacetParameter searchFacetParameter : facetParameters) {
            if (lowerCaseItemName.equals(searchFacetParameter.getFacet())) {
                if (searchFacetParameter.getFacetItems() != null
                        && searchFacetParameter.getFacetItems().size() == 1) {
                    result = searchFacetParameter.getFacetItems().get(0);
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public Observable<String> getDerivedLocation(final ISearchResult searchResult) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String derivedLocation = searchResult.getLocation();
                if (!Text.isEmpty(derivedLocation)) {
                    // Title-cases only when the first code point is not uppercase, so "new york"
                    // is converted but "New york" is kept as given.
                    if (!Character.isUpperCase(derivedLocation.codePointAt(0))) {
                        derivedLocation = new Text().toTitleCase(derivedLocation);
                    }
                } else if (searchResult.getFacetParameters() != null) {
                    // Only the first "citystate" facet with a non-null item list is used, because
                    // of the break below. If that list is empty, the location keeps the value from
                    // getLocation().
                    for (SearchFacetParameter searchFacetParameter : searchResult.getFacetParameters()) {
                        if ("citystate".equals(searchFacetParameter.getFacet())
                                && searchFacetParameter.getFacetItems() != null) {
                            if (searchFacetParameter.getFacetItems().size() > 1) {
                                derivedLocation = mSelectedAreasString;
                            } else if (searchFacetParameter.getFacetItems().size() == 1) {
                                // Reset to empty before decoding, so a decode failure yields an
                                // empty label instead of the raw location.
                                derivedLocation = "";
                                try {
                                    String decodedFacetItem = URLDecoder.decode(searchFacetParameter.getFacetItems().get(0),
                                            "UTF-8");

                                    // The greedy first group takes everything up to the last
                                    // whitespace, and the second group takes the trailing word.
                                    // For example, "austin tx" splits into "austin" and "tx" and
                                    // becomes the title-cased city plus "TX". A single word such
                                    // as "chicago" does not match and is title-cased whole.
                                    Pattern cityStatePattern = Pattern.compile("(.*)\\s([\\w]+)$");
                                    Matcher cityStateMatcher = cityStatePattern.matcher(decodedFacetItem);
                                    if (cityStateMatcher.matches() && cityStateMatcher.groupCount() == 2) {
                                        derivedLocation = new Text().toTitleCase(cityStateMatcher.group(1)) + " " +
                                                cityStateMatcher.group(2).toUpperCase();
                                    } else {
                                        derivedLocation = new Text().toTitleCase(decodedFacetItem);
                                    }
                                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                                    // if there's an issue decoding the facet item, ignore it
                                }
                            }
                            break;
                        }
                    }
                }
                return derivedLocation;
            }
        })
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<Result<SearchResult>> search(final ISearchParameters parameters) {
        Observable<SearchResult> searchResultObservable;
        // A null token marks a new search. A non-null token asks the service for the next page of
        // an earlier search.
        String continuationToken = parameters.getContinuationToken();
        if (continuationToken == null) {
            // For a new search, stored parameters and result are read on the io scheduler before
            // the network request is made.
            searchResultObservable = Observable.fromCallable(new Callable<SearchDetails>() {
                @Override
                public SearchDetails call() throws Exception {
                    return new SearchDetails(mStoredSearchService.getSearchParameters(),
                            mStoredSearchService.getSearchResult());
                }
            })
                    .flatMap(new Func1<SearchDetails, Observable<SearchResult>>() {
                        @Override
                        public Observable<SearchResult> call(SearchDetails searchDetails) {
                            return mJobSearchService.getPostings(parameters, Signals.newSearchRequest())
                                    .doOnNext(new Action1<SearchResult>() {
                                        @Override
                                        public void call(SearchResult searchResult) {
                                            // The cast requires callers to pass a concrete
                                            // SearchParameters here, or a ClassCastException is
                                            // thrown. Each fetched first page is upserted into
                                            // search history.
                                            mStoredSearchService.upsertSearchHistoryItem((SearchParameters) parameters, searchResult);
                                        }
                                    });
                        }
                    });
        } else {
            // Continued pages skip storage entirely and are not added to search history.
            searchResultObservable = mJobSearchService.getPostings(parameters, Signals.newSearchRequest());
        }

        // The transformer turns the SearchResult stream into Result values, so the success check
        // below sees failures as results rather than stream errors.
        return searchResultObservable
                .compose(new ErrorSafeTransformer<>())
                .doOnNext(new Action1<Result<SearchResult>>() {
                    @Override
                    public void call(Result<SearchResult> results) {
                        if (results.isSuccessful()) {
                            // A successful response without a response id clears the signals
                            // search context. One with an id starts a new results context, and
                            // failures leave the signals untouched.
                            if (results.get().getSearchResponseId() == null) {
                                Signals.removeSearchContext();
                            } else {
                                Signals.newSearchResults(results.get().getSearchResponseId());
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
