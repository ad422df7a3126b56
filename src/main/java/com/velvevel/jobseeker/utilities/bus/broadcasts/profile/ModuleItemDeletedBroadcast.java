package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

/**
 * This broadcast is sent when the user successfully Deletes a Module
 * */
public class ModuleItemDeletedBroadcast extends BaseModuleBroadcast {}
