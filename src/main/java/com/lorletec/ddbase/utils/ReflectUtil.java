/*
 * Turns an object's fields into a name-to-value map for request parameters, using the non-static
 * fields declared directly on the class named by className. reflectObjects keeps only values that
 * changed against an older copy, and reflectObjects2 keeps every non-null value. Both use fields,
 * which loads the class and opens field access, and get, which reads one field and rethrows access
 * errors unchecked.
 */
package com.lorletec.ddbase.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过反射把实体的字段转成请求参数
 */
public class ReflectUtil {

    /**
     * newObj 中与 oldObj 不同且不为 null 的字段（className 类中声明的非静态字段）
     */
    public static Map<String, Object> reflectObjects(Object newObj, Object oldObj, String className) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Field field : fields(className)) {
            Object newValue = get(field, newObj);
            // A null oldObj makes every non-null field count as changed; because changes are
            // judged with equals and null new values are skipped, a field changed from a value to
            // null is not reported.
            Object oldValue = oldObj == null ? null : get(field, oldObj);
            if (newValue != null && !newValue.equals(oldValue)) {
                map.put(field.getName(), newValue);
            }
        }
        return map;
    }

    /**
     * obj 中不为 null 的字段（className 类中声明的非静态字段）
     */
    public static Map<String, Object> reflectObjects2(Object obj, String className) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Field field : fields(className)) {
            Object value = get(field, obj);
            if (value != null) {
                map.put(field.getName(), value);
            }
        }
        return map;
    }

    private static List<Field> fields(String className) {
        try {
            List<Field> result = new ArrayList<Field>();
            for (Field field : Class.forName(className).getDeclaredFields()) {
                // Inherited fields are absent because getDeclaredFields lists only this class, and
                // synthetic fields such as an inner class's outer reference are excluded as well.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
            return result;
        } catch (ClassNotFoundException e) {
            // The class name becomes the exception message, so a mistyped name shows up directly.
            throw new IllegalArgumentException(className, e);
        }
    }

    private static Object get(Field field, Object obj) {
        try {
            // obj must be an instance of the class named by className, otherwise Field.get throws
            // IllegalArgumentException, which this catch does not handle.
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
