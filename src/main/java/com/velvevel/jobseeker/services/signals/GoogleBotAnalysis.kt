/*
 * Carries an optional recaptcha token, bot verdict, bot score and internal-user flag; every field
 * defaults to null.
 */
package com.velvevel.jobseeker.services.signals

data class GoogleBotAnalysis(val recaptchav3Token: String? = null,
                             val isBot: Boolean? = null,
                             val botScore: Float? = null,
                             val isInternalUser: Boolean? = null)
