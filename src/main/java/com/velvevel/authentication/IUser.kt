/*
 * Parcelable user contract with an optional id and token, plus a guest flag.
 */
package com.velvevel.authentication

import android.os.Parcelable

interface IUser : Parcelable {
    val id: String?
    val authToken: String?
    val isGuestUser: Boolean
}
