/*
 * Four index view states; these are classes, so match them with is.
 */
package com.velvevel.search.widget.segmentedindexview

sealed class IndexViewState {
    class Empty : IndexViewState()
    class Faded : IndexViewState()
    class Full : IndexViewState()
    class Selected : IndexViewState()
}
