// Part of the backend stand-in (see BackendServer): the paths of J15-J23: video detail, stills, sources, notes, web-line and m3u8 players, player menu.
package com.velvenia.standin;

final class DetailRoutes {
    private DetailRoutes() {
    }

    static void add(Backend b) {
    }
}
