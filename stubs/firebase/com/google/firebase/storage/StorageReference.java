// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage client): an object
// path in a bucket folder; the object's bytes are the file named by its URL-encoded path.
// Operations run in call order on the main looper; their Tasks are real play-services Tasks.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class StorageReference {
    final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, joined);
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putBytes(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes cannot be null");
        }
        UploadTask task = new UploadTask(this, bytes);
        post(task::run);
        return task;
    }

    /** A file: Uri of the stored bytes, or a failure when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        post(() -> {
            if (file().isFile()) {
                source.setResult(Uri.fromFile(file()));
            } else {
                source.setException(notFound());
            }
        });
        return source.getTask();
    }

    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(() -> {
            if (file().delete()) {
                source.setResult(null);
            } else {
                source.setException(notFound());
            }
        });
        return source.getTask();
    }

    File file() {
        return new File(storage.folder, URLEncoder.encode(path, StandardCharsets.UTF_8));
    }

    private Exception notFound() {
        return new FileNotFoundException("Object does not exist at location: " + getPath());
    }

    static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
