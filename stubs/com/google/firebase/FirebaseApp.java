// Stand-in for Firebase's FirebaseApp (firebase-common), which no registry serves. It also holds the application
// context for the other Firebase stand-ins: the real library gets it from its init provider before the Application
// starts; here the app's first Firebase call (FirebaseOptions.fromResource in FindApp.onCreate) hands it over.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context context;
    private static FirebaseApp instance;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        remember(context);
        instance = new FirebaseApp(options);
        return instance;
    }

    /** The application context the app gave Firebase, or null before it gave one. */
    public static synchronized Context getApplicationContext() {
        return context;
    }

    static synchronized void remember(Context given) {
        context = given.getApplicationContext() != null ? given.getApplicationContext() : given;
    }
}
