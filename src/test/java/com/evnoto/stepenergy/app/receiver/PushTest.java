/*
 * Runs the push path end to end: a signed-in main screen with a friend, a broadcast shaped as
 * JPush sends it, then the badge view, the message_hint preference and the server's unread count.
 * The second test only asks the PackageManager which receivers and services match the push
 * intents, so it needs no signed-in user.
 */
package com.evnoto.stepenergy.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.app.service.PushService;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.mine.MessageActivity;
import com.evnoto.stepenergy.ui.push.PushMessageReceiver;
import com.evnoto.stepenergy.ui.push.XService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pushed message sets the home screen's unread badge from the server's count; opening the
 * messages clears it; an opened notification opens the messages. JPush finds the app's receiver and
 * services by their manifest entries.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushedMessageSetsTheBadgeAndOpeningTheMessagesClearsIt() throws Exception {
        Screens.freshProcess();
        Screens.bindableServices();
        JSONObject me = AppTests.login(AppTests.newPhone());
        WalkTests.friendOf(me);
        Application app = RuntimeEnvironment.getApplication();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // Empties the queue so that follow below gets the screen the message button opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the badge opens counts
        }
        TextView badge = main.findViewById(R.id.tv_message_hint);
        assertFalse(SharedPreferencesHelper.getInstance().getBooleanValue("message_hint"));

        // The pushed text carries no number; the badge shows a count the app gets from the server,
        // so its value is waited for.
        app.sendBroadcast(jpush("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "你有新消息"));
        AppTests.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // 2 is the server's unread count for this account at this point, not a count of pushes.
        assertEquals("2", badge.getText().toString());
        assertTrue(SharedPreferencesHelper.getInstance().getBooleanValue("message_hint"));

        // Hiding the badge and clearing the preference happen within the click, so they are
        // checked without waiting.
        main.findViewById(R.id.rl_right_function).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(SharedPreferencesHelper.getInstance().getBooleanValue("message_hint"));
        Activity messages = Screens.follow(main);
        // Opening the messages marks them read on the server, and the unread count is polled until
        // it shows 0.
        AppTests.waitUntil(() -> unread(me) == 0);
        messages.finish(); // back: replies still on their way are dropped

        // The opened-notification broadcast goes to a receiver, so the screen it starts is
        // recorded on the application, not on an activity.
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 3));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("jpush_click", false));
        // NEW_TASK is set, as Android requires when an activity is started from a non-activity
        // context.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void jpushFindsTheAppsReceiverAndServices() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : pm.queryBroadcastReceivers(jpush("cn.jpush.android.intent.RECEIVE_MESSAGE"), 0)) {
            names.add(info.activityInfo.name);
        }
        for (ResolveInfo info : pm.queryIntentServices(new Intent("cn.jiguang.user.service.action").setPackage("com.evnoto.stepenergy"), 0)) {
            names.add(info.serviceInfo.name);
        }
        // The list order is fixed: the broadcast receiver first, then the services in the order
        // the query returns them.
        assertEquals(Arrays.asList(PushMessageReceiver.class.getName(), PushService.class.getName(), XService.class.getName()), names);
    }

    /** A broadcast as JPush sends it to the app. */
    private static Intent jpush(String action) {
        // Category and package both name the app, so only its own receivers and services match.
        return new Intent(action).addCategory("com.evnoto.stepenergy").setPackage("com.evnoto.stepenergy");
    }

    private static int unread(JSONObject login) {
        // Failures become an AssertionError so that the method can be used inside the polling
        // lambda.
        try {
            return AppTests.post(WalkTests.FRAGMENT_API + "get_unread_message_count", "account_id=" + WalkTests.id(login),
                    login.getString("api_token")).getJSONObject("data").getInt("count");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
