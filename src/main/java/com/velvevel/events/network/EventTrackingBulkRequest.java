package com.velvevel.events.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents the JSON structure of the events sent.
 */
public class EventTrackingBulkRequest {
    /**
     * Keeps the given list itself without copying it, so later changes by the caller show up in
     * the serialized EventList.
     */
    public EventTrackingBulkRequest(List<EventTrackingInfoDetail> events) {
        this.mEvents = events;
    }

    /**
     * Serialized using the GSON library, this represents the list of event data.
     */
    @SerializedName("EventList")
    private List<EventTrackingInfoDetail> mEvents;

    public List<EventTrackingInfoDetail> getEvents() {
        return mEvents;
    }

    public void setEvents(List<EventTrackingInfoDetail> events) {
        mEvents = events;
    }
}
