// Stand-in for the Snowplow Android tracker (tracker 1.x API), which no registry serves: keeps its settings and the
// events it is given, in memory (there is no collector).
package com.snowplowanalytics.snowplow.tracker;

import android.content.Context;

import com.snowplowanalytics.snowplow.tracker.events.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static Tracker instance;

    public final Emitter emitter;
    public final Subject subject;
    public final String namespace;
    public final String appId;
    /** The builder's switches by name, e.g. "sessionContext". */
    public final Map<String, Boolean> options;
    public final List<Event> events = new ArrayList<>();

    private Tracker(TrackerBuilder builder) {
        emitter = builder.emitter;
        subject = builder.subject;
        namespace = builder.namespace;
        appId = builder.appId;
        options = builder.options;
    }

    /** Makes the tracker the process's one tracker. */
    public static synchronized Tracker init(Tracker tracker) {
        instance = tracker;
        return tracker;
    }

    /**
     * Only keeps the event in the list; unlike the Snowplow tracker, which passes each tracked
     * event to its emitter, the emitter is never used.
     */
    public synchronized void track(Event event) {
        events.add(event);
    }

    public static class TrackerBuilder {
        private final Emitter emitter;
        private final String namespace;
        private final String appId;
        private final Map<String, Boolean> options = new HashMap<>();
        private Subject subject;

        public TrackerBuilder(Emitter emitter, String namespace, String appId, Context context) {
            this.emitter = emitter;
            this.namespace = namespace;
            this.appId = appId;
        }

        public TrackerBuilder subject(Subject subject) {
            this.subject = subject;
            return this;
        }

        public TrackerBuilder applicationCrash(boolean on) {
            return option("applicationCrash", on);
        }

        public TrackerBuilder lifecycleEvents(boolean on) {
            return option("lifecycleEvents", on);
        }

        public TrackerBuilder installTracking(boolean on) {
            return option("installTracking", on);
        }

        public TrackerBuilder applicationContext(boolean on) {
            return option("applicationContext", on);
        }

        public TrackerBuilder screenContext(boolean on) {
            return option("screenContext", on);
        }

        public TrackerBuilder geoLocationContext(boolean on) {
            return option("geoLocationContext", on);
        }

        public TrackerBuilder sessionContext(boolean on) {
            return option("sessionContext", on);
        }

        public TrackerBuilder mobileContext(boolean on) {
            return option("mobileContext", on);
        }

        /**
         * Only records the switch; the Snowplow tracker acts on these, for instance installing a
         * crash handler.
         */
        private TrackerBuilder option(String name, boolean on) {
            options.put(name, on);
            return this;
        }

        public Tracker build() {
            return new Tracker(this);
        }
    }
}
