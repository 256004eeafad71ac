/*
 * Part of the Cloud Firestore stand-in (firebase-firestore, not served here): turns objects into
 * the plain values the in-process store keeps and back, and compares stored values. Whole numbers
 * are kept as Long, others as Double; beans go through their public getters and setters (or
 * public fields), property names as Firestore forms them (getPngUrl is "pngUrl"), leaving out any
 * property marked @Exclude on its field, getter or setter.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DocumentValues {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private DocumentValues() {
    }

    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof FieldValue) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(encode(element));
            }
            return list;
        }
        return encodeObject(value);
    }

    /** The fields of a map or bean. */
    static Map<String, Object> encodeObject(Object value) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                fields.put((String) entry.getKey(), encode(entry.getValue()));
            }
            return fields;
        }
        Bean bean = bean(value.getClass());
        try {
            for (Map.Entry<String, Method> getter : bean.getters.entrySet()) {
                fields.put(getter.getKey(), encode(getter.getValue().invoke(value)));
            }
            for (Map.Entry<String, Field> field : bean.fields.entrySet()) {
                if (!fields.containsKey(field.getKey())) {
                    fields.put(field.getKey(), encode(field.getValue().get(value)));
                }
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
                Field field = bean.fields.get(entry.getKey());
                Type target = setter != null ? setter.getGenericParameterTypes()[0]
                        : field != null ? field.getGenericType() : null;
                if (target == null || (entry.getValue() == null && rawClass(target).isPrimitive())) {
                    continue;
                }
                Object value = decode(entry.getValue(), target, entry.getKey());
                if (setter != null) {
                    setter.invoke(object, value);
                } else {
                    field.set(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object decode(Object value, Type type, String property) {
        Class<?> raw = rawClass(type);
        if (value == null || raw == Object.class) {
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
                return number.intValue();
            }
            if (raw == double.class || raw == Double.class) {
                return number.doubleValue();
            }
            if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            }
            if (raw == short.class || raw == Short.class) {
                return number.shortValue();
            }
        }
        if (raw == Date.class && value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (raw.isEnum() && value instanceof String) {
            return Enum.valueOf((Class<Enum>) raw, (String) value);
        }
        if (List.class.isAssignableFrom(raw) && value instanceof List) {
            Type elementType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(decode(element, elementType, property));
            }
            return list;
        }
        if (value instanceof Map) {
            if (Map.class.isAssignableFrom(raw)) {
                Type valueType = typeArgument(type, 1);
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    map.put(entry.getKey(), decode(entry.getValue(), valueType, property));
                }
                return map;
            }
            return decodeBean((Map<String, Object>) value, raw);
        }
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

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(copy(element));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** Firestore's order of kinds: null, booleans, numbers, dates, strings, lists, maps. */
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
        if (value instanceof String) {
            return 4;
        }
        if (value instanceof List) {
            return 5;
        }
        return 6;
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
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5:
                List<?> listA = (List<?>) a;
                List<?> listB = (List<?>) b;
                for (int i = 0; i < listA.size() && i < listB.size(); i++) {
                    int result = compare(listA.get(i), listB.get(i));
                    if (result != 0) {
                        return result;
                    }
                }
                return Integer.compare(listA.size(), listB.size());
            default:
                return 0;
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static Bean bean(Class<?> type) {
        Bean bean = BEANS.get(type);
        if (bean == null) {
            bean = new Bean(type);
            BEANS.put(type, bean);
        }
        return bean;
    }

    /** A class's properties: public getters, setters and fields, without the excluded ones. */
    private static final class Bean {
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();

        Bean(Class<?> type) {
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
                if (method.isAnnotationPresent(Exclude.class)) {
                    excluded.add(property);
                }
                if (!into.containsKey(property)) {
                    into.put(property, method);
                }
            }
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    if (field.isAnnotationPresent(Exclude.class)) {
                        excluded.add(field.getName());
                    }
                    fields.put(field.getName(), field);
                }
            }
            getters.keySet().removeAll(excluded);
            setters.keySet().removeAll(excluded);
            fields.keySet().removeAll(excluded);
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
