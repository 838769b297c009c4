// Part of the backend stand-in (see BackendServer): the paths of J8-J14: category browser, video search, results, web themes, resources, legacy search, community search.
package com.velvenia.standin;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void add(Backend b) {
    }
}
