/*
 * Starts an activity by class, copying an optional Bundle into the intent's extras. It adds the
 * new-task flag whenever the caller is not an activity.
 */
package com.evnoto.stepenergy.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UIManager {

    public static void turnToAct(Context context, Class<?> cls) {
        // Same as the three-argument form with no extras.
        turnToAct(context, cls, null);
    }

    /**
     * The bundle's entries become the intent's extras, so the target reads them with
     * getStringExtra and the like.
     */
    public static void turnToAct(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle just sends no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an activity can only start one in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
