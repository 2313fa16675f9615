/*
 * Parses JSON text with one shared Gson instance and turns every parse failure into null.
 */
package net.dravator.temp.data;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonTools {
    /**
     * A Gson instance can be used from several threads at once, so this one serves all callers.
     */
    private static final Gson gson = new Gson();

    public static <T> T getObject(String json, Class<T> cls) {
        return getObject(json, (Type) cls);
    }

    /** The parsed object, or null when the text is not JSON of that type. */
    public static <T> T getObject(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
