/*
 * Builds content URIs under the com.hanze.download authority for the update, complete and delete
 * paths. It exposes the shared matcher that turns those paths into codes 1, 2 and 3.
 */
package com.evnoto.stepenergy.app.http;

import android.content.UriMatcher;
import android.net.Uri;

public interface Constant {
    UriMatcher matcher = MyUriMatcher.downloadUriMatcher;
    Uri BaseDownLoadUri = Uri.EMPTY.buildUpon().scheme("content").authority("com.hanze.download").build();
    Uri URIUPDATE = BaseDownLoadUri.buildUpon().path("update").build();
    Uri URICOMPLETE = BaseDownLoadUri.buildUpon().path("complete").build();
    Uri URIDELETE = BaseDownLoadUri.buildUpon().path("delete").build();


}
