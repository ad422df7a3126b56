/*
 * Reads search fields from a deep link's query string or a push payload's extras through one
 * Values lookup, so both sources share the same parsing. Radius and sort each have a primary key
 * and a web key, and the first non-empty one wins. Facets are added only when they have text.
 */
package com.velvevel.search.app.results;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvevel.jobseeker.app.launch.PayloadKeys;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;

import java.util.Arrays;

/**
 * Turns a search deep link (query parameters) or a push payload (extras) into search parameters,
 * using the keys in PayloadKeys. Facet values may be comma separated.
 */
public final class DeepLinkPayloadUtility {

    private interface Values {
        String get(String key);
    }

    private DeepLinkPayloadUtility() {
    }

    public static ISearchParameters getSearchParametersFromUri(final Uri uri) {
        return getSearchParameters(new Values() {
            @Override
            public String get(String key) {
                return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
            }
        });
    }

    public static ISearchParameters getSearchParametersFromBundle(final Bundle bundle) {
        return getSearchParameters(new Values() {
            @Override
            public String get(String key) {
                Object value = bundle.get(key);
                // Extras of any type are turned into strings, so an int radius of 25 becomes "25"
                // and passes the digit check below.
                return value == null ? null : value.toString();
            }
        });
    }

    private static ISearchParameters getSearchParameters(Values values) {
        SearchParameters parameters = new SearchParameters();
        parameters.setKeyword(values.get(PayloadKeys.KEYWORD));
        parameters.setLocation(values.get(PayloadKeys.LOCATION));
        // A city (with its state) is the "citystate" facet, whose values read "city state".
        String city = values.get(PayloadKeys.CITY), state = values.get(PayloadKeys.STATE);
        // With city Austin and state TX the facet value is "Austin TX". With no state it is just
        // Austin. With no city the facet is skipped, even when a state was given.
        addFacet(parameters, "citystate", TextUtils.isEmpty(city) || TextUtils.isEmpty(state) ? city : city + " " + state);
        String radius = first(values.get(PayloadKeys.RADIUS), values.get(PayloadKeys.WEB_RADIUS));
        // Only all-digit text is parsed: "25" sets 25, while "25mi" or "-5" leave the radius as
        // SearchParameters already has it.
        if (radius != null && radius.matches("\\d+")) {
            parameters.setRadius(Integer.parseInt(radius));
        }
        String sort = first(values.get(PayloadKeys.SORT), values.get(PayloadKeys.WEB_SORT));
        if (sort != null) {
            parameters.setSortBy(sort);
        }
        addFacet(parameters, "industry", values.get(PayloadKeys.INDUSTRY));
        addFacet(parameters, "category", values.get(PayloadKeys.CATEGORY));
        addFacet(parameters, "company", values.get(PayloadKeys.COMPANY));
        parameters.setOneClick("true".equalsIgnoreCase(values.get(PayloadKeys.ONE_CLICK_ONLY)) || "1".equals(values.get(PayloadKeys.ONE_CLICK_ONLY)));
        return parameters;
    }

    private static String first(String value, String fallback) {
        // For example, first("", "date") gives "date" and first(null, "") gives null, so callers
        // only need to test for null.
        return TextUtils.isEmpty(value) ? (TextUtils.isEmpty(fallback) ? null : fallback) : value;
    }

    private static void addFacet(SearchParameters parameters, String facetName, String values) {
        if (!TextUtils.isEmpty(values)) {
            // "a,b" yields two values. Values are not trimmed, so "a, b" keeps a leading space,
            // and String.split drops trailing empty parts.
            parameters.addFacet(new SearchFacetParameter(facetName, Arrays.asList(values.split(","))));
        }
    }
}
