/*
 * Serializes any object to JSON text with a new default Gson per call.
 */
package gov.valletro.edulive.utils;

import com.google.gson.Gson;

public class JsonUtils {

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
