// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database client): an
// unchanging copy of one location of the in-memory tree, children in key order or, for a query
// result, in the query's order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;
    private final List<String> order;

    DataSnapshot(String key, Object node, List<String> order) {
        this.key = key;
        this.node = node;
        this.order = order;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    /** The value as String, Long, Double, Boolean, Map<String, Object> or List<Object>, or null. */
    public Object getValue() {
        return ClassMapper.plain(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ClassMapper.convert(getValue(), valueType);
    }

    public DataSnapshot child(String path) {
        Object child = node;
        String[] segments = Paths.segments(Paths.checkPath(path));
        for (String segment : segments) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(segment) : null;
        }
        return new DataSnapshot(segments.length == 0 ? key : segments[segments.length - 1], child, null);
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            for (Object k : order != null ? order : new ArrayList<>(map.keySet())) {
                children.add(new DataSnapshot((String) k, map.get(k), null));
            }
        }
        return children;
    }
}
