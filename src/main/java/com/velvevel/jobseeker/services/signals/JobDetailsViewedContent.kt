/*
 * Repeats EventContent's five fields and adds bot analysis, which falls back to an all-null
 * GoogleBotAnalysis when callers omit it.
 */
package com.velvevel.jobseeker.services.signals

data class JobDetailsViewedContent(val specifics: Specifics,
                                   val time: Time,
                                   val device: Device,
                                   val context: Context,
                                   val view: EventView,
                                   val googleBotAnalysis: GoogleBotAnalysis = GoogleBotAnalysis())
