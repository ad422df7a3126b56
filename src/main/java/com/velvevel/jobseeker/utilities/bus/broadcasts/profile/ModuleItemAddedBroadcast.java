/*
 * Broadcast that adds no state of its own beyond BaseModuleBroadcast.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

public class ModuleItemAddedBroadcast extends BaseModuleBroadcast {

}
