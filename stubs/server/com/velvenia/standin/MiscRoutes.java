// Part of the backend stand-in (see BackendServer): the paths of the update, push, analytics, contact, store and invite pages, share.
// The update, template and analytics paths are Backend's own; this class lets a run publish a new app version (as the
// vendor would, so that getUpdate offers it) and read what the analytics paths received.
package com.velvenia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MiscRoutes {
    private static Backend backend;

    private MiscRoutes() {
    }

    static void add(Backend b) {
        backend = b;
    }

    /** Publishes versionName as the latest release: getUpdate offers it to every older app from now on. */
    public static void release(String versionName, boolean force, String... remarks) {
        synchronized (backend) {
            JsonArray notes = new JsonArray();
            for (String r : remarks) notes.add(r);
            JsonObject latest = backend.seed.getAsJsonObject("latest");
            latest.addProperty("versionName", versionName);
            latest.addProperty("forceUpdateFlag", force);
            latest.add("remarks", notes);
        }
    }

    /** The analytics and usage reports received so far ("path user body [issued id]") whose path starts with prefix. */
    public static List<String> reports(String prefix) {
        synchronized (backend) {
            List<String> out = new ArrayList<>();
            for (String r : backend.reports) if (r.startsWith(prefix)) out.add(r);
            return out;
        }
    }
}
