/*
 * Records an A/B test assignment as an event: the test name and variant given at construction fill
 * the placement and value of the tracking info, under the fixed event type ABTest.
 */
package com.velvevel.events;

import android.support.annotation.NonNull;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;

public class ExperimentEvent extends EventBase {
    public static final String A_B_TEST_EVENT = "ABTest";

    private final String mTestName;
    private final String mTestVariant;

    public ExperimentEvent(String name, String variant, EventContext context) {
        super(context);

        this.mTestName = name;
        this.mTestVariant = variant;
    }

    @Override protected void setEventDetails(@NonNull EventTrackingInfo info) {
        info.setEventType(A_B_TEST_EVENT);
        info.setPlacement(mTestName);
        info.setValue(mTestVariant);
    }
}
