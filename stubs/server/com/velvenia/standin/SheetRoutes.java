// Part of the backend stand-in (see BackendServer): the paths of J38-J46: drama sheets, lists, subscriptions, favourites, short videos, play history.
package com.velvenia.standin;

final class SheetRoutes {
    private SheetRoutes() {
    }

    static void add(Backend b) {
    }
}
