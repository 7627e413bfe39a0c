/*
 * Stand-in for the Firebase Realtime Database, which no registry serves: values are held in
 * memory in this process, keyed by their slash-separated path. Only the members the app calls.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> values = new ConcurrentHashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // Always answers, unlike Firebase, whose getInstance throws when no default FirebaseApp is
        // set up.
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
