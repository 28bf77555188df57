// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): database paths, keys
// and the database's key order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Paths {
    private Paths() {
    }

    /** Keys that are 32-bit integers first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a);
        Integer y = intKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    static String[] segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    static String join(String base, String child) {
        String path = checkPath(child);
        return base.isEmpty() ? path : path.isEmpty() ? base : base + "/" + path;
    }

    /** A path given by the app, as a normalized "a/b/c". */
    static String checkPath(String path) {
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        for (String s : segments(path)) {
            checkKey(s);
        }
        return String.join("/", segments(path));
    }

    static String checkKey(String key) {
        if (key.isEmpty() || key.matches(".*[.#$\\[\\]/\\x00-\\x1f\\x7f].*")) {
            throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
        }
        return key;
    }
}
