/*
 * Lists the user's invited friends and handles the actions around them: sharing an invite link
 * through WxShareUtils, claiming a red-packet bonus, opening one friend's step list, and closing a
 * 24-hour switch shown in the title bar. doFirstRequest sends two GET requests, for the friend
 * list and the switch status. Every reply comes back through onResponseSuccess, keyed by request
 * id, which fills the adapter, relabels the title-bar text or starts another screen. The fields
 * can_operate and current_status are written from those replies and read by onTitleBarClick and
 * the label runnables. The adapter is built in initView through bindViews and initRv, so the
 * get_all_friends branch depends on initView having run first.
 */
package com.evnoto.stepenergy.ui.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.InvitedAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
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

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFriendActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvWechat;
    private TextView tvWeibo;
    LinearLayout ll_more;
    RecyclerView mRecyclerView;
    InvitedAdapter invitedAdapter;
    List<InvitedListBean.DataBean> mDatas;
    RelativeLayout shareLayouts;
    /**
     * Whether the title-bar switch may be tapped. It is set from the get_operation_status reply
     * and cleared in onTitleBarClick as soon as a close request is sent.
     */
    boolean can_operate;
    /**
     * Switch state shown in the title-bar label. It comes from either the status reply or the
     * close_friends reply.
     */
    boolean current_status;
    private IWXAPI api;
    TextView rightIcon;
    @Override
    public void initTitleBar() {
        super.initTitleBar();

        TextView back = titleBar.findViewById(R.id.back);
        back.setText(R.string.lingjiang_jilu);

        // Left blank here and filled in only once the status reply arrives, so the label is empty
        // until then.
        rightIcon = titleBar.findViewById(R.id.right_icon1);
        rightIcon.setText("");
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
    }


    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initView(View view) {
        try {
            // Any exception from registering is swallowed so that view setup still goes on. The
            // registration is undone in onDestroy.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }


        bindViews();
        // The dialog takes this activity as its click listener, so its iv_close and tv_receiving
        // clicks are handled in onClick.
        dialog = new FortuneDialog(this, this);


    }

    @Override
    public void doFirstRequest() {
        // Each request gets its own parameter table. The two replies can arrive in either order
        // because each one updates separate state.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());

        RequestUtil.get(this, Constants.RequestId.get_all_friends, "get_all_friends", params);
        Hashtable<String, Object> params1 = new Hashtable<>();
        params1.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, Constants.RequestId.get_operation_status, "get_operation_status", params1);
    }

    private FortuneDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat:
                // Both share buttons call the same helper with the same link, made from the base
                // address plus FortuneApplication.mInvited_code. They differ only in the last
                // argument, 0 or 1, which reqStatus then records.
                WxShareUtils.shareWeb(this, Constants.WX_APP_ID, Constants.SHARE_INVITED_WEB_ADDRESS+FortuneApplication.mInvited_code, "健步",
                        "每天走路领取节能环保奖励,点击即可领取!",
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 0);
                reqStatus = 0;
                break;
            case R.id.tv_weibo:
                WxShareUtils.shareWeb(this, Constants.WX_APP_ID, Constants.SHARE_INVITED_WEB_ADDRESS+FortuneApplication.mInvited_code, "健步",
                        "每天走路领取节能环保奖励,点击即可领取!",
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 1);
                reqStatus = 1;
                break;
            case R.id.iv_close:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.ll_wechat:
            // Either id opens the share panel. A tap on the panel itself, handled in the next
            // case, hides it again.
            case R.id.ll_more:

                shareLayouts.setVisibility(View.VISIBLE);
                break;
            case R.id.shareLayouts:

                shareLayouts.setVisibility(View.GONE);
                break;
            // Closes the dialog, then posts gain_bonus with the step level held in
            // RuntimeHelper.doPostStep. Success is handled in the WITHDRAWAL branch, and an error
            // 400 in onResponseError.
            case R.id.tv_receiving:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("bonus_type", "red_packet");
                params.put("step_level", RuntimeHelper.doPostStep);
                RequestUtil.postToJson(this, Constants.RequestId.WITHDRAWAL, "gain_bonus", params);
                break;
            default:
                break;
        }
    }

    /**
     * Set to 0 or 1 by the share buttons, mirroring the last argument passed to shareWeb.
     */
    int reqStatus;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    InvitedListBean invitedListBean;


    @Override
    public void onResponseSuccess(int requestCode, byte[] response, Bundle extra) {
        super.onResponseSuccess(requestCode, response, extra);
        switch (requestCode) {

            // Three cases return silently: an empty body, no "data" object, or an empty "money"
            // string. Otherwise it shows a toast, closes this screen and opens CashOutActivity.
            // For example, {"data":{"money":"0.5"}} shows "收到奖励 0.5 g".
            case Constants.RequestId.WITHDRAWAL: {
                String json = new String(response);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    String money = data.optString("money");
                    if (TextUtils.isEmpty(money)) {
                        return;
                    }
                    ToastUtil.show(this, "收到奖励 " + money + " g");
                    finish();
                    startActivity(new Intent(this, CashOutActivity.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            // Request code 21 reloads both the friend list and the switch status by calling
            // doFirstRequest again.
            case 21: {
                doFirstRequest();
            }
            break;


            // Parses the reply for the friend chosen in the adapter's getMoney callback.
            // error_code 1 with a message only shows a toast; the walk screen still opens with the
            // parsed model. FortuneApplication.walkModel is cleared before that screen starts. Any
            // exception in this branch is swallowed.
            case Constants.RequestId.get_friend_step_list: {
                try {
                    String json = new String(response);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    InvitedStepsResponseModelV2 invitedStepsResponseModel = GsonUtils.fromJson(json, InvitedStepsResponseModelV2.class);

                    if (invitedStepsResponseModel == null) {
                        return;
                    }
                    if(invitedStepsResponseModel.error_code == 1&&StringUtils.isNotNull(invitedStepsResponseModel.message)){
                        ToastUtil.show(AllFriendActivity.this,invitedStepsResponseModel.message);
                    }


                    FortuneApplication.walkModel = false;
                    Intent intent = new Intent();
                    intent.setClass(AllFriendActivity.this, WalkFortuneActivityV2New.class);
                    intent.putExtra("model", invitedStepsResponseModel);
                    startActivity(intent);

                    // Runs after the walk screen has been started, so the splash follows the
                    // navigation.
                    SplashManagerUtil.startSplashActivity(this, false, true, "b5f217a4bce1bb");


                } catch (Exception e) {

                }

            }
            break;
            // This branch does not check for an empty body first. A null bean or a missing data
            // list shows "数据异常"; otherwise the list replaces the adapter's current contents.
            case Constants.RequestId.get_all_friends:

                String json = new String(response);
                LogUtil.log(json);
                InvitedListBean bean = GsonUtils.fromJson(json, InvitedListBean.class);
                if (bean == null || bean.data == null) {
                    ToastUtil.show(this, "数据异常");
                    return;
                }

                invitedAdapter.setNewData(bean.data);
                break;
            case Constants.RequestId.get_operation_status:
                String json1 = new String(response);
                if (TextUtils.isEmpty(json1)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(json1);
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (jsonObject1 == null) {
                        return;
                    }
                    // optBoolean yields false when a key is missing. A reply lacking both keys
                    // therefore leaves the label grey and reading "关".
                    can_operate = jsonObject1.optBoolean("can_operate");
                    current_status = jsonObject1.optBoolean("current_status");

                    // Posting to the view runs the label update on that view's thread, whatever
                    // thread delivered this callback.
                    rightIcon.post(new Runnable() {
                        @Override
                        public void run() {

                            // Colour tells whether the switch can be tapped (dark for yes, grey
                            // for no). The text tells its state, 开 or 关.
                            if(can_operate){
                                rightIcon.setTextColor(Color.parseColor("#222222"));
                            }else {
                                rightIcon.setTextColor(Color.parseColor("#c9c9c9"));
                            }


                            if (current_status) {
                                rightIcon.setText("24小时开关(开)");
                            } else {
                                rightIcon.setText("24小时开关(关)");
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;


            // Only current_status is refreshed here. can_operate stays false from onTitleBarClick,
            // so later taps only repeat the toast.
            case Constants.RequestId.close_friends:
                String json2 = new String(response);
                if (TextUtils.isEmpty(json2)) {
                    return;
                }

                try {

                    JSONObject jsonObject = new JSONObject(json2);
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (jsonObject1 == null) {
                        return;
                    }
                    ToastUtil.show(AllFriendActivity.this,"关闭后好友间不能互相偷取，24小时后可更改");
                    current_status = jsonObject1.optBoolean("current_status");

                    rightIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            // The label reads current_status as branch 24 does: true shows
                            // "on" in dark text, and false, the closed and locked switch, "off"
                            // in gray.
                            if (current_status) {
                                rightIcon.setText("24小时开关(开)");
                                rightIcon.setTextColor(Color.parseColor("#222222"));
                            } else {
                                rightIcon.setText("24小时开关(关)");
                                rightIcon.setTextColor(Color.parseColor("#c9c9c9"));
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResponseError(int requestCode, int error, String message, Bundle extra) {
        // For the bonus request, error 400 shows "already claimed today". Every other error, and
        // every other request, falls through to the base handling.
        if (requestCode == Constants.RequestId.WITHDRAWAL) {
            if (error == 400) {
                ToastUtil.show(this, "你今天的奖励已经领取过了");
            } else {
                super.onResponseError(requestCode, error, message, extra);
            }
        } else {
            super.onResponseError(requestCode, error, message, extra);
        }
    }

    /**
     * Only the four share views get listeners here. The dialog's buttons reach onClick through the
     * listener given to FortuneDialog.
     */
    private void bindViews() {
        tvWechat = findViewById(R.id.tv_wechat);
        tvWeibo = findViewById(R.id.tv_weibo);
        ll_more = findViewById(R.id.ll_more);
        shareLayouts = findViewById(R.id.shareLayouts);
        tvWechat.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        shareLayouts.setOnClickListener(this);

        initRv();

    }

    /**
     * The adapter starts on an empty list, and setNewData later swaps in the server data. The
     * final argument 1 is passed through to InvitedAdapter unchanged.
     */
    private void initRv() {
        mDatas = new ArrayList<>();
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        invitedAdapter = new InvitedAdapter(mDatas, new InvitedAdapter.InvitedListener() {
            @Override
            public void getMoney(int mFriend_id) {
                // Stores the chosen friend id in FortuneApplication.mFriend_id before requesting
                // that friend's step list. The get_friend_step_list branch then opens the walk
                // screen with the result.
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("friend_id", mFriend_id);
                FortuneApplication.mFriend_id = mFriend_id;
                RequestUtil.get(AllFriendActivity.this, Constants.RequestId.get_friend_step_list, "get_friend_step_list", params);
            }

            @Override
            public void goFriendData(int friend_id) {



            }
        }, 1);

        mRecyclerView.setAdapter(invitedAdapter);
    }

    @Override
    public void onPostGt3result(String resultInfo) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Layout inflated by the base class for this screen.
     */
    @Override
    public int getLayoutres() {
        return R.layout.act_all_friend;
    }

    /**
     * Fixed identifiers returned to the base class through these overrides.
     */
    @Override
    public String getPosId() {
        return "1090795120042541";
    }

    @Override
    public String getPosName() {
        return "share";
    }

    @Override
    public String getTTAdId() {
        return "938959661";
    }


    @Override
    public String getTopOnId1() {
        return "b5f2579e16edd8";
    }


    /**
     * Only the right title-bar text is handled here. can_operate is cleared before close_friends
     * is posted, so a second tap while the request is pending shows the toast instead of sending
     * again. For example, after a status reply with can_operate true, the first tap sends the
     * request and the second only shows the toast.
     */
    @Override
    public void onTitleBarClick(final int id) {
        super.onTitleBarClick(id);
        if (id == R.id.right_icon1) {
            if(can_operate){
                can_operate = false;
                Hashtable<String, Object> params1 = new Hashtable<>();
                params1.put("account_id", AppModel.getAppModel().getAccountId());
                RequestUtil.postJson(this, Constants.RequestId.close_friends, "close_friends", params1);
            }else {
                ToastUtil.show(this,"关闭后好友间不能互相偷取，24小时后可更改");
            }
        }
    }
}
