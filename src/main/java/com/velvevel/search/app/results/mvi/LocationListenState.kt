/*
 * Three payload-free location listening states; instances differ, so test with is.
 */
package com.velvevel.search.app.results.mvi

sealed class LocationListenState {
    class Connect : LocationListenState()
    class Disconnect : LocationListenState()
    class Settled : LocationListenState()
}
