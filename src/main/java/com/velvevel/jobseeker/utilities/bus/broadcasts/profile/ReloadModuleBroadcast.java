package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

/**
 * These broadcasts are sent when the ProfileModule has been changed and the ProfileManager requests that module be reloaded
 * */
public class ReloadModuleBroadcast extends BaseModuleBroadcast {}
