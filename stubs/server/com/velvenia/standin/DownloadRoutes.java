// Part of the backend stand-in (see BackendServer): the paths of J24-J25: download slots and offline downloads.
package com.velvenia.standin;

final class DownloadRoutes {
    private DownloadRoutes() {
    }

    static void add(Backend b) {
    }
}
