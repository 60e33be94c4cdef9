/*
 * Holds the single download UriMatcher. A static initializer registers three paths under one
 * authority, then locks the matcher so Constant.matcher always maps update to 1, complete to 2,
 * delete to 3, and anything else to NO_MATCH.
 */
package com.evnoto.stepenergy.app.http;

import android.content.UriMatcher;

class MyUriMatcher {
    private static boolean init;
    final static UriMatcher downloadUriMatcher = new UriMatcher(UriMatcher.NO_MATCH) {
        // Ignores further registrations once the static block has run
        @Override
        public void addURI(String authority, String path, int code) {
            if (init) return;
            super.addURI(authority, path, code);
        }
    };

    private MyUriMatcher() {

    }

    static {
        downloadUriMatcher.addURI("com.hanze.download", "update", 1);
        downloadUriMatcher.addURI("com.hanze.download", "complete", 2);
        downloadUriMatcher.addURI("com.hanze.download", "delete", 3);
        // The flag is set only after the three registrations, so they succeed and any addURI call
        // made later is ignored.
        init = true;
    }
}
