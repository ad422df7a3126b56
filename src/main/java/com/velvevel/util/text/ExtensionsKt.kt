/*
 * String helpers for Android text: coloring matches in a SpannableString, null-aware emptiness
 * checks, title-casing, and joining a list with a delimiter.
 */
package com.velvevel.util.text

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.Arrays

// finds a substring in a string and colors it using the specified color
// in Kotlin and is case insensitive
fun String.colorMatchingText(matchingText: String, color: Int): SpannableString {
    val colorSpan = ForegroundColorSpan(color)

    val spannable = SpannableString(this)
    // Both sides are lowercased, so matching ignores case; -1 means no match and the loop never
    // runs.
    val firstIndex = this.toLowerCase().indexOf(matchingText.toLowerCase())
    var matchIndex = firstIndex
    // Stops at matches starting more than one match length past the first: for "abcxabc" with
    // "abc" only index 0 is colored, while "abcabc" also colors index 3.
    while (matchIndex >= 0 && matchIndex <= firstIndex + matchingText.length) {
        // A span object can be attached only once per Spannable, so each later match gets a new
        // ForegroundColorSpan.
        spannable.setSpan(if (matchIndex == firstIndex) colorSpan else ForegroundColorSpan(color), matchIndex, matchIndex + matchingText.length, 0)
        matchIndex = this.toLowerCase().indexOf(matchingText.toLowerCase(), matchIndex + 1)
    }
    return spannable
}

fun CharSequence?.isEmpty(): Boolean{
    return this == null || this.length == 0
}

fun CharSequence?.isNotNullOrEmpty(): Boolean{
    return this != null && this.length != 0
}

fun String?.toTitleCase() : String{
    if (this.isNullOrEmpty()){
        return this.orEmpty()
    }
    // Trims, splits on whitespace runs and capitalizes each word, so "  hELLO   wORLD " becomes
    // "Hello World"; null becomes "".
    val words = this.trim { it <= ' ' }.split(Regex("\\s+")).dropLastWhile { it.isEmpty() }.toTypedArray()
    for (i in words.indices) {
        if (words[i].isNotEmpty()) {
            words[i] = words[i].substring(0, 1).toUpperCase() + words[i].substring(1).toLowerCase()
        }
    }
    return Arrays.asList(*words).join(" ")
}

fun List<String>.join(delimiter: String): String {
    val sb = StringBuilder()
    var first = true
    for (item in this) {
        if (first) {
            first = false
        } else {
            sb.append(delimiter)
        }
        sb.append(item)
    }
    return sb.toString()
}
