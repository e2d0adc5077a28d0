// Stand-in for Firebase Realtime Database (a server, not served here): an in-memory tree of nested
// maps, one level a path segment.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value at the path: what was written there, a Map of its children, or null. */
    public synchronized Object getValue(String path) {
        Object node = root;
        for (String name : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(name);
        }
        return node;
    }

    /** Replaces the node at the path, and everything under it, with the value. */
    @SuppressWarnings("unchecked")
    synchronized void setValue(String path, Object value) {
        String[] names = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < names.length - 1; i++) {
            Object child = node.get(names[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(names[i], child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(names[names.length - 1], value);
    }
}
