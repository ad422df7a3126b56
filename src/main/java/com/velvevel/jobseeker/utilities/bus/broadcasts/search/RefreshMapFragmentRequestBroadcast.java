package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

///Broadcast to the map fragment that it should reload its data.
///No message payload needed.
public class RefreshMapFragmentRequestBroadcast {

}
