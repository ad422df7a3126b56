// Stand-in for the Snowplow Android tracker's Subject (tracker 1.x API), which no registry serves: keeps the
// context it is built with.
package com.snowplowanalytics.snowplow.tracker;

import android.content.Context;

public class Subject {
    public final Context context;

    private Subject(Context context) {
        this.context = context;
    }

    public static class SubjectBuilder {
        private Context context;

        public SubjectBuilder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Subject build() {
            return new Subject(context);
        }
    }
}
