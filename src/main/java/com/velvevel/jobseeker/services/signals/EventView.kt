/*
 * Holds an event's page, which is null unless given.
 */
package com.velvevel.jobseeker.services.signals

data class EventView(val page: Page? = null)
