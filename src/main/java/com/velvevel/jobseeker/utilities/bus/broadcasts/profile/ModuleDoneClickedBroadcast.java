package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

/**
 * This broadcast is sent when the ProfileModule is Added/Edited and the user clicks the "Done" button
 * */
public class ModuleDoneClickedBroadcast extends BaseModuleBroadcast {}
