/*
 * Shows the user's invitation code and invited friends, and lets the user share an invite link or
 * copy the code. doFirstRequest fetches the invited list, and the adapter's listener sends
 * bonus-claim and friend-step requests keyed by account and friend id. onResponseSuccess routes
 * each reply by request code. The list fills the adapter, a claimed bonus refetches the list, a
 * friend's steps open the walk screen, and code 1911 shows a reward and opens cash-out. The
 * activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.evnoto.stepenergy.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.evnoto.stepenergy.ui.step.WalkFortuneActivityV2New;
import com.evnoto.stepenergy.ui.wallet.CashOutActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitedActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvWechat;
    private TextView tvWeibo;
    ImageView ivWechat;
    TextView tv_code;
    TextView tv_copy;
    /**
     * Set to 0 after sharing from ivWechat or tv_wechat and to 1 after sharing from tv_weibo.
     */
    int reqStatus;
    InvitedListBean invitedListBean;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView tvTitle = titleBar.findViewById(R.id.back);
        tvTitle.setText(R.string.fenxiang_de_jiangjin);
    }

    @Override
    public void initView(View view) {
        try {
            // Any exception from registration is swallowed so the views are still bound.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        bindViews();

    }

    RecyclerView mRecyclerView;
    List<InvitedListBean.DataBean> mDatas;
    InvitedAdapter invitedAdapter;

    private void bindViews() {
        tvWechat = findViewById(R.id.tv_wechat);
        tvWeibo = findViewById(R.id.tv_weibo);
        ivWechat = findViewById(R.id.ivWechat);
        tv_code = findViewById(R.id.tv_code);
        tv_copy = findViewById(R.id.tv_copy);
        tvWechat.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        initRv();
        // The same static code is appended to the share link in onClick and is what tv_copy
        // copies.
        tv_code.setText(FortuneApplication.mInvited_code);

    }

    private void initRv() {
        // The list starts empty and is replaced through setNewData when get_invited_list succeeds.
        mDatas = new ArrayList<>();
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        invitedAdapter = new InvitedAdapter(mDatas, new InvitedAdapter.InvitedListener() {
            @Override
            public void getMoney(int friend_id) {
                // The reply arrives as gain_invited_bonus in onResponseSuccess, which reloads the
                // whole list.
                Hashtable<String, Object> hashtable = new Hashtable<>();
                hashtable.put("account_id", AppModel.getAppModel().getAccountId());
                hashtable.put("friend_id", friend_id);
                RequestUtil.postToJson(InvitedActivity.this, Constants.RequestId.gain_invited_bonus, "gain_invited_bonus", hashtable);

            }

            @Override
            public void goFriendData(int friend_id) {
                Hashtable<String, Object> hashtable = new Hashtable<>();
                hashtable.put("account_id", AppModel.getAppModel().getAccountId());
                hashtable.put("friend_id", friend_id);
                // The reply arrives as get_friend_step_list, which opens the walk screen for this
                // friend.
                RequestUtil.get(InvitedActivity.this, Constants.RequestId.get_friend_step_list, "get_friend_step_list", hashtable);
            }
        }, 0);
        mRecyclerView.setAdapter(invitedAdapter);
    }


    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public void doFirstRequest() {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, Constants.RequestId.get_invited_list, "get_invited_list", hashtable);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWechat:
            case R.id.tv_wechat:
                // Both WeChat views share the same link, title and launcher icon; only the final
                // argument, 0 here and 1 for tv_weibo, differs.
                WxShareUtils.shareWeb(this, Constants.WX_APP_ID,
                        Constants.SHARE_INVITED_WEB_ADDRESS + FortuneApplication.mInvited_code,
                        "健步", "每天走路领取节能环保奖励,点击即可领取!",
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 0);
                reqStatus = 0;
                break;
            case R.id.tv_weibo:
                WxShareUtils.shareWeb(this, Constants.WX_APP_ID,
                        Constants.SHARE_INVITED_WEB_ADDRESS + FortuneApplication.mInvited_code,
                        "健步", "每天走路领取节能环保奖励,点击即可领取!",
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 1);
                reqStatus = 1;
                break;
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed code, trimmed, so the clipboard holds exactly what tv_code
                // shows.
                ClipData mClipData = ClipData.newPlainText("Label", tv_code.getText().toString().trim());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(this, "已复制邀请码");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Balances the register in initView; super runs afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initOnCreateState() {
    }

    @Override
    public int getLayoutres() {
        return R.layout.act_invited;
    }

    @Override
    public String getPosId() {
        return "4020996150440681";
    }

    @Override
    public String getTopOnId1() {
        return "b5f257557c92be";
    }

    @Override
    public String getPosName() {
        return "share";
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] result, Bundle bundle) {
        super.onResponseSuccess(requestCode, result, bundle);
        switch (requestCode) {
            // Code 35 needs nothing beyond the base class handling that already ran above.
            case 35:
                break;
            case Constants.RequestId.get_invited_list:
                String infomation = new String(result);
                LogUtil.log(infomation);
                InvitedListBean invitedListBean = GsonUtils.fromJson(infomation, InvitedListBean.class);
                // A reply that fails to parse or has no data array leaves the current list
                // untouched and only shows a toast.
                if (invitedListBean == null || invitedListBean.data == null) {
                    ToastUtil.show(this, "数据异常");
                    return;
                }
                invitedAdapter.setNewData(invitedListBean.data);
                break;
            case Constants.RequestId.gain_invited_bonus:
                // Refetches the list after a claim so each row reflects the claimed state from the
                // server.
                doFirstRequest();
                break;
            case Constants.RequestId.get_friend_step_list:
                try {
                    String info22 = new String(result);
                    if (TextUtils.isEmpty(info22)) {
                        return;
                    }
                    InvitedStepsResponseModelV2 appResponseModel = GsonUtils.fromJson(info22, InvitedStepsResponseModelV2.class);
                    if (appResponseModel == null) {
                        return;
                    }

                    // The flag is cleared before the walk screen opens with the friend's model. A
                    // splash screen then starts, and this activity finishes, so Back does not
                    // return here.
                    FortuneApplication.walkModel = false;
                    Intent walkIntent = new Intent();
                    walkIntent.setClass(this, WalkFortuneActivityV2New.class);
                    walkIntent.putExtra("model", appResponseModel);
                    startActivity(walkIntent);
                    // Any exception in this branch is swallowed, so a failure here leaves the user
                    // on the invite list.
                    SplashManagerUtil.startSplashActivity(this, false, true, "b5f217a4bce1bb");
                    finish();

                } catch (Exception e) {
                }
                break;

            case 1911:
                String infomation1 = new String(result);
                if (TextUtils.isEmpty(infomation1)) {
                    return;
                }
                // Code 1911 expects a data object with a money string, for example
                // {"data":{"money":"5"}}, shown as "收到奖励 5 g". A missing data object or empty
                // money returns without a toast or navigation. Otherwise this activity closes and
                // cash-out opens.
                JSONObject info = null;
                try {
                    info = new JSONObject(infomation1);
                    JSONObject data = info.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    String money = data.optString("money");
                    if (TextUtils.isEmpty(money)) {
                        return;
                    }
                    ToastUtil.show(this, "收到奖励 " + money + " g");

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
    public void onResponseError(int requestCode, int errorCode, String msg, Bundle bundle) {
        switch (requestCode) {
            case 1911:
                // For 1911, error 400 shows a fixed already-claimed-today message; every other
                // error, and every other request code, falls to the base class handler.
                if (errorCode == 400) {
                    ToastUtil.show(this, "你今天的奖励已经领取过了");
                } else {
                    super.onResponseError(requestCode, errorCode, msg, bundle);

                }
                break;
            default:
                super.onResponseError(requestCode, errorCode, msg, bundle);
                break;
        }

    }


    @Override
    public String getTopOnId2() {
        return "";
    }

    @Override
    public String getTopOnId3() {
        return "";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


}
