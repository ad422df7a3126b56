/*
 * Declares an empty class with no members or behavior.
 */
package com.velvevel.jobseeker.services.signals

class JobDetailsViewed
