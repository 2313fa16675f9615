/*
 * Calls a public static method found by class name and method name, passing either a context, a
 * ShowLinkedModel and an int, or a context and a NewsModel.
 */
package net.dravator.temp.common;

import android.content.Context;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/** Calls a static method named by strings, so the caller needs no compile-time link to its class. */
public class Reflection {

    public static void callSkipToTemplate(String className, String methodName, Context context,
            ShowLinkedModel model, int mode) {
        // getMethod needs these exact parameter types, int rather than Integer, and finds public
        // methods only.
        invoke(className, methodName, new Class<?>[] { Context.class, ShowLinkedModel.class, int.class },
                context, model, mode);
    }

    public static void callSkipToDetail(String className, String methodName, Context context, NewsModel model) {
        invoke(className, methodName, new Class<?>[] { Context.class, NewsModel.class }, context, model);
    }

    private static void invoke(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            // The null receiver works because the method is static. A missing class or method, or
            // an exception thrown inside the method, comes back as a RuntimeException.
            Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
