/*
 * Compares versions part by part as numbers, using only the text before the first hyphen. Missing
 * trailing parts count as 0, so 1.2 equals 1.2.0, and 1.10 is greater than 1.9.
 */
package com.velvevel.find.app.startup

val EQUAL = 0
val GREATER_THAN = 1
val LESS_THAN = -1

class Version(val version: String?) : Comparable<Version> {
    init {
        if (version == null) {
            throw IllegalArgumentException("Version can not be null")
        }

        val regex = Regex("[0-9]+(\\.[0-9]+)*")
        // Only the text before the first hyphen must be dot-separated digits: 6.5.9-beta passes,
        // while 6.5.x or 6. throws.
        val matchesRegex = version.split("-")[0].matches(regex)

        if (!matchesRegex) {
            throw IllegalArgumentException("Invalid version format")
        }
    }

    override fun compareTo(that: Version): Int {
        val thisParts = this.version!!.split("-")[0].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val thatParts = that.version!!.split("-")[0].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val length = Math.max(thisParts.size, thatParts.size)
        for (i in 0 until length) {
            // A part beyond Int range makes toInt throw NumberFormatException, even though the
            // constructor accepted it.
            val thisPart = if (i < thisParts.size) thisParts[i].toInt() else 0
            val thatPart = if (i < thatParts.size) thatParts[i].toInt() else 0
            if (thisPart < thatPart) return LESS_THAN
            if (thisPart > thatPart) return GREATER_THAN
        }
        return EQUAL
    }

    override fun equals(that: Any?): Boolean {
        if (this === that) return true
        if (that == null) return false
        // Versions that compare equal, such as 2 and 2.0.0, are equal objects.
        return javaClass == that.javaClass && this.compareTo(that as Version) == EQUAL
    }
}
