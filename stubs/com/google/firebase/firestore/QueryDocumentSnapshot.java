// Stand-in for a Firestore document in a query result (no server here): a stored JSON copy.
package com.google.firebase.firestore;

import com.google.gson.Gson;

public class QueryDocumentSnapshot {
    private final Gson gson;
    private final String json;

    QueryDocumentSnapshot(Gson gson, String json) {
        this.gson = gson;
        this.json = json;
    }

    /** A new object of the class, read from the stored JSON through Gson. */
    public <T> T toObject(Class<T> valueType) {
        return gson.fromJson(json, valueType);
    }
}
