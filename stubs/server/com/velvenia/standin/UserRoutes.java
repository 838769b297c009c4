// Part of the backend stand-in (see BackendServer): the paths of J47-J56: My tab, login, profile, settings, phone binding, profiles, footprints, feedback.
package com.velvenia.standin;

final class UserRoutes {
    private UserRoutes() {
    }

    static void add(Backend b) {
    }
}
