// Stand-in for com.google.firebase.storage.StorageMetadata (Firebase Storage client): the
// metadata of a stored object, here only the reference to it.
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
