// Stand-in for a Firestore collection reference (no server here): reads the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        FirebaseFirestore.checkNotNull(documentPath, "document");
        return new DocumentReference(firestore, FirebaseFirestore.checkedPath(path + "/" + documentPath, false));
    }

    /** The documents stored in this collection now, in id order; the task's listeners run on the main thread. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(firestore.read(path)));
    }
}
