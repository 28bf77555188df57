// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database client).
// One in-memory JSON tree per database URL, each loaded at first use from the seed file
// (system property firebase.seed, default stubs/firebase/seed.json) and then changed only by
// the app's writes. The same trees are served read-only over loopback HTTPS by RestServer.
package com.google.firebase.database;

import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    /** The app's default database (the host its REST read of master.json uses). */
    static final String DEFAULT_URL = "https://sample-db.example";
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final String url;
    private TreeMap<String, Object> root;
    /** The Application (app process) whose client used this database: the real client's
     * settings belong to one process, and under Robolectric each test has its own Application. */
    private Object usedBy;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    public static FirebaseDatabase getInstance(String url) {
        String key = url.trim().replaceAll("/+$", "").toLowerCase(java.util.Locale.ROOT);
        if (!key.startsWith("https://") || key.length() == "https://".length()) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        RestServer.start();
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(key, FirebaseDatabase::new);
        }
    }

    public DatabaseReference getReference() {
        synchronized (this) {
            usedBy = android.app.ActivityThread.currentApplication();
            tree();
        }
        return new DatabaseReference(this, "");
    }

    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        checkUnused("setPersistenceEnabled");
        // The stand-in keeps its tree in memory for the life of the process either way.
    }

    public synchronized void setPersistenceCacheSizeBytes(long cacheSizeInBytes) {
        checkUnused("setPersistenceCacheSizeBytes");
        if (cacheSizeInBytes < 1024L * 1024 || cacheSizeInBytes > 100L * 1024 * 1024) {
            throw new DatabaseException("The size must be between 1MB and 100MB");
        }
    }

    private void checkUnused(String method) {
        if (usedBy != null && usedBy == android.app.ActivityThread.currentApplication()) {
            throw new DatabaseException("Calls to " + method + "() must be made before any other usage of "
                    + "FirebaseDatabase instance.");
        }
    }

    /** Stand-in API, not in the real client: starts the loopback HTTPS server now (it otherwise
     * starts at the first getInstance), for runs and tests that fetch over REST first. */
    public static void startRestServer() {
        RestServer.start();
    }

    /** Stand-in API, not in the real client: every database forgets its writes and reloads the
     * seed file at its next use, and the storage stand-in deletes the files it holds. */
    public static void resetForTests() {
        synchronized (INSTANCES) {
            for (FirebaseDatabase db : INSTANCES.values()) {
                synchronized (db) {
                    db.root = null;
                    db.usedBy = null;
                }
            }
        }
        FirebaseStorage.resetForTests();
    }

    // ---- the tree: maps sorted in key order, leaves String, Long, Double or Boolean ----

    private TreeMap<String, Object> tree() {
        if (root == null) {
            root = loadSeed();
        }
        return root;
    }

    /** A deep copy of the node at path, or null when there is none. */
    synchronized Object read(String path) {
        Object node = tree();
        for (String segment : Paths.segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    /** Writes each node (null removes) at its path below base, all at once. */
    synchronized void write(String base, Map<String, Object> nodes) {
        for (Map.Entry<String, Object> e : nodes.entrySet()) {
            String[] segments = Paths.segments(Paths.join(base, e.getKey()));
            if (segments.length == 0) {
                root = e.getValue() instanceof TreeMap ? castTree(e.getValue()) : new TreeMap<>(Paths.KEY_ORDER);
            } else {
                put(tree(), segments, 0, e.getValue());
            }
        }
    }

    private static void put(TreeMap<String, Object> map, String[] segments, int i, Object node) {
        String key = segments[i];
        if (i == segments.length - 1) {
            if (node == null) {
                map.remove(key);
            } else {
                map.put(key, node);
            }
            return;
        }
        Object existing = map.get(key);
        TreeMap<String, Object> child = existing instanceof TreeMap ? castTree(existing) : new TreeMap<>(Paths.KEY_ORDER);
        put(child, segments, i + 1, node);
        if (child.isEmpty()) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> castTree(Object node) {
        return (TreeMap<String, Object>) node;
    }

    static Object copy(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<String, Object> out = new TreeMap<>(Paths.KEY_ORDER);
        for (Map.Entry<String, Object> e : castTree(node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    private TreeMap<String, Object> loadSeed() {
        File file = new File(System.getProperty("firebase.seed", "stubs/firebase/seed.json"));
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Stored as the database stores JSON: arrays become maps keyed "0", "1", ...; nulls
            // and empty objects are absent; whole numbers are Long, others Double.
            Object node = ClassMapper.toNode(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.BIG_DECIMAL)
                    .create().fromJson(in, Object.class));
            return node instanceof TreeMap ? castTree(node) : new TreeMap<>(Paths.KEY_ORDER);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Firebase stand-in: cannot load the seed of " + url + " from "
                    + file.getAbsolutePath() + " (set -Dfirebase.seed=<file>)", e);
        }
    }

    // ---- push ids: 8 characters of creation time, then 12 random ones, all from an alphabet in
    // ASCII order, so ids sort in creation order; within one millisecond the random part counts up.

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime = -1;

    static synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = lastRandom.length - 1;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i < 0) {
                now++;
            } else {
                lastRandom[i]++;
            }
        }
        if (now != lastPushTime) {
            for (int i = 0; i < lastRandom.length; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        }
        lastPushTime = now;
        char[] id = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(id);
    }
}
