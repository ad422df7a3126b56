package com.velvevel.util;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;
import java.util.List;

/**
 * Helper functions for working with text
 */
public class Text {

    /**
     * Highlights the first area of text that matches the search text with the given color
     *
     * @param textToHighlight String to search for the search text
     * @param searchText      The search text
     * @param color           The color (from resources) e.g. context.getResources().getColor(R.color.red)
     * @return                Span
     */
    public static SpannableString colorMatchingText(@NonNull String textToHighlight, @NonNull String searchText, @ColorInt int color) {

        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableString string = new SpannableString(textToHighlight);

        // Both strings are lowercased, so matching ignores case. With no match indexOf is -1, the
        // loop is skipped and the text comes back uncolored.
        int firstIndex = textToHighlight.toLowerCase().indexOf(searchText.toLowerCase());

        int matchIndex = firstIndex;
        while (matchIndex >= 0 && matchIndex <= searchText.length() + firstIndex) {
            string.setSpan(span, firstIndex, searchText.length() + firstIndex, 0);
            matchIndex = textToHighlight.toLowerCase().indexOf(searchText.toLowerCase(), matchIndex + 1);
        }

        return string;
    }

    public String toTitleCase(String input) {
        // Trimming first keeps split from yielding a leading empty word. Runs of whitespace
        // collapse, so "  hELLO   wORLD " becomes "Hello World".
        String[] words = input.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() > 0) {
                words[i] = words[i].substring(0, 1).toUpperCase()
                        + words[i].substring(1).toLowerCase();
            }
        }
        return join(Arrays.asList(words), " ");
    }

    /**
     * The separator goes only between items. An empty list gives "".
     */
    public String join(@NonNull List<String> strings,
                       @NonNull String separator) {
        StringBuilder s = new StringBuilder();
        boolean isFirst = true;
        for (String string : strings) {
            if (isFirst)
                isFirst = false;
            else
                s.append(separator);
            s.append(string);
        }
        return s.toString();
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
