package com.velvevel.jobseeker.app.profile

import com.velvevel.jobseeker.app.Activity

/**
 * Base of the profile screens: review, iterator, module edit and the personality results. The
 * results fragments set their title through it; layout, toolbar and sign-in come from Activity.
 */
abstract class BaseProfileActivity : Activity()
