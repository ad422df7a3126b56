/*
 * Default SutType that SUTWebview's loadUrl and postUrl overloads send.
 */
@file:JvmName("SUTWebviewKt")

package com.velvevel.jobseeker.webkit

const val HIRING_EVENT = "HIRING_EVENT"
