package com.velvevel.app

/**
 * Base fragment of the app's screens, on androidx Fragment (the terms, application list, error
 * and workplace search toolbar fragments extend it).
 */
abstract class Fragment : androidx.fragment.app.Fragment()
