/*
 * Shows the invitation screen: the user's invite code, a bonus line and a list of invited friends,
 * with share, copy and reward-claim actions. Each request goes out through RequestUtil with a
 * request id. Its reply returns through onResponseSuccess or onResponseError, which switch on that
 * id to update views or move to another screen. doFirstRequest loads the friend list and the bonus
 * amount, and a successful friend-bonus claim runs it again so both refresh. Opening a friend's
 * step data or receiving a withdrawal reward starts another activity and finishes this one.
 */
package com.evnoto.stepenergy.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.InvitedAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.WxShareUtils;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.InvitedStepsResponseModelV2;
import com.evnoto.stepenergy.model.bean.InvitedListBean;
import com.evnoto.stepenergy.ui.customView.FortuneDialog;
import com.evnoto.stepenergy.ui.step.WalkFortuneActivityV2New;
import com.evnoto.stepenergy.ui.wallet.CashOutActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitedActivityV2 extends BaseActivity implements View.OnClickListener {

    private TextView tvWechat;
    private TextView tvWeibo;
    TextView tv_invited, tv_code, tv_copy;
    LinearLayout ll_wechat, ll_more;
    RelativeLayout shareLayouts;
    /**
     * 微信APi
     */
    private IWXAPI api;
    //0 分享给微信好友 1 微博好友
    int reqStatus;
    /**
     * Built in initView with this activity passed as its second argument; onClick dismisses it for
     * the tv_receiving and iv_close ids when it is showing.
     */
    private FortuneDialog dialog;
    RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter at construction; replies replace its
     * contents through setNewData rather than assigning this field.
     */
    List<InvitedListBean.DataBean> mDatas;
    InvitedAdapter invitedAdapter;
    InvitedListBean invitedListBean;


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView tv = titleBar.findViewById(R.id.back);
        tv.setText(R.string.fenxiang_de_jiangjin);
        //创建微信API实例
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
    }

    @Override
    public int getLayoutres() {
        return R.layout.act_invited;
    }

    @Override
    public void initView(View view) {


        try {
            // Paired with the unregister call in onDestroy.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
        bindViews();
        // Placeholder bonus text with empty arguments, shown until the get_invited_bonus reply
        // fills in the amount.
        tv_invited.setText(getString(R.string.guize_invited, "", ""));
        dialog = new FortuneDialog(this, this);
    }

    @Override
    public void onPostGt3result(String gt3result) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void bindViews() {
        tvWechat = findViewById(R.id.tv_wechat);
        tvWeibo = findViewById(R.id.tv_weibo);
        tv_invited = findViewById(R.id.tv_invited);
        tv_code = findViewById(R.id.tv_code);
        tv_copy = findViewById(R.id.tv_copy);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_more = findViewById(R.id.ll_more);
        shareLayouts = findViewById(R.id.shareLayouts);

        //设置点击事件
        tvWechat.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        shareLayouts.setOnClickListener(this);
        initRv();
        // The invite code comes from the application-wide field; the copy action later reads it
        // back from this TextView.
        tv_code.setText(FortuneApplication.mInvited_code);


    }

    private void initRv() {
        mDatas = new ArrayList<>();
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both callbacks only send requests; their results are handled by request id in
        // onResponseSuccess.
        invitedAdapter = new InvitedAdapter(mDatas, new InvitedAdapter.InvitedListener() {
            @Override
            public void getMoney(int type) {


                // The int the adapter passes to getMoney is sent as friend_id.
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("friend_id", type);
                RequestUtil.postToJson(InvitedActivityV2.this, Constants.RequestId.gain_invited_bonus, "gain_invited_bonus", params);
            }

            @Override
            public void goFriendData(int id) {
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("friend_id", id);

                // A non-empty, parsable reply to this request opens the friend's step screen and
                // closes this one.
                RequestUtil.get(InvitedActivityV2.this, Constants.RequestId.get_friend_step_list, "get_friend_step_list", params);
            }
        }, 0);

        mRecyclerView.setAdapter(invitedAdapter);

    }

    @Override
    public void doFirstRequest() {
        // One params table serves both GETs, since each needs only account_id; each reply updates
        // a different view, so neither depends on the other.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(InvitedActivityV2.this, Constants.RequestId.get_invited_list, "get_invited_list", params);

        RequestUtil.get(InvitedActivityV2.this, Constants.RequestId.get_invited_bonus, "get_invited_bonus", params);

    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public String getPosId() {
        return "YOUR_AD_POS_ID";
    }

    @Override
    public String getPosName() {
        return "share";
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID_1";
    }

    @Override
    public String getTopOnId2() {
        return "YOUR_TOPON_PLACEMENT_ID_2";
    }

    @Override
    public String getTopOnId3() {
        return "YOUR_TOPON_PLACEMENT_ID_3";
    }

    @Override
    public void onClick(View v) {

        // tv_receiving and iv_close are not wired in bindViews, so they reach this handler only
        // from other views given this activity as listener.
        switch (v.getId()) {
            case R.id.tv_receiving:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                // Fixed claim body; the reply is routed under the WITHDRAWAL id, so success and
                // the 400 case are handled there.
                params.put("bonus_type", "red_packet");
                params.put("step_level", 0);
                RequestUtil.postToJson(InvitedActivityV2.this, Constants.RequestId.WITHDRAWAL, "gain_bonus", params);
                break;
            case R.id.tv_wechat:
                // 分享到微信好友
                WxShareUtils.shareWeb(InvitedActivityV2.this, Constants.WX_APP_ID, Constants.SHARE_INVITED_WEB_ADDRESS + FortuneApplication.mInvited_code,
                        "健步", "每天走路领取节能环保奖励,点击即可领取!", BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), 0);
                // Records the share scene last requested, 0 here and 1 for the weibo button.
                reqStatus = 0;

                break;

            case R.id.ll_wechat:
                // This row only reveals the share panel; the actual share calls come from
                // tv_wechat and tv_weibo.
                shareLayouts.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_weibo:

                WxShareUtils.shareWeb(InvitedActivityV2.this, Constants.WX_APP_ID, Constants.SHARE_INVITED_WEB_ADDRESS + FortuneApplication.mInvited_code,
                        "健步", "每天走路领取节能环保奖励,点击即可领取!", BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), 1);
                reqStatus = 1;

                break;

            case R.id.tv_copy:

                ClipboardManager cmb = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                // Trimmed so surrounding whitespace in the view is not copied with the code.
                ClipData clip = ClipData.newPlainText("Label", tv_code.getText().toString().trim());
                cmb.setPrimaryClip(clip);
                ToastUtil.show(this, "已复制邀请码");

                break;

            case R.id.iv_close:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }



    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistered before super.onDestroy so no events are delivered while the activity is
        // torn down.
        super.onDestroy();
    }


    @Override
    public void onResponseSuccess(int requestCode, byte[] data, Bundle headers) {
        // The base class sees every reply first; the switch below adds screen-specific handling.
        super.onResponseSuccess(requestCode, data, headers);

        switch (requestCode) {
            case Constants.RequestId.get_invited_list:
                String responseStr = new String(data);
                LogUtil.log(responseStr);

                InvitedListBean bean = GsonUtils.fromJson(responseStr, InvitedListBean.class);
                // If parsing fails or data is absent, a toast is shown and the list keeps its
                // previous contents.
                if (bean!=null&&bean.data!=null)
                {
                    invitedAdapter.setNewData(bean.data);
                }else
                    ToastUtil.show(this,"数据异常");

                break;

            case Constants.RequestId.get_invited_bonus:
                try {
                    String bonusStr = new String(data, StandardCharsets.UTF_8);
                    JSONObject jsonObject = new JSONObject(bonusStr);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // optString yields an empty string when a key is missing, so the text then
                    // shows just "g".
                    String invited_bonus = jsonData.optString("invited_bonus");
                    String member_bonus = jsonData.optString("member_bonus");


                    // For example, invited_bonus "120" produces the rule text with "120g".
                    tv_invited.setText(getString(R.string.guize_invited, invited_bonus + "g"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case Constants.RequestId.get_friend_step_list:

                try {
                    String responseStr_data = new String(data);
                    // An empty body ends handling without leaving the screen.
                    if (TextUtils.isEmpty(responseStr_data)) {
                        return;
                    }
                    InvitedStepsResponseModelV2 responseModel = GsonUtils.fromJson(responseStr_data, InvitedStepsResponseModelV2.class);

                    if (responseModel == null) {
                        return;
                    }
                    // Set before the step screen starts so it is in place when that screen reads
                    // it.
                    FortuneApplication.walkModel = false;
                    Intent in = new Intent();
                    in.setClass(this, WalkFortuneActivityV2New.class);
                    in.putExtra("model", responseModel);
                    startActivity(in);
                    SplashManagerUtil.startSplashActivity(this, false, true, "YOUR_TOPON_SPLASH_PLACEMENT_ID");
                    // Finishing here means Back from the step screen does not return to this list.
                    finish();
                } catch (Exception e) {

                }
                break;
            case Constants.RequestId.gain_invited_bonus:
                // Reloads the friend list and bonus text so the claimed friend's state and the
                // totals are current.
                doFirstRequest();
                break;
            case Constants.RequestId.WITHDRAWAL:
                String responseStr_data = new String(data);
                if (TextUtils.isEmpty(responseStr_data)) {
                    return;
                }
                JSONObject responseStr_data1;
                try {
                    responseStr_data1 = new JSONObject(responseStr_data);
                    JSONObject dataStr = responseStr_data1.optJSONObject("data");
                    // Missing data or an empty money value leaves the screen unchanged with no
                    // message.
                    if (dataStr == null)
                        return;
                    String money = dataStr.optString("money");
                    if (TextUtils.isEmpty(money)) {
                        return;
                    }
                    // For example, money "0.5" shows "收到奖励 0.5 g" before moving to the cash-out
                    // screen.
                    ToastUtil.show(this, "收到奖励 " + money + " g");
                    // finish only marks the activity for closing, so the startActivity call that
                    // follows still runs.
                    finish();
                    Intent in = new Intent(InvitedActivityV2.this, CashOutActivity.class);
                    startActivity(in);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    @Override
    public void onResponseError(int requestCode, int statusCode, String errorMessage, Bundle headers) {
        if (requestCode == Constants.RequestId.WITHDRAWAL) {
            // For this request a 400 is read as already claimed today; the return skips the base
            // class's error handling. Other codes and requests fall through to it.
            if (statusCode == 400) {
                ToastUtil.show(this, "你今天的奖励已经领取过了");
                return;
            }
        }
        super.onResponseError(requestCode, statusCode, errorMessage, headers);
    }





    @Override
    protected void onRestart() {
        super.onRestart();
    }


}
