package com.velvevel.jobseeker.utilities.bus.broadcasts.profile.traitify;

import com.velvevel.jobseeker.utilities.bus.broadcasts.profile.BaseModuleBroadcast;

/**
 * This broadcast is sent when a user clicks on View Results from the View Results card
 * */
public class ViewTraitifyResultsBroadcast extends BaseModuleBroadcast {}
