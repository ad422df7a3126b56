// Stand-in for Jockey's JockeyHandler (com.jockeyjs), which no registry serves: what runs for an event from the page.
package com.jockeyjs;

import java.util.Map;

public abstract class JockeyHandler {

    public abstract void perform(Map<Object, Object> payload);
}
