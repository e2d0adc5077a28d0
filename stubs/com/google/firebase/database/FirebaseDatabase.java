// Stand-in for Firebase Realtime Database (a server, not served here): an in-memory tree of values
// by path.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final Map<String, Object> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value last written at the path, or null. */
    public synchronized Object getValue(String path) {
        return values.get(path);
    }
}
