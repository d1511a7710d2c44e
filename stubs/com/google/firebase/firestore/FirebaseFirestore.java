// Stand-in for the Firestore purchases store (no server here): documents kept in memory for the run.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An in-memory document store. Documents are kept as JSON (written through Gson) under their collection
 * path and document id; a collection lists its documents in id order. Paths are slash-separated;
 * a null path is refused with NullPointerException, a malformed one with IllegalArgumentException.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Gson gson = new Gson();
    // collection path -> document id -> document JSON
    private final Map<String, TreeMap<String, String>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        checkNotNull(collectionPath, "collection");
        return new CollectionReference(this, checkedPath(collectionPath, true));
    }

    synchronized void write(String collectionPath, String documentId, String json) {
        documents.computeIfAbsent(collectionPath, k -> new TreeMap<>()).put(documentId, json);
    }

    synchronized List<QueryDocumentSnapshot> read(String collectionPath) {
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        TreeMap<String, String> collection = documents.get(collectionPath);
        if (collection != null) {
            for (String json : collection.values()) {
                snapshots.add(new QueryDocumentSnapshot(gson, json));
            }
        }
        return snapshots;
    }

    static void checkNotNull(String path, String kind) {
        if (path == null) {
            throw new NullPointerException("Provided " + kind + " path must not be null.");
        }
    }

    /**
     * Checks a full slash-separated path: no empty segments, and an odd number of segments for a
     * collection, an even number for a document.
     */
    static String checkedPath(String path, boolean collection) {
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not be empty,"
                        + " begin or end with '/', or contain '//'.");
            }
        }
        boolean odd = segments.length % 2 == 1;
        if (collection && !odd) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have"
                    + " an odd number of segments, but " + path + " has " + segments.length);
        }
        if (!collection && odd) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have"
                    + " an even number of segments, but " + path + " has " + segments.length);
        }
        return path;
    }
}
