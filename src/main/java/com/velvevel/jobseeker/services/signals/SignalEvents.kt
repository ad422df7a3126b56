package com.velvevel.jobseeker.services.signals
