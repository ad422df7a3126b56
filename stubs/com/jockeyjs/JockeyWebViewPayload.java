// Stand-in for Jockey's JockeyWebViewPayload (com.jockeyjs), which no registry serves: an event from the page.
package com.jockeyjs;

import java.util.Map;

public class JockeyWebViewPayload {
    public String id;
    public String type;
    public Map<Object, Object> payload;
}
