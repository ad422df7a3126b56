package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

public class StringUtilities
{
    /**
    * Returns the translated double as miles.
    *
    * @return
    */
    public static String getDistanceFromDouble(double distance)
    {
        // Rounds to at most one decimal place. The plural check uses the raw value, so 1.04 prints
        // "1 miles".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(distance) + " mile" + ((distance == 1) ? "" : "s");
    }

    /**
    * Validates and email address.
    * @param value EditText
    * @return boolean
    */
    public static boolean isValidUsername(EditText value)
    {
        // A null or empty field is invalid before the email pattern is tried.
        return !isNullOrEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value.getText().toString()).matches();
    }

    /**
     * Validates the given password against known password requirements.
     *
     * @return true if password matches required constraints, false otherwise
     */
    public static boolean isValidPassword(EditText value)
    {
        // Requires at least 8 characters; length is the only check.
        return !isNullOrEmpty(value) && value.getText().toString().length() > 7;
    }

    /**
    * Returns true if string is null or empty.
    *
    * @param value String
    * @return boolean
    */
    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.isEmpty();
    }

    /**
     * Returns true if the text is null or empty.
     *
     * @param value EditText
     * @return boolean
     */
    public static boolean isNullOrEmpty(EditText value)
    {
        // A null EditText and null text both count as empty.
        return value == null || value.getText() == null || isNullOrEmpty(value.getText().toString());
    }

    /**
     * The field's text, or "" for a null field or text.
     */
    public static String getStringFromEditText(EditText value)
    {
        return isNullOrEmpty(value) ? "" : value.getText().toString();
    }

    /**
     * The title of a search: "Barista jobs near Denver, CO", or "Jobs near Denver, CO" without a
     * keyword. The place is the drawn area, else the typed place, else the current location for a
     * search around coordinates, else nationwide.
     */
    public static String buildStringFromSearchRequest(Context context, JobCollectionRequest request)
    {
        String place;
        if (request.isPolygonSearch()) {
            place = context.getString(R.string.drawn_area);
        } else if (!isNullOrEmpty(request.getLocation())) {
            place = request.getLocation();
        } else if (request.isGeolocatedSearch()) {
            place = context.getString(R.string.current_location);
        } else {
            place = context.getString(R.string.nationwide_title_case);
        }

        return isNullOrEmpty(request.getKeyword()) ? context.getString(R.string.map_postings_near_location, place)
                : context.getString(R.string.map_keyword_postings_near_location, request.getKeyword(), place);
    }

    /**
     * The query of a web search link for the request, in the keys a search link is read with:
     * "q=Barista&w=Denver%2C%20CO", leaving out the keyword or the place the request lacks.
     */
    public static String buildQueryStringFromSearchRequest(Context context, JobCollectionRequest request)
    {
        Uri.Builder query = new Uri.Builder();
        if (!isNullOrEmpty(request.getKeyword())) {
            query.appendQueryParameter("q", request.getKeyword());
        }
        if (!isNullOrEmpty(request.getLocation())) {
            query.appendQueryParameter("w", request.getLocation());
        }
        String encoded = query.build().getEncodedQuery();
        return encoded == null ? "" : encoded;
    }

    /**
     * URL-decodes the value as UTF-8, so "%20" and "+" become spaces: "Richmond+VA" gives
     * "Richmond VA". A value that is not validly encoded (e.g. a lone "%") comes back unchanged.
     */
    public static String decodeURLAndAddSpaces(String value)
    {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

}
