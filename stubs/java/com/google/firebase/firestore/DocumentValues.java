/*
 * Part of the Cloud Firestore stand-in (firebase-firestore, not served here): turns objects into
 * the plain values the in-process store keeps and back, and compares stored values. Whole numbers
 * are kept as Long; beans go through their public getters and setters, property names as
 * Firestore forms them (getPngUrl is "pngUrl"), leaving out any property marked @Exclude on its
 * field.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DocumentValues {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private DocumentValues() {
    }

    /** Null, strings, booleans and FieldValues are kept as they are. */
    static Object encode(Object value) {
        // Only Integer and Long are turned into Long here, whereas Firestore's mapper also
        // converts Float and Double to Double and encodes lists, maps and nested beans. This stub
        // keeps all of those unchanged.
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** The fields of a bean. */
    static Map<String, Object> encodeObject(Object value) {
        Map<String, Object> fields = new LinkedHashMap<>();
        Bean bean = bean(value.getClass());
        try {
            for (Map.Entry<String, Method> getter : bean.getters.entrySet()) {
                fields.put(getter.getKey(), encode(getter.getValue().invoke(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + value.getClass().getName(), e);
        }
        return fields;
    }

    /** What a written value leaves in a field that held current. */
    static Object applyWrite(Object current, Object written) {
        if (written instanceof FieldValue) {
            return ((FieldValue) written).applyTo(current);
        }
        return written;
    }

    static <T> T decodeBean(Map<String, Object> data, Class<T> type) {
        Bean bean = bean(type);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Method setter = bean.setters.get(entry.getKey());
                Class<?> target = setter != null ? setter.getParameterTypes()[0] : null;
                if (target == null || (entry.getValue() == null && target.isPrimitive())) {
                    continue;
                }
                setter.invoke(object, decode(entry.getValue(), target, entry.getKey()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    private static Object decode(Object value, Class<?> raw, String property) {
        if (value == null) {
            return value;
        }
        if (raw == String.class && value instanceof String) {
            return value;
        }
        if ((raw == boolean.class || raw == Boolean.class) && value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (raw == long.class || raw == Long.class) {
                return number.longValue();
            }
            if (raw == int.class || raw == Integer.class) {
                // intValue() silently wraps a Long that does not fit in an int, whereas
                // Firestore's mapper throws for a value outside the int range.
                return number.intValue();
            }
        }
        if (raw == Date.class && value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        // Only String, boolean, long, int and Date targets are read here, whereas Firestore's
        // mapper also fills double, float, enum, List, Map and nested-bean properties.
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + raw.getSimpleName() + " (found in field '" + property + "')");
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static Object copy(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** Firestore's order of kinds: null, booleans, numbers, dates, strings. */
    private static int kind(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Date) {
            return 3;
        }
        return 4;
    }

    static boolean sameKind(Object a, Object b) {
        return kind(a) == kind(b);
    }

    static int compare(Object a, Object b) {
        int kindA = kind(a);
        int kindB = kind(b);
        if (kindA != kindB) {
            return Integer.compare(kindA, kindB);
        }
        switch (kindA) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return Long.compare((Long) a, (Long) b);
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            default:
                return 0;
        }
    }

    private static Bean bean(Class<?> type) {
        Bean bean = BEANS.get(type);
        if (bean == null) {
            bean = new Bean(type);
            BEANS.put(type, bean);
        }
        return bean;
    }

    /** A class's properties: public getters and setters, without the excluded ones. */
    private static final class Bean {
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();

        Bean(Class<?> type) {
            // Only @Exclude on fields is honoured here and public fields are never mapped, unlike
            // Firestore, which also maps public fields and accepts @Exclude on getters and
            // setters.
            Set<String> excluded = new HashSet<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Exclude.class)) {
                        excluded.add(field.getName());
                    }
                }
            }
            for (Method method : type.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = method.getName();
                Class<?> returnType = method.getReturnType();
                String property = null;
                Map<String, Method> into = null;
                if (method.getParameterTypes().length == 0 && returnType != void.class && name.startsWith("get")) {
                    property = propertyName(name, 3);
                    into = getters;
                } else if (method.getParameterTypes().length == 0 && name.startsWith("is")
                        && (returnType == boolean.class || returnType == Boolean.class)) {
                    property = propertyName(name, 2);
                    into = getters;
                } else if (method.getParameterTypes().length == 1 && name.startsWith("set")) {
                    property = propertyName(name, 3);
                    into = setters;
                }
                if (property == null) {
                    continue;
                }
                if (!into.containsKey(property)) {
                    into.put(property, method);
                }
            }
            getters.keySet().removeAll(excluded);
            setters.keySet().removeAll(excluded);
        }

        /** getPngUrl gives "pngUrl", getURL gives "url". */
        private static String propertyName(String methodName, int prefixLength) {
            char[] chars = methodName.substring(prefixLength).toCharArray();
            if (chars.length == 0) {
                return null;
            }
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }
    }
}
