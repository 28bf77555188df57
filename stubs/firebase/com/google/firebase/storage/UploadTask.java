// Stand-in for com.google.firebase.storage.UploadTask (Firebase Storage client): writes the bytes
// to the object's file in chunks on the main looper, reporting progress after each chunk, then
// succeeds with the object's metadata (or fails with the write error).
package com.google.firebase.storage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 256 * 1024;
    private final StorageReference reference;
    private final byte[] bytes;

    UploadTask(StorageReference reference, byte[] bytes) {
        this.reference = reference;
        this.bytes = bytes;
    }

    void run() {
        reference.file().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(reference.file())) {
            for (int done = 0; done < bytes.length; ) {
                int n = Math.min(CHUNK, bytes.length - done);
                out.write(bytes, done, n);
                done += n;
                progress(new TaskSnapshot(done, null));
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        succeed(new TaskSnapshot(bytes.length, new StorageMetadata(reference)));
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final StorageMetadata metadata;

        TaskSnapshot(long bytesTransferred, StorageMetadata metadata) {
            this.bytesTransferred = bytesTransferred;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return bytes.length;
        }

        /** Null until the upload has finished, as with an upload given no metadata. */
        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
