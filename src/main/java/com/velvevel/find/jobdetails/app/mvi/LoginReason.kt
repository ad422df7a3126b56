/*
 * Distinguishes the two reasons for sending a user to login: apply and save.
 */
package com.velvevel.find.jobdetails.app.mvi

sealed class LoginReason {
    class Apply : LoginReason()
    class Save : LoginReason()
}
