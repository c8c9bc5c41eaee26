/*
 * Turns any object into JSON with a new default Gson, and a throwable into the text
 * printStackTrace writes for it, causes included.
 */
package com.retrofits.util;

import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 异常的说明和调用栈
     */
    public static String getErrorInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
