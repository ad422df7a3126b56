/*
 * Holds either a value or a Throwable, with isSuccessful telling which; the copy constructor takes
 * over another Result's state.
 */
package com.velvevel.util

open class Result<TValue> {
    private var mValue: TValue? = null
    var isSuccessful: Boolean = false
        private set
    var throwable: Throwable? = null
        private set

    constructor(value: TValue) {
        mValue = value
        isSuccessful = true
    }

    constructor(throwable: Throwable) {
        this.throwable = throwable
    }

    constructor(result: Result<TValue>) {
        if(result.isSuccessful){
            mValue = result.get()
            isSuccessful = true
        }
        else{
            throwable = result.throwable
        }
    }

    /**
     * Null on failure, and possibly on success with a nullable TValue.
     */
    fun get()= mValue
}
