/*
 * Drives ShareActivity's WeChat button first without WeChat installed, where the tap only shows a
 * toast, and then with it, where a chat-scene request is sent. The second test shares to the
 * timeline and hands WeChat's success reply to WXEntryActivity, built with the request's type and
 * transaction. It then claims the reward from the FortuneDialog that appears, and a second claim
 * on the same day must be refused. A sticky WxBean event is removed after each test so that one
 * test's share result cannot reach another.
 */
package com.evnoto.stepenergy.ui.main;

import static com.evnoto.stepenergy.AppTests.login;
import static com.evnoto.stepenergy.AppTests.newPhone;
import static com.evnoto.stepenergy.AppTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.eventbean.WxBean;
import com.evnoto.stepenergy.ui.customView.FortuneDialog;
import com.evnoto.stepenergy.ui.wallet.CashOutActivity;
import com.evnoto.stepenergy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app through WeChat, and the red packet a timeline share offers once a day. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void withoutWeChatTheShareShowsTheMessageWithItTheRequestReachesWeChat() {
        login(newPhone());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        activity.findViewById(R.id.tv_wechat).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        InvitedActivityTest.installWeChat();
        activity.findViewById(R.id.tv_wechat).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(Constants.SHARE_WEB_ADDRESS, sent.getStringExtra(WXWebpageObject.KEY_WEBPAGE_URL));
        assertEquals(0, sent.getIntExtra(SendMessageToWX.KEY_SCENE, -1));
    }

    @After
    public void noStickyShare() {
        EventBus.getDefault().removeStickyEvent(WxBean.class);
    }

    @Test
    public void aTimelineShareOffersTheRedPacketOnceADay() {
        login(newPhone());
        FortuneApplication.getInstance().doInit(); // what the app starts with once the agreement is accepted
        InvitedActivityTest.installWeChat();
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        ShareActivity activity = controller.get();
        claimAfterTimelineShare(activity);
        waitUntil(activity::isFinishing);
        // Only the reward toast's format is checked, since the amount can be any number of grams.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("收到奖励 \\d+ g"));
        assertEquals(CashOutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();

        ShareActivity again = Robolectric.buildActivity(ShareActivity.class).setup().get();
        claimAfterTimelineShare(again);
        // The second share's claim is refused, and the test waits until the toast reports it.
        waitUntil(() -> "你今天的奖励已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Shares to the timeline, lets WeChat answer through the app's entry activity, and taps the dialog's claim. */
    private static void claimAfterTimelineShare(ShareActivity activity) {
        activity.findViewById(R.id.tv_weibo).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Scene 1 is the timeline, the scene this reward flow starts from.
        assertEquals(1, sent.getIntExtra(SendMessageToWX.KEY_SCENE, -1));
        // The reply copies the sent request's type and transaction, so WXEntryActivity can tie it
        // to the share just made. ERR_OK marks it as a success.
        Intent answer = new Intent(activity, WXEntryActivity.class)
                .putExtra(BaseReq.KEY_TYPE, sent.getIntExtra(BaseReq.KEY_TYPE, 0))
                .putExtra(BaseReq.KEY_TRANSACTION, sent.getStringExtra(BaseReq.KEY_TRANSACTION))
                .putExtra(BaseResp.KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        // Building WXEntryActivity with this intent runs its creation, which is where the reply is
        // read.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitUntil(() -> shownFortuneDialog() != null);
        shownFortuneDialog().findViewById(R.id.tv_receiving).performClick();
    }

    /**
     * Returns the first FortuneDialog still showing among those Robolectric has recorded, or null,
     * so callers can poll until one appears.
     */
    private static Dialog shownFortuneDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FortuneDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
