// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage client): each
// bucket is a local folder, <firebase.storage.dir or java.io.tmpdir/firebase-storage-standin>/
// <bucket>, holding one file per stored object.
package com.google.firebase.storage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    /** The app's default bucket (its test mode names gs://sample-storage-uat.example/). */
    private static final String DEFAULT_BUCKET = "gs://sample-storage.example";
    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();

    final File folder;

    private FirebaseStorage(String bucket) {
        folder = new File(root(), bucket);
    }

    public static FirebaseStorage getInstance() {
        return getInstance(DEFAULT_BUCKET);
    }

    public static synchronized FirebaseStorage getInstance(String url) {
        String bucket = url.trim().replaceAll("/+$", "");
        if (!bucket.startsWith("gs://") || bucket.length() == 5 || bucket.indexOf('/', 5) >= 0) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket: " + url);
        }
        return INSTANCES.computeIfAbsent(bucket.substring(5), FirebaseStorage::new);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    private static File root() {
        String dir = System.getProperty("firebase.storage.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "firebase-storage-standin");
    }

    /** Stand-in API, not in the real client: deletes every stored object (called by
     * FirebaseDatabase.resetForTests()). */
    public static void resetForTests() {
        delete(root());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
