/*
 * Gives a new account four friends with WalkTests.friendOf, then opens MessageActivity and checks
 * paging, read marking, row contents and clicks. The list loads three messages first and the rest
 * after a scroll to its last loaded row. Opening the list also clears the server's unread count,
 * which unread reads back from get_unread_message_count.
 */
package com.evnoto.stepenergy.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.ui.main.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The message list pages three at a time, marks everything read on opening, and a linked
 * message opens its page in WebActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void pagesMarksReadAndOpensALinkedMessage() throws Exception {
        Screens.freshProcess();
        JSONObject me = AppTests.login(AppTests.newPhone());
        for (int i = 0; i < 4; i++) {
            WalkTests.friendOf(me); // each new friend leaves a message; the welcome message links to the help page
        }
        // Four friend messages plus the welcome message make five unread in all.
        assertEquals(5, unread(me));

        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // Three messages make the first page; scrolling to position 2, the last of them, is what
        // brings in the remaining two.
        AppTests.waitUntil(() -> activity.messageAdapter.getData().size() >= 3);
        list.scrollToPosition(2);
        AppTests.waitUntil(() -> activity.messageAdapter.getData().size() == 5);
        // By the time all five rows are loaded, the server counts none of them unread.
        assertEquals(0, unread(me));

        list.scrollToPosition(4);
        AppTests.waitUntil(() -> list.findViewHolderForAdapterPosition(4) != null);
        // Position 4, the last row, holds the welcome message, and position 3 holds a friend
        // message.
        View welcome = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("欢迎加入", ((TextView) welcome.findViewById(R.id.tv_title)).getText().toString());
        // The detail view is shown only on the linked welcome row and is gone on the friend row,
        // matching which of the two opens a page when clicked.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_detail).getVisibility());
        // The time must be two digits, a dot and two digits, then a space and hh:mm, for example
        // 03.07 09:05.
        assertTrue(((TextView) welcome.findViewById(R.id.tv_message_time)).getText().toString().matches("\\d\\d\\.\\d\\d \\d\\d:\\d\\d"));
        View friend = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("新的好友", ((TextView) friend.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, friend.findViewById(R.id.tv_detail).getVisibility());

        friend.performClick(); // no link: nothing opens
        assertNull(shadowOf(activity).getNextStartedActivity());
        welcome.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app-backend.example/h5/help.html", page.getStringExtra("url"));
        assertEquals("欢迎加入", page.getStringExtra("title"));
        screen.pause().stop().destroy(); // back: replies still on their way are dropped
    }

    /**
     * Reads the account's unread message count from the server, using the id and api_token from
     * the login reply.
     */
    static int unread(JSONObject login) throws Exception {
        return AppTests.post(WalkTests.FRAGMENT_API + "get_unread_message_count", "account_id=" + WalkTests.id(login),
                login.getString("api_token")).getJSONObject("data").getInt("count");
    }
}
