/*
 * Fieldless outcome markers that SignalsService emits after a signals request.
 */
package com.velvevel.jobseeker.services.signals

sealed class SignalsServiceResult {
    class Success : SignalsServiceResult()
    class Error : SignalsServiceResult()
}
