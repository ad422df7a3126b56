// Stand-in for the Snowplow Android tracker's SelfDescribingJson (tracker 1.x API), which no registry serves: a
// schema URI with its data.
package com.snowplowanalytics.snowplow.tracker.payload;

public class SelfDescribingJson {
    public final String schema;
    public final Object data;

    public SelfDescribingJson(String schema, Object data) {
        this.schema = schema;
        this.data = data;
    }
}
