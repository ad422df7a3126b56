// Stand-in for the Snowplow Android tracker's Subject (tracker 1.x API), which no registry serves: keeps the
// context it is built with and the user id it is given.
package com.snowplowanalytics.snowplow.tracker;

import android.content.Context;

public class Subject {
    public final Context context;
    private String userId;

    private Subject(Context context) {
        this.context = context;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
