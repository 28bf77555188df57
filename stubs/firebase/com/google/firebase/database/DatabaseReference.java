// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database
// client): a location in the in-memory tree. Writes change the tree at once and return a
// completed play-services Task, whose listeners run on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, Paths.join(path, pathString));
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    public String getKey() {
        String[] segments = Paths.segments(path);
        return segments.length == 0 ? null : segments[segments.length - 1];
    }

    /** Replaces the value here (null removes it). */
    public Task<Void> setValue(Object value) {
        db.write(path, Collections.singletonMap("", ClassMapper.toNode(value)));
        return done();
    }

    /** Replaces each listed child, given by a relative path, and leaves the others. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> nodes = new TreeMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            nodes.put(Paths.checkPath(e.getKey()), ClassMapper.toNode(e.getValue()));
        }
        for (String a : nodes.keySet()) {
            for (String b : nodes.keySet()) {
                if (!a.equals(b) && (a.isEmpty() || b.startsWith(a + "/"))) {
                    throw new DatabaseException("Path '" + a + "' is an ancestor of '" + b + "' in an update.");
                }
            }
        }
        db.write(path, nodes);
        return done();
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
