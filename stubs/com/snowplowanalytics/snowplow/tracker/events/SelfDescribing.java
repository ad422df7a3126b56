// Stand-in for the Snowplow Android tracker's SelfDescribing event (tracker 1.x API), which no registry serves:
// the event's data and its custom contexts.
package com.snowplowanalytics.snowplow.tracker.events;

import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.List;

public class SelfDescribing implements Event {
    public final SelfDescribingJson eventData;
    public final List<SelfDescribingJson> customContext;

    private SelfDescribing(Builder builder) {
        eventData = builder.eventData;
        customContext = builder.customContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private SelfDescribingJson eventData;
        private List<SelfDescribingJson> customContext = new ArrayList<>();

        public Builder eventData(SelfDescribingJson eventData) {
            this.eventData = eventData;
            return this;
        }

        public Builder customContext(List<SelfDescribingJson> customContext) {
            this.customContext = customContext;
            return this;
        }

        /**
         * Builds even without eventData; the Snowplow tracker's builder throws a
         * NullPointerException when it is missing.
         */
        public SelfDescribing build() {
            return new SelfDescribing(this);
        }
    }
}
