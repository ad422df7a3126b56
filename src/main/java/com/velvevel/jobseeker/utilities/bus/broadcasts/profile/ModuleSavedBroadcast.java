package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

/**
 * This broadcast is sent when the ProfileModule has been saved
 * */
public class ModuleSavedBroadcast extends BaseModuleBroadcast {}
