package com.velvevel.jobseeker.utilities;

import android.util.Patterns;
import android.widget.EditText;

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
        String result;

        // Rounds to at most one decimal place. The plural check uses the raw value, so 1.04 prints
        // "1 miles".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        result = decimalFormat.format(distance) + " mile" + ((distance == 1) ? "" : "s");

        return result;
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
     * Returns the text of the field, or "" for a null field or null text.
     *
     * @param value EditText
     * @return String
     */
    public static String getStringFromEditText(EditText value)
    {
        return isNullOrEmpty(value) ? "" : value.getText().toString();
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
