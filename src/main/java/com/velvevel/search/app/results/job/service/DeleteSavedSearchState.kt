/*
 * Holds one marked id with its user and session through the delete job; successful records the
 * server's result.
 */
package com.velvevel.search.app.results.job.service

import com.velvevel.authentication.IUser
import com.velvevel.session.ISession

data class DeleteSavedSearchState(var user : IUser?,
                                  var session : ISession,
                                  var savedSearchId : String,
                                  var successful : Boolean = false)
