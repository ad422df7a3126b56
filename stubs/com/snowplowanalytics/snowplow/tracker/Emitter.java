// Stand-in for the Snowplow Android tracker's Emitter (tracker 1.x API), which no registry serves: keeps the
// collector URI it is built with (nothing is sent; there is no collector).
package com.snowplowanalytics.snowplow.tracker;

import android.content.Context;

public class Emitter {
    public final String uri;

    private Emitter(String uri) {
        this.uri = uri;
    }

    public static class EmitterBuilder {
        private final String uri;

        public EmitterBuilder(String uri, Context context) {
            this.uri = uri;
        }

        public Emitter build() {
            return new Emitter(uri);
        }
    }
}
