// Stand-in for Firebase's CustomClassMapper: turns a snapshot's plain value into a class, through its setters and public fields.
package com.google.firebase.database.core.utilities.encoding;

import android.util.Log;

import com.google.firebase.database.DatabaseException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class CustomClassMapper {

    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object value, Class<T> clazz) {
        if (value == null) {
            return null;
        }
        if (clazz == Object.class) {
            return (T) value;
        }
        if (clazz == String.class) {
            if (value instanceof String) {
                return (T) value;
            }
            throw failed(value, "String");
        }
        if (clazz == Boolean.class || clazz == boolean.class) {
            if (value instanceof Boolean) {
                return (T) value;
            }
            throw failed(value, "boolean");
        }
        if (clazz == Integer.class || clazz == int.class) {
            return (T) (Integer) (int) number(value, Integer.MIN_VALUE, Integer.MAX_VALUE, "int");
        }
        if (clazz == Long.class || clazz == long.class) {
            return (T) (Long) (value instanceof Long ? (Long) value : (long) number(value, Long.MIN_VALUE, Long.MAX_VALUE, "long"));
        }
        if (clazz == Double.class || clazz == double.class) {
            return (T) (Double) number(value, -Double.MAX_VALUE, Double.MAX_VALUE, "double");
        }
        if (clazz == Float.class || clazz == float.class) {
            return (T) (Float) (float) number(value, -Double.MAX_VALUE, Double.MAX_VALUE, "float");
        }
        if (Map.class.isAssignableFrom(clazz)) {
            if (value instanceof Map) {
                // The map comes back as stored, its values never converted, while Firebase
                // converts each value to the map's declared value type.
                return (T) value;
            }
            throw new DatabaseException("Expected a Map while deserializing, but got a " + value.getClass());
        }
        if (clazz.isEnum()) {
            if (value instanceof String) {
                // An unknown name throws Enum.valueOf's IllegalArgumentException here, while
                // Firebase throws a DatabaseException saying the enum value could not be found.
                return (T) Enum.valueOf((Class<? extends Enum>) clazz, (String) value);
            }
            throw failed(value, clazz.getName());
        }
        // A List target comes here and fails in toBean for lack of a constructor, while Firebase
        // converts array-like children into a List.
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName()
                    + " to type " + clazz.getName());
        }
        return toBean((Map<String, Object>) value, clazz);
    }

    private static <T> T toBean(Map<String, Object> values, Class<T> clazz) {
        T bean;
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + clazz.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Map<String, Method> setters = new HashMap<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().startsWith("set") && method.getName().length() > 3
                        && method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())) {
                    // The setter's name alone gives the property here, while Firebase also honours
                    // @PropertyName and @Exclude annotations.
                    String property = propertyName(method.getName().substring(3));
                    if (!setters.containsKey(property)) {
                        setters.put(property, method);
                    }
                }
            }
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            try {
                Method setter = setters.get(entry.getKey());
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, convertToCustomClass(entry.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = publicField(clazz, entry.getKey());
                if (field != null) {
                    field.set(bean, convertToCustomClass(entry.getValue(), field.getType()));
                } else {
                    Log.w("ClassMapper", "No setter/field for " + entry.getKey() + " found on class " + clazz.getName());
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return bean;
    }

    private static Field publicField(Class<?> clazz, String name) {
        try {
            Field field = clazz.getField(name);
            return Modifier.isStatic(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** "Name" -> "name", "URL" -> "url", "fName" -> "fName": the leading capitals are lowered. */
    private static String propertyName(String withoutPrefix) {
        char[] chars = withoutPrefix.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static double number(Object value, double min, double max, String type) {
        if (!(value instanceof Number)) {
            throw failed(value, type);
        }
        double number = ((Number) value).doubleValue();
        if (number < min || number > max) {
            throw new DatabaseException("Numeric value out of " + type + " range: " + value);
        }
        return number;
    }

    private static DatabaseException failed(Object value, String type) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type);
    }
}
