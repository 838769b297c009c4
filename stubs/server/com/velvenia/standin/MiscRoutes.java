// Part of the backend stand-in (see BackendServer): the paths of J4-J7 and J57-J64: update, push, analytics, contact, store and invite pages, share.
package com.velvenia.standin;

final class MiscRoutes {
    private MiscRoutes() {
    }

    static void add(Backend b) {
    }
}
