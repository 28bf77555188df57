// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): turns the app's values
// (models, maps, lists, strings, numbers, booleans) into tree nodes for setValue/updateChildren,
// and tree values back into the app's model classes for DataSnapshot.getValue(Class).
// A model's properties are its public getters (getX/isX) and public fields, named by
// @PropertyName or else by the accessor (leading capitals lowered: getZoneId -> "zoneId") or the
// field name; reading fills them through setters or fields of any visibility. Keys without a
// property are skipped; a value of the wrong kind (a number for a String, ...) is an error.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class ClassMapper {
    private ClassMapper() {
    }

    // ---- app value -> tree node ----

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return number((Number) value);
        }
        if (value instanceof Character) {
            throw new DatabaseException("Characters are not supported, please use Strings");
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        TreeMap<String, Object> node = new TreeMap<>(Paths.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                putChild(node, Paths.checkKey((String) e.getKey()), e.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                putChild(node, String.valueOf(i), list.get(i));
            }
        } else if (value instanceof Iterable) {
            throw new DatabaseException("Serializing Collections is not supported, please use Lists instead");
        } else {
            // Enums also reach this bean path and are written as their getter properties, unlike
            // Firebase, which stores an enum as its name string.
            Bean bean = bean(value.getClass());
            try {
                for (Map.Entry<String, Method> g : bean.getters.entrySet()) {
                    putChild(node, g.getKey(), g.getValue().invoke(value));
                }
                for (Map.Entry<String, Field> f : bean.publicFields.entrySet()) {
                    putChild(node, f.getKey(), f.getValue().get(value));
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new DatabaseException("Could not serialize " + value.getClass().getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    /** Whole numbers as Long, others as Double, as the database hands them back. */
    static Object number(Number n) {
        if (n instanceof Double || n instanceof Float || n instanceof BigDecimal) {
            double d = n.doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
        }
        return n.longValue();
    }

    // ---- tree node -> plain value (what DataSnapshot.getValue() gives) ----

    /** Maps whose keys are mostly the indexes 0..n become Lists (holes are null), as the
     * database returns arrays; other maps become HashMaps. */
    static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object key : map.keySet()) {
            Integer index = Paths.intKey((String) key);
            if (index == null || index < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        if (max != Integer.MAX_VALUE && 2L * map.size() > max + 1L) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(plain(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put((String) e.getKey(), plain(e.getValue()));
        }
        return out;
    }

    // ---- plain value -> app type ----

    static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (List.class.isAssignableFrom(raw)) {
                if (!(value instanceof List)) {
                    throw new DatabaseException("Expected a List while deserializing, but got a " + value.getClass());
                }
                List<Object> out = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    out.add(convert(item, args[0]));
                }
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (args[0] != String.class) {
                    throw new DatabaseException("Only Maps with string keys are supported, but found Map with key type " + args[0]);
                }
                if (!(value instanceof Map)) {
                    throw new DatabaseException("Expected a Map while deserializing, but got a " + value.getClass());
                }
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    out.put((String) e.getKey(), convert(e.getValue(), args[1]));
                }
                return out;
            }
            throw new DatabaseException("Class " + raw.getName() + " has generic type parameters");
        }
        if (!(type instanceof Class)) {
            throw new DatabaseException("Type " + type + " is not supported");
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return value;
        }
        if (c == String.class || c == Boolean.class || c == boolean.class || List.class.isAssignableFrom(c)
                || Map.class.isAssignableFrom(c)) {
            if (c.isInstance(value) || c == boolean.class && value instanceof Boolean) {
                return value;
            }
            throw mismatch(value, c);
        }
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class) {
            if (!(value instanceof Number)) {
                throw mismatch(value, c);
            }
            double d = ((Number) value).doubleValue();
            boolean isInt = c == int.class || c == Integer.class;
            if (isInt ? d < Integer.MIN_VALUE || d > Integer.MAX_VALUE : d < Long.MIN_VALUE || d > Long.MAX_VALUE) {
                throw new DatabaseException("Numeric value out of " + (isInt ? "32" : "64") + "-bit integer range: " + value);
            }
            long l = value instanceof Long ? (Long) value : (long) d;
            return isInt ? (Object) (int) l : (Object) l;
        }
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
            if (!(value instanceof Number)) {
                throw mismatch(value, c);
            }
            double d = ((Number) value).doubleValue();
            return c == double.class || c == Double.class ? (Object) d : (Object) (float) d;
        }
        if (c.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        // A String given for an enum type fails here as a mismatch, unlike Firebase, which reads
        // an enum from its name.
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Character.class || !(value instanceof Map)) {
            throw mismatch(value, c);
        }
        return fill(bean(c), (Map<?, ?>) value);
    }

    private static DatabaseException mismatch(Object value, Class<?> c) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + c.getSimpleName());
    }

    private static Object fill(Bean bean, Map<?, ?> values) {
        if (bean.constructor == null) {
            throw new DatabaseException("Class " + bean.type.getName() + " does not define a no-argument constructor.");
        }
        try {
            Object out = bean.constructor.newInstance();
            for (Map.Entry<?, ?> e : values.entrySet()) {
                // A key with neither setter nor field is dropped silently in this stub, whereas
                // Firebase logs a warning naming the missing setter or field.
                Method setter = bean.setters.get(e.getKey());
                Field field = bean.fields.get(e.getKey());
                if (setter != null) {
                    setter.invoke(out, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(out, convert(e.getValue(), field.getGenericType()));
                }
            }
            return out;
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new DatabaseException("Could not deserialize object of class " + bean.type.getName(), e);
        }
    }

    // ---- class properties ----

    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private static Bean bean(Class<?> type) {
        return BEANS.computeIfAbsent(type, Bean::new);
    }

    private static final class Bean {
        final Class<?> type;
        final Constructor<?> constructor;
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Field> publicFields = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();

        Bean(Class<?> type) {
            this.type = type;
            Map<String, String> known = new HashMap<>();
            for (Method m : type.getMethods()) {
                String n = m.getName();
                // No @Exclude check is made on getters, setters or fields in this stub, unlike
                // Firebase, which leaves @Exclude-annotated properties out of both writing and
                // reading.
                if (m.getParameterCount() == 0 && m.getReturnType() != void.class && !Modifier.isStatic(m.getModifiers())
                        && !m.isBridge() && !m.isSynthetic() && m.getDeclaringClass() != Object.class
                        && (n.startsWith("get") && n.length() > 3 || n.startsWith("is") && n.length() > 2)) {
                    getters.put(name(m), m);
                    known.put(name(m).toLowerCase(Locale.ROOT), name(m));
                }
            }
            for (Field f : type.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    publicFields.put(name(f), f);
                    known.put(name(f).toLowerCase(Locale.ROOT), name(f));
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterCount() == 1
                            && m.getReturnType() == void.class && !Modifier.isStatic(m.getModifiers()) && !m.isBridge()
                            && known.containsKey(name(m).toLowerCase(Locale.ROOT)) && !setters.containsKey(name(m))) {
                        m.setAccessible(true);
                        setters.put(name(m), m);
                    }
                }
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                            && known.containsKey(name(f).toLowerCase(Locale.ROOT)) && !fields.containsKey(name(f))) {
                        f.setAccessible(true);
                        fields.put(name(f), f);
                    }
                }
            }
            Constructor<?> noArgs;
            try {
                noArgs = type.getDeclaredConstructor();
                noArgs.setAccessible(true);
            } catch (NoSuchMethodException e) {
                noArgs = null;
            }
            constructor = noArgs;
        }

        private static String name(Field f) {
            PropertyName p = f.getAnnotation(PropertyName.class);
            return p != null ? p.value() : f.getName();
        }

        private static String name(Method m) {
            PropertyName p = m.getAnnotation(PropertyName.class);
            if (p != null) {
                return p.value();
            }
            String n = m.getName();
            char[] chars = n.substring(n.startsWith("is") ? 2 : 3).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }
    }
}
