/*
 * A ContentObserver for download notifications. It matches each changed URI against the shared
 * matcher and forwards only recognised ones, as a code plus the URI, to the abstract
 * downLoadEvent.
 */
package com.evnoto.stepenergy.app.http;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public abstract class DownLoadListener extends ContentObserver implements Constant {
    public DownLoadListener(Handler handler) {
        super(handler);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // The matcher was built with NO_MATCH (-1), so a URI with an unregistered authority or
        // path stops here. For example, .../complete yields 2 and is forwarded.
        int result = matcher.match(uri);
        if (result == -1) return;
        downLoadEvent(result, uri);


    }

    public abstract void downLoadEvent(int code, Uri uri);
}
