// Stand-in for the Snowplow Android tracker's Event (tracker 1.x API), which no registry serves: what a tracker
// tracks.
package com.snowplowanalytics.snowplow.tracker.events;

public interface Event {
}
