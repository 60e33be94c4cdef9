/*
 * Shows two share buttons that send the same web link through WxShareUtils, then lets the user
 * claim a red-packet bonus. Tapping tv_weibo records reqStatus 1, and when a WxBean event later
 * arrives on the main thread the FortuneDialog is shown only in that case. The tv_receiving click
 * sends a gain_bonus request under RequestId.WITHDRAWAL; a successful reply toasts the amount,
 * closes this screen and opens CashOutActivity, while a 400 error is reported as already claimed.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.evnoto.stepenergy.ui.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.WxShareUtils;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.eventbean.WxBean;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.customView.FortuneDialog;
import com.evnoto.stepenergy.ui.wallet.CashOutActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private IWXAPI api;
    /**
     * Created in initView with this activity as its second argument and null until then, which is
     * why every use checks for null.
     */
    private FortuneDialog dialog;
    private TextView tvWechat;
    private TextView tvWeibo;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView textViewfanhui = titleBar.findViewById(R.id.back);
        textViewfanhui.setText(R.string.fenxiang_de_jiangjin);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
    }

    @Override
    public void initView(View view) {
        try {
            // Wrapped so a registration failure does not stop bindViews and the dialog setup
            // below; registering also delivers any sticky WxBean at once, while reqStatus is still
            // 0, so that event cannot open the dialog.
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
        bindViews();
        dialog = new FortuneDialog(this, this);
    }

    private void bindViews() {
        tvWechat = findViewById(R.id.tv_wechat);
        tvWeibo = findViewById(R.id.tv_weibo);
        // Only these two views are wired here; the iv_close and tv_receiving cases in onClick need
        // some other view, such as one in the dialog built with this activity, to register it as
        // listener.
        tvWechat.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutres() {
        return R.layout.fenxiang;
    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getPosName() {
        return "share";
    }

    /**
     * Remembers the last share button tapped: 0 after tv_wechat, 1 after tv_weibo; the WxBean
     * handler opens the dialog only for 1.
     */
    int reqStatus;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                // Both buttons pass the same link, title, description and launcher icon, differing
                // only in the final 0 or 1 given to WxShareUtils.shareWeb.
                WxShareUtils.shareWeb(this, Constants.WX_APP_ID, Constants.SHARE_WEB_ADDRESS,
                        "健步", "每天走路领取节能环保奖励,点击即可领取!"
                        , BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                        0);
                reqStatus = 0;
                break;
            case R.id.tv_weibo:
                WxShareUtils.shareWeb(this, Constants.WX_APP_ID, Constants.SHARE_WEB_ADDRESS,
                        "健步", "每天走路领取节能环保奖励,点击即可领取!"
                        , BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                        1);
                reqStatus = 1;
                break;
            case R.id.iv_close:
                // Dismisses only when visible, so a close click with the dialog already hidden
                // does nothing.
                if (dialog != null&&dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_receiving:
                if (dialog != null&&dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Bonus claim body: the current account, a red_packet bonus and step level 0; the
                // reply comes back to onResponseSuccess or onResponseError under the same
                // WITHDRAWAL id.
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("bonus_type", "red_packet");
                params.put("step_level", 0);
                RequestUtil.postToJson(this, Constants.RequestId.WITHDRAWAL,
                        "gain_bonus", params);
                break;
        }
    }

    /**
     * 分享到朋友圈后收到 WxBean 时弹出领奖对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDialogShowByWxBean(WxBean bean) {
        // A WxBean that arrives after a tv_wechat share, or before any share, leaves the dialog
        // hidden.
        if (dialog != null &&reqStatus==1) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] resultString, Bundle extrasBundle) {
        super.onResponseSuccess(requestCode, resultString, extrasBundle);
        switch (requestCode){
            case Constants.RequestId.WITHDRAWAL:
                // Decoded with the platform default charset; an empty body ends handling with no
                // message.
                String rs = new String(resultString);
                if (TextUtils.isEmpty(rs)) {
                    return;
                }
                try {
                    // A body such as {"data":{"money":"0.5"}} yields the toast 收到奖励 0.5 g; a
                    // missing data object or empty money returns silently and the screen stays
                    // open.
                    JSONObject object = new JSONObject(rs);
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    String money = data.optString("money");
                    if (TextUtils.isEmpty(money)) {
                        return;
                    }
                    ToastUtil.show(this, "收到奖励 " + money + " g");
                    // finish runs before startActivity, so pressing back in CashOutActivity does
                    // not return to this screen.
                    finish();
                    Intent intent = new Intent(this, CashOutActivity.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResponseError(int requestCode, int responseCode, String errorString, Bundle extrasBundle) {
        if(requestCode==Constants.RequestId.WITHDRAWAL){
            // A 400 on the bonus claim shows the already-claimed toast and skips the base
            // handling; every other error, for any request, goes to the base class.
            if (responseCode==400) {
                ToastUtil.show(this,"你今天的奖励已经领取过了");
            }else {
                super.onResponseError(requestCode, responseCode, errorString, extrasBundle);
            }
        }else {
            super.onResponseError(requestCode, responseCode, errorString, extrasBundle);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onPostGt3result(String result) {
    }
}
