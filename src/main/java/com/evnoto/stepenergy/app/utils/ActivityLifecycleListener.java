/*
 * Lifecycle callbacks that ADUtil uses to destroy, pause and resume ads.
 */
package com.evnoto.stepenergy.app.utils;

public interface ActivityLifecycleListener {

    void onDestroy();

    void onResume();

    void onPause();

}
