// Stand-in for Firebase App Indexing's Actions builders (firebase-appindexing), which no registry serves.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {

    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
