/*
 * Implementers supply isValid and getCompleteModel, and the default methods turn a
 * NullPointerException during assembly into null or a plain Exception.
 */
package com.velvevel.jobseeker.services.signals

interface NullSafeBuilder<T> {

    fun isValid(): Boolean

    fun getCompleteModel(): T

    /**
     * Skips isValid, so only a NullPointerException yields null.
     */
    fun getNullableModel(): T? {
        return try {
            getCompleteModel()
        } catch (ex: NullPointerException) {
            null
        }
    }

    fun build(): T {
        if (!isValid()) {
            throw Exception("NullSafeBuilderException - builder isn't valid")
        }

        try {
            return getCompleteModel()
        } catch (ex: NullPointerException) {
            throw Exception("NullSafeBuilderException - required properties were null at build time")
        }

    }
}
