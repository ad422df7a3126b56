/*
 * A one-day delay, matching the numberOfDays parameter of showLater.
 */
package com.velvevel.jobseeker.entities

const val SHOW_LATER_NUMBER_OF_DAYS = 1
