// Stand-in for a Firestore document reference (no server here): writes to the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        FirebaseFirestore.checkNotNull(collectionPath, "collection");
        return new CollectionReference(firestore, FirebaseFirestore.checkedPath(path + "/" + collectionPath, true));
    }

    /**
     * Stores a copy of the data (its Gson JSON), replacing any document at this path. The data must
     * serialize to a JSON object. The task's listeners run on the main thread.
     */
    public Task<Void> set(Object data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        JsonElement json = firestore.gson.toJsonTree(data);
        if (!json.isJsonObject()) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was "
                    + data.getClass().getName());
        }
        int slash = path.lastIndexOf('/');
        firestore.write(path.substring(0, slash), path.substring(slash + 1), json.toString());
        return Tasks.forResult(null);
    }
}
