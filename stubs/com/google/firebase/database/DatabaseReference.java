/*
 * Stand-in for the Firebase Realtime Database (see FirebaseDatabase): a path into the in-memory
 * values.
 */
package com.google.firebase.database;

public final class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Any path string is joined as given, unlike Firebase, whose child throws a
        // DatabaseException for a path holding '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** Stores the value at this path; null removes it. */
    public void setValue(Object value) {
        if (value == null) database.values.remove(path);
        else database.values.put(path, value);
    }
}
