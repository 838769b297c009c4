// Part of the backend stand-in (see BackendServer): the paths of J26-J37: community feed, notes, comments, topics, notices.
package com.velvenia.standin;

final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void add(Backend b) {
    }
}
