package com.velvevel.jobseeker.utilities.bus.broadcasts.profile.traitify;

/**
 * This broadcast is sent when a user begins a Traitify assessment from the View Results card
 * */
public class RetakeTraitifyBroadcast { }
