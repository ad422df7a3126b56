/*
 * Event request holding a type string and a key/value data map. The one-argument type setter
 * always adds the prefix "event" in front of the given type.
 */
package com.velvevel.jobseeker.models.events;

public class AsyncOmnitureEventRequest {
  protected String eventType = "";
  protected java.util.HashMap<String, Object> eventData = new java.util.HashMap<>();

  public String getEventType() {
    return eventType;
  }

  public boolean isEventDataKeySet(String key) {
    return eventData.containsKey(key);
  }

  public void setEventData(String key, String value) {
    eventData.put(key, value);
  }

  public java.util.HashMap<String, Object> getEventData() {
    return eventData;
  }

  public void setEventData(java.util.HashMap<String, Object> values) {
    this.eventData = values;
  }

  public void setEventType(String eventType) {
    setEventType(eventType, false);
  }

  /**
   * With useRawType false, setEventType("12") stores "event12"; with true, the value is stored
   * exactly as given.
   */
  public void setEventType(String eventType, boolean useRawType) {
    if (useRawType == true) {
      this.eventType = eventType;
    } else {
      this.eventType = "event" + eventType;
    }
  }
}
