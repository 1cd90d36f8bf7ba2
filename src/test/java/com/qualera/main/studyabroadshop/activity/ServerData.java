/*
 * Reads one named collection of records from server.Db through its private all method, reached by
 * reflection, so tests can check what was stored; any reflection failure becomes an AssertionError
 * that fails the calling test.
 */
package com.qualera.main.studyabroadshop.activity;

import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.List;

/** What the stand-in server stored: one of its data collections. */
public final class ServerData {
    private ServerData() {
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> all(String name) {
        try {
            Method all = Class.forName("server.Db").getDeclaredMethod("all", String.class);
            all.setAccessible(true);
            return (List<JsonObject>) all.invoke(null, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
