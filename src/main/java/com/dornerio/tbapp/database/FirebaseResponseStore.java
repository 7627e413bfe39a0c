/*
 * Gives the "users" child of the default Firebase Realtime Database root; the class cannot be
 * instantiated and is only called statically.
 */
package com.dornerio.tbapp.database;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/** The Realtime Database node where test states are flagged by user and test. */
public final class FirebaseResponseStore {

    private FirebaseResponseStore() {
    }

    public static DatabaseReference getReference() {
        return FirebaseDatabase.getInstance().getReference("users");
    }
}
