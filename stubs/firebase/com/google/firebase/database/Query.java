// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database client): an
// ordering, range and limit over the children of a location, run on the in-memory tree when a
// listener is added. Listeners are called on the main looper after the call returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    private static final String BY_KEY = "$key";

    final FirebaseDatabase db;
    final String path;
    private String orderBy;           // null: by priority (none are set, so all equal), BY_KEY, or a child path
    private boolean hasStart;
    private boolean hasEnd;
    private Object start;             // String, Double or null
    private Object end;
    private int limit;                // 0: none
    private boolean limitFirst;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderBy = orderBy;
        q.hasStart = hasStart;
        q.hasEnd = hasEnd;
        q.start = start;
        q.end = end;
        q.limit = limit;
        q.limitFirst = limitFirst;
        return q;
    }

    public Query orderByChild(String childPath) {
        String child = Paths.checkPath(childPath);
        if (child.isEmpty()) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        return ordered(child);
    }

    public Query orderByKey() {
        return ordered(BY_KEY);
    }

    private Query ordered(String by) {
        if (orderBy != null) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        Query q = copy();
        q.orderBy = by;
        return q;
    }

    public Query startAt(String value) {
        if (hasStart) {
            throw new IllegalArgumentException("Can't call startAt() or equalTo() multiple times");
        }
        Query q = copy();
        q.hasStart = true;
        q.start = value;
        return q;
    }

    public Query equalTo(String value) {
        return equal(value);
    }

    public Query equalTo(double value) {
        return equal(value);
    }

    private Query equal(Object value) {
        if (hasStart || hasEnd) {
            throw new IllegalArgumentException("Can't call equalTo() and startAt() or endAt() combined");
        }
        Query q = copy();
        q.hasStart = q.hasEnd = true;
        q.start = q.end = value;
        return q;
    }

    public Query limitToFirst(int count) {
        return limited(count, true);
    }

    public Query limitToLast(int count) {
        return limited(count, false);
    }

    private Query limited(int count, boolean first) {
        if (count <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limit != 0) {
            throw new IllegalArgumentException("Can't call limitToFirst or limitToLast on a query with a previously set limit!");
        }
        Query q = copy();
        q.limit = count;
        q.limitFirst = first;
        return q;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Unlike the real client, which reads from its cache or the server and can report a
        // failure through onCancelled, this stub always answers from the in-memory tree, runs the
        // query only when the posted task runs on the main looper, and never calls onCancelled.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(run()));
    }

    /** The snapshot this query gives now: all children in key order without a query, else the
     * matching children in query order. */
    @SuppressWarnings("unchecked")
    DataSnapshot run() {
        Object node = db.read(path);
        String[] segments = Paths.segments(path);
        String key = segments.length == 0 ? null : segments[segments.length - 1];
        if (orderBy == null && !hasStart && !hasEnd && limit == 0) {
            return new DataSnapshot(key, node, null);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) node).entrySet()) {
                children.add(e);
            }
        }
        Comparator<Map.Entry<String, Object>> order = (a, b) -> {
            int c = BY_KEY.equals(orderBy) ? 0 : compare(sortValue(a), sortValue(b));
            return c != 0 ? c : Paths.KEY_ORDER.compare(a.getKey(), b.getKey());
        };
        children.sort(order);
        children.removeIf(e -> hasStart && bound(e, start) < 0 || hasEnd && bound(e, end) > 0);
        if (limit != 0 && children.size() > limit) {
            children = limitFirst ? children.subList(0, limit) : children.subList(children.size() - limit, children.size());
        }
        TreeMap<String, Object> matched = new TreeMap<>(Paths.KEY_ORDER);
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Object> e : children) {
            matched.put(e.getKey(), e.getValue());
            keys.add(e.getKey());
        }
        return new DataSnapshot(key, matched.isEmpty() ? null : matched, keys);
    }

    private Object sortValue(Map.Entry<String, Object> child) {
        if (orderBy == null) {
            return null;
        }
        Object value = child.getValue();
        for (String segment : Paths.segments(orderBy)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
        }
        return value;
    }

    /** How a child stands to a range bound: by key with orderByKey, else by its sort value. */
    private int bound(Map.Entry<String, Object> child, Object bound) {
        if (BY_KEY.equals(orderBy)) {
            // With orderByKey, a bound that is not a String ranks every child above it, so
            // equalTo(double) after orderByKey keeps no children and gives a snapshot that does
            // not exist; the real client instead throws IllegalArgumentException when orderByKey
            // is combined with a non-string bound.
            return bound instanceof String ? Paths.KEY_ORDER.compare(child.getKey(), (String) bound) : 1;
        }
        return compare(sortValue(child), bound);
    }

    /** Database value order: null, false, true, numbers, strings, then objects. */
    private static int compare(Object a, Object b) {
        int ranks = Integer.compare(rank(a), rank(b));
        if (ranks != 0) {
            return ranks;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return a instanceof Boolean ? Boolean.compare((Boolean) a, (Boolean) b) : 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return 1;
        }
        if (v instanceof Number) {
            return 2;
        }
        return v instanceof String ? 3 : 4;
    }
}
