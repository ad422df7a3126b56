/*
 * Enumerates four kinds of action: positive, neutral, negative and unknown.
 */
package com.velvevel.jobseeker.services.events

enum class ActionTaken { POSITIVE, NEUTRAL, NEGATIVE, UNKNOWN }
