/*
 * Two payload-free review prompt states; instances differ, so test with is.
 */
package com.velvevel.search.app.results.mvi

sealed class ReviewPromptState {
    class None : ReviewPromptState()
    class Attempted : ReviewPromptState()
}
