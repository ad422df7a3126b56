package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

/**
 * This broadcast is sent when the user requests to edit a Widget
 * */
public class ModuleEditRequestedBroadcast extends BaseModuleBroadcast {}
