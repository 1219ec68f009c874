/*
 * Turns an object's own instance fields into a name-to-value map by reflection; a null object
 * gives an empty map.
 */
package gov.valletro.edulive.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * 对象自身声明的字段（不含静态字段）转为 字段名 -> 值。
     */
    public static Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        // getDeclaredFields leaves out inherited fields, so superclass values are not in the map,
        // and the HashMap does not keep field order.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Allows private fields to be read; a field that still cannot be read is left out.
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(obj));
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }
}
