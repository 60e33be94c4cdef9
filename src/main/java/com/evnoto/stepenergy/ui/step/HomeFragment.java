/*
 * Shows the home screen of a step-reward app: a ring with today's steps, a row of step tiers, a
 * seven-day bar chart, the chosen city, the check-in state and an unread-message badge. Step
 * counts come from a bound local step service, get a stored random base added, and are posted to
 * the server. The server's sync reply then redraws the ring, the tier list and the missing-steps
 * hint. A Handler polls the service every ten seconds while the view exists, and EventBus events
 * trigger further uploads or message refreshes. Each network call goes through RequestUtil with a
 * numeric request id, and every reply arrives in onResponseSuccess, which switches on that id.
 */
package com.evnoto.stepenergy.ui.step;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.BarChartAdapter;
import com.evnoto.stepenergy.adapter.StepLevelAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseFragment;
import com.evnoto.stepenergy.app.utils.ClipeBoardUtil;
import com.evnoto.stepenergy.app.utils.DateTimeUtils;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.OutX;
import com.evnoto.stepenergy.app.utils.RandomStepNewUtil;
import com.evnoto.stepenergy.app.utils.RandomStepUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StepEntity;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.eventbean.RefreshStepsBean;
import com.evnoto.stepenergy.constant.eventbean.UploadStepsBean;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.AwardBonusBean;
import com.evnoto.stepenergy.model.CheckInFourModel;
import com.evnoto.stepenergy.model.EventMessage;
import com.evnoto.stepenergy.model.GroupDetailModel;
import com.evnoto.stepenergy.model.OpenAdListBean;
import com.evnoto.stepenergy.model.RandomStep;
import com.evnoto.stepenergy.model.ShowMoreModel;
import com.evnoto.stepenergy.model.StepRangeModel;
import com.evnoto.stepenergy.model.UploadStepsResponseModelV2;
import com.evnoto.stepenergy.model.bean.CheckInBean;
import com.evnoto.stepenergy.model.bean.GetInvitedCodeBean;
import com.evnoto.stepenergy.model.bean.PubNoticeBean;
import com.evnoto.stepenergy.model.event.AppInitBean;
import com.evnoto.stepenergy.model.event.GotoMineEvent;
import com.evnoto.stepenergy.ui.GroupFragmentActivity;
import com.evnoto.stepenergy.ui.LogFragmentActivity;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.customView.CircleProgress;
import com.evnoto.stepenergy.ui.customView.dialog.CroupDialog;
import com.evnoto.stepenergy.ui.customView.dialog.JoinCroupDialog;
import com.evnoto.stepenergy.ui.customView.dialog.OutAppDialog;
import com.evnoto.stepenergy.ui.customView.dialog.PubNoticeDialog;
import com.evnoto.stepenergy.ui.main.InvitedActivity;
import com.evnoto.stepenergy.ui.main.LocationActivity;
import com.evnoto.stepenergy.ui.mine.MessageActivity;
import com.evnoto.stepenergy.ui.wallet.ReceiveBonusActivity;
import com.evnoto.stepenergy.utils.DelayedClickUtil;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;
import com.zaaach.citypicker.model.City;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    /**
     * What-code of the polling message: onServiceConnected queues it and TodayStepCounterCall
     * re-queues it, so both must use this same value.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    CroupDialog croupJoinSuccessDialog;
    //計步sdk
    public ISportStepInterface iSportStepInterface;
    @BindView(R.id.circle_progress_step)
    CircleProgress mCircleProgressStep;
    @BindView(R.id.iv_red_hint)
    ImageView ivRedHint;
    @BindView(R.id.tv_message_hint)
    TextView tvMessageHint;
    @BindView(R.id.rv_step_level_get)
    RecyclerView mRvStepLevelGet;
    @BindView(R.id.rv_seven_bar_chart)
    RecyclerView rvSevenBarChart;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_average_step)
    TextView tvAverageStep;

    @BindView(R.id.tv_motion_days)
    TextView tvMotionDays;
    @BindView(R.id.ll_step_ranking)
    LinearLayout llStepRanking;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_step_ranking)
    TextView tvStepRanking;
    @BindView(R.id.tv_brokerage_hint)
    TextView tvBrokerageHint;

    @BindView(R.id.ll_function1)
    LinearLayout ll_function1;
    @BindView(R.id.ll_function2)
    LinearLayout ll_function2;
    @BindView(R.id.ll_function3)
    LinearLayout ll_function3;

    @BindView(R.id.ll_brokerage)
    LinearLayout llBrokerage;
    private StepLevelAdapter mStepLevelAdapter;
    private BarChartAdapter mBarChartAdapter;
    @BindView(R.id.tv_get_commission)
    TextView tvGetCommission;
    @BindView(R.id.tv_get_commission2)
    TextView tvGetCommission2;

    /**
     * Last step total, meaning service count plus random base, that uploadSteps sends. It is
     * written by the service callback, stepRefresh, the polling tick and the state-2 event, and it
     * is passed as realSteps to the bonus screen.
     */
    public int mStepSum;

    @BindView(R.id.ll_check_in)
    TextView llCheckIn;
    @BindView(R.id.ll_check_in2)
    TextView llCheckIn2;

    @BindView(R.id.tv_group_btn)
    TextView tv_group_btn;
    @BindView(R.id.tv_step_btn)
    TextView tv_step_btn;
    @BindView(R.id.tv_mine_btn)
    TextView tv_mine_btn;

    Unbinder unbinder;
    /**
     * Latest parsed step sync reply; it stays null until the first UPLOAD_STEPS response, so a
     * withdrawal screen opened earlier receives a null model extra.
     */
    private UploadStepsResponseModelV2 uploadStepsResponseModelV2;
    /**
     * 用于计步的handler轮询
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    /**
     * Non-null exactly while a binding made by stepInit is live. stepInit uses it as its guard,
     * and onDestroyView unbinds and clears it, so a rebuilt view binds again once.
     */
    private ServiceConnection mStepConnection;
    /**
     * Ten seconds between two polls of the step service.
     */
    private long TIME_INTERVAL_REFRESH = 10 * 1000;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(View contentView) {

        // Adapters must exist before any network reply can call setNewData on them, so they are
        // set up before the requests below are sent.
        initAdapter();
        // Shows the first saved nearest city; an empty list leaves the label as laid out.
        List<City> cityList = SharedPreferencesHelper.getInstance().init(getContext()).getCityList("nearest_address");
        if (cityList.size() > 0) {
            tvLocation.setText(cityList.get(0).getName());
        }
        setAdRecord();

        try {
            // EventBus throws if this object is already registered, so that failure is swallowed
            // here; onDestroyView unregisters to pair with this call.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        // Request id 51 is award_config; its reply stores max_locate_num in
        // RuntimeHelper.rewardADSize.
        RequestUtil.get(this, 51, "award_config", params);

        Hashtable<String, Object> params64 = new Hashtable<>();
        params64.put("account_id", AppModel.getAppModel().getAccountId());
        // The pub_notice reply opens the notice dialog only when its data says need_show.
        RequestUtil.get(this, Constants.RequestId.GET_PUB_NOTICE, "pub_notice", params64);

        showMore();
        initClick();

        // Channel "step" shows the first two function rows and hides the third; any other channel
        // shows only the third row.
        if ("step".equals(RuntimeHelper.channel)) {
            ll_function1.setVisibility(View.VISIBLE);
            ll_function2.setVisibility(View.VISIBLE);
            ll_function3.setVisibility(View.GONE);
        } else {
            ll_function1.setVisibility(View.GONE);
            ll_function2.setVisibility(View.GONE);
            ll_function3.setVisibility(View.VISIBLE);
        }

        DelayedClickUtil.byTextView(llCheckIn);
        DelayedClickUtil.byTextView(llCheckIn2);
        DelayedClickUtil.byTextView(tvGetCommission);
        DelayedClickUtil.byTextView(tvGetCommission2);

        DelayedClickUtil.byTextView(tv_group_btn);
        DelayedClickUtil.byTextView(tv_step_btn);
        DelayedClickUtil.byTextView(tv_mine_btn);

        // The same channel test picks the background image of both commission buttons.
        if ("step".equals(RuntimeHelper.channel)) {
            tvGetCommission.setBackgroundResource(R.mipmap.icon_get_mogu_commission);
            tvGetCommission2.setBackgroundResource(R.mipmap.icon_get_mogu_commission);
        } else {
            tvGetCommission.setBackgroundResource(R.mipmap.icon_get_more_commission);
            tvGetCommission2.setBackgroundResource(R.mipmap.icon_get_more_commission);
        }

    }

    private void initClick() {
        //群组点击
        tv_group_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(getContext(), GroupFragmentActivity.class);
            }
        });
        tv_step_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(getContext(), LogFragmentActivity.class);
            }
        });
        tv_mine_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(getContext(), MineFragmentActivity.class);
            }
        });
    }

    private void showMore() {
        // The SHOW_MORE_AWARDS reply sets the global showMoreAwards flag and the banner; onResume
        // loads the loop ads only while that flag is 1.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("version", getAppVersionCode(getContext()));
        params.put("login_type", RuntimeHelper.login_type);
        params.put("channel", RuntimeHelper.channel);

        RequestUtil.get(this, Constants.RequestId.SHOW_MORE_AWARDS, "show_more_awards", params);
    }

    @Override
    public String getAppVersionCode(Context context) {

        // Returns the installed package's versionCode as a decimal string, so 42 becomes "42", for
        // the show_more_awards query.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionCode + "";
    }

    /**
     * Calls getImei(int) by reflection for slots 0 and 1. If slot 1 is empty, slot 0 is returned
     * as it is, even when it is empty too. If both are set, the smaller one by compareTo wins, so
     * "123" beats "456". If only slot 1 is set, a fixed failure text comes back. Any reflection or
     * call failure falls back to getDeviceId.
     */
    public String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getImei = tm.getClass().getMethod("getImei", int.class);
            String s1 = (String) getImei.invoke(tm, 0);
            String s2 = (String) getImei.invoke(tm, 1);
            if (TextUtils.isEmpty(s2)) {
                return s1;
            } else {
                if (!TextUtils.isEmpty(s1)) {
                    return s1.compareTo(s2) <= 0 ? s1 : s2;
                } else {
                    return "获取失败";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return tm.getDeviceId();
        }
    }

    private void initAdapter() {
        // Horizontal list of step tiers. Tapping a tier's tv_type opens the withdrawal screen with
        // the latest sync reply, after awardBonusMap has been copied onto it, so that screen sees
        // the ladder from award_bonus_list.
        mStepLevelAdapter = new StepLevelAdapter(getContext(), R.layout.item_step_level);
        mRvStepLevelGet.setAdapter(mStepLevelAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvStepLevelGet.setLayoutManager(layoutManager);
        mStepLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_type:
                        StepEntity stepEntity = (StepEntity) adapter.getData().get(position);

                        if (uploadStepsResponseModelV2 != null) {
                            uploadStepsResponseModelV2.setAwardBonusMap(awardBonusMap);
                        }
                        startActivity(new Intent(getContext(), WalkFortuneActivityNew.class)
                                .putExtra("model", uploadStepsResponseModelV2));
                        break;
                }
            }
        });

        // Seven-day bar chart, also horizontal; tapping any bar opens the full motion record
        // screen.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        rvSevenBarChart.setLayoutManager(layoutManager1);
        mBarChartAdapter = new BarChartAdapter(getContext(), R.layout.item_bar_chart);
        rvSevenBarChart.setAdapter(mBarChartAdapter);
        mBarChartAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(
                    Objects.requireNonNull(getContext())
                    , MotionRecordingActivity.class));
        });
    }


    /**
     * Sets two static FortuneApplication fields before starting ReceiveBonusActivity, so that
     * screen can read them. steps is the amount the caller passes, and realSteps is the current
     * mStepSum.
     */
    private void startReceivingBonusActivity(int steps, double cur_bonus_money) {
        FortuneApplication.cur_bonus_money = cur_bonus_money;
        FortuneApplication.walkModel = true;
        Intent intent = new Intent(getAttachActivity(), ReceiveBonusActivity.class);
        intent.putExtra("steps", steps);
        intent.putExtra("realSteps", mStepSum);
        startActivity(intent);
    }

    /**
     * 初次请求的网络接口 只出现一次
     */
    @Override
    public void doFirstRequest() {
        //获取邀请码
        Hashtable<String, Object> params = new Hashtable<>();
        // Each request below carries the account id. Its reply is matched in onResponseSuccess by
        // the request id given as the second argument.
        params.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, Constants.RequestId.get_invited_code, "get_invited_code", params);

        //获取邀请赚钱
        Hashtable<String, Object> params2 = new Hashtable<>();
        params2.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, Constants.RequestId.get_invited_bonus, "get_invited_bonus", params2);

        //获取一周的步数
        getSevenStepRange();

        Hashtable<String, Object> params5 = new Hashtable<>();
        params5.put("account_id", AppModel.getAppModel().getAccountId());
        // Request id 1 is account/profile. Its reply fills the motion-days count, stores
        // show_invited and may show the forced-exit dialog, then calls refreshAdStatus, which
        // decides todayNew and refreshes steps.
        RequestUtil.get(this, 1, "account/profile", params5);

        // Asks the server for the unread count only while the message_hint preference is set.
        messageHintRefresh();

        Hashtable<String, Object> params6 = new Hashtable<>();
        params6.put("account_id", AppModel.getAppModel().getAccountId());
        params6.put("channel", RuntimeHelper.channel);
        // In debug runs the ad list query adds debug=all; the reply is handled under request id 5.
        if (RuntimeHelper.isDebug) {
            params6.put("debug", "all");
        }
        RequestUtil.get(this, 5, "open_page_ad_list", params6);

        getAwardBonusList();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding has to happen before stepInit and before any reply handler touches
        // the bound views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The random step base and its creation time are restored before stepInit, so the first
        // count read in onServiceConnected already includes the saved base. onDestroy writes both
        // values back.
        randomStep.setStep(SharedPreferencesHelper.getInstance().init(getContext()).getIntValue("random_step"));
        randomStep.setCreateTime(SharedPreferencesHelper.getInstance().init(getContext()).getLongValue("random_step_create_time"));

        RuntimeHelper.isSplashBack = true;

        stepInit();

        LogUtil.log("内存检查", "onCreateView");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending poll messages are dropped first, so no TodayStepCounterCall runs after the
        // service is unbound or the views are released.
        mDelayHandler.removeCallbacksAndMessages(null);
        // Unbinding and clearing the connection lets stepInit bind again when the next view is
        // created.
        if (mStepConnection != null) {
            getActivity().unbindService(mStepConnection);
            mStepConnection = null;
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Persists the current base so the next fragment instance starts from the same random step
        // and creation time.
        SharedPreferencesHelper.getInstance().init(getContext()).putIntValue("random_step", randomStep.getStep());
        SharedPreferencesHelper.getInstance().init(getContext()).putLongValue("random_step_create_time", randomStep.getCreateTime());
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(int messageType, byte[] message, Bundle params) {
        super.onResponseSuccess(messageType, message, params);
        OutX.print("message_type:" + messageType + "--->" + new String(message));

        switch (messageType) {
            // Profile reply: an empty body or missing data is ignored. An is_enabled value other
            // than 1 shows a dialog whose button finishes the activity and exits the process.
            case 1: {
                String response = new String(message);
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    int step_days = data.optInt("step_days");
                    is_new = data.optInt("is_new");
                    show_invited = data.optBoolean("show_invited");
                    is_enabled = data.optInt("is_enabled");

                    RuntimeHelper.show_invited = show_invited;

                    tvMotionDays.setText(String.valueOf(step_days));

                    //app存在问题，须退出登录重新登录
                    if (is_enabled != 1) {
                        OutAppDialog confirmDialog = OutAppDialog.newInstance();
                        confirmDialog.show(getActivity().getFragmentManager(), "out");
                        confirmDialog.setOnBtnClickListener(new OutAppDialog.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(View view) throws Exception {
                                getActivity().finish();
                                System.exit(0);
                            }
                        });
                    }

                    // Must follow the is_new assignment above, since refreshAdStatus reads is_new
                    // to set todayNew.
                    refreshAdStatus();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Withdrawal ladder: list becomes awardBonusMap (String to Integer) and awardList goes
            // into RuntimeHelper.awardListMap. getString throws on a missing key, so any
            // assignment after a missing key is skipped.
            case Constants.RequestId.AWARD_BONUS_LIST: {
                //提现阶梯
                String response = new String(message);
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    if (data == null) return;
                    awardBonusMap = new Gson().fromJson(data.getString("list"),
                            new TypeToken<HashMap<String, Integer>>() {
                            }.getType());
                    RuntimeHelper.awardListMap = new Gson().fromJson(data.getString("awardList"),
                            new TypeToken<HashMap<String, AwardBonusBean>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // The invitation code is stored in the static FortuneApplication.mInvited_code; an
            // empty body, a null bean or any parse failure leaves it unchanged.
            case Constants.RequestId.get_invited_code: {
                String response = new String(message);
                try {
                    if (TextUtils.isEmpty(response)) return;
                    GetInvitedCodeBean getInvitedCodeBean = GsonUtils.fromJson(response, GetInvitedCodeBean.class);
                    if (getInvitedCodeBean == null || getInvitedCodeBean.getData() == null) return;
                    FortuneApplication.mInvited_code = getInvitedCodeBean.getData().invited_code;
                } catch (Exception e) {
                }
                break;
            }
            // The bonus text is saved under invited_bonus and passed to getInvitationFriend;
            // missing data returns before either step.
            case Constants.RequestId.get_invited_bonus: {
                String response = new String(message, StandardCharsets.UTF_8);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) return;
                    String invited_bonus = data.optString("invited_bonus");
                    SharedPreferencesHelper.getInstance().init(getContext()).putStringValue("invited_bonus", invited_bonus);
                    getInvitationFriend(invited_bonus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Sync reply: it is parsed on the calling thread. The ring, the tier list and the
            // missing-steps hint are then all updated on the UI thread from the same
            // today_step_count. RefreshStepsBean with 0 is posted for other listeners. Any
            // exception, including a null activity, is swallowed.
            case Constants.RequestId.UPLOAD_STEPS: {
                try {
                    String raw = new String(message);
                    if (TextUtils.isEmpty(raw)) return;
                    uploadStepsResponseModelV2 = GsonUtils.fromJson(raw, UploadStepsResponseModelV2.class);
                    if (uploadStepsResponseModelV2 == null) return;
                    List<StepEntity> entityList = getTodayReceivedRecordEntity();
                    //更新UI
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCircleStep(uploadStepsResponseModelV2.getToday_step_count());
                            mStepLevelAdapter.setStepCount(uploadStepsResponseModelV2.getToday_step_count());
                            mStepLevelAdapter.setNewData(entityList);
                            setStepView(entityList, uploadStepsResponseModelV2.getToday_step_count());
                        }
                    });
                    EventBus.getDefault().post(RefreshStepsBean.getInstance(0));
                } catch (Exception e) {
                }
                break;
            }
            // Once the server has taken the new area id, the current mStepSum is posted again.
            case Constants.RequestId.refresh_location: {
                uploadSteps();
                break;
            }
            // The badge shows the count when it is positive. A zero or missing count hides it,
            // since optInt returns 0 for a missing key.
            case Constants.RequestId.GET_UNREAD_MESSAGE_COUNT:
                try {
                    String json = new String(message, StandardCharsets.UTF_8);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.optJSONObject("data");
                    int count = data.optInt("count");
                    if (count > 0) {
                        tvMessageHint.setText(count + "");
                        tvMessageHint.setVisibility(View.VISIBLE);
                    } else {
                        tvMessageHint.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Id 19 only shows the reply's message text.
            case 19:
                try {
                    String json = new String(message, StandardCharsets.UTF_8);
                    show(new JSONObject(json).optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Each map entry becomes one bar, and its value truncated to int is added to sum. The
            // date label keeps the first seven characters of the last entry's day, so "yyyy-MM"
            // from a "yyyy-MM-dd" string. The average always divides by 7 after casting sum to
            // int, so a sum of 35000 shows 5000.
            case Constants.RequestId.STEP_RANGE:
                //获取7天的步数
                String raw = new String(message);
                if (TextUtils.isEmpty(raw)) return;
                try {
                    JSONObject jsonObject = new JSONObject(raw);
                    JSONObject dataJso = jsonObject.optJSONObject("data");
                    if (dataJso == null) return;
                    Map<String, Double> map = GsonUtils.fromJsonMap(dataJso.getString("steps"));

                    List<StepRangeModel.StepsDays> steplist = new ArrayList<>();

                    long sum = 0;

                    for (Map.Entry<String, Double> entry : map.entrySet()) {
                        steplist.add(new StepRangeModel.StepsDays(entry.getKey(), entry.getValue().intValue()));
                        sum += entry.getValue().intValue();
                    }

                    if (steplist.size() > 0) {
                        String strDate = steplist.get(steplist.size() - 1).getDay();
                        tvDate.setText(strDate.substring(0, 7));
                    }

                    tvAverageStep.setText(((int) sum / 7) + "");
                    mBarChartAdapter.setNewData(steplist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // max_locate_num becomes RuntimeHelper.rewardADSize; a missing data object throws a
            // NullPointerException, which this catch does not handle.
            case 51:
                String msg = new String(message, StandardCharsets.UTF_8);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    JSONObject dataJso = jsonObject.optJSONObject("data");
                    RuntimeHelper.rewardADSize = dataJso.optInt("max_locate_num");
                    OutX.print(RuntimeHelper.rewardADSize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // showMoreAwards is copied to both RuntimeHelper and FortuneApplication.isShowAD; a
            // value of 1 turns the banner on and any other value turns it off.
            case Constants.RequestId.SHOW_MORE_AWARDS:
                ShowMoreModel model = GsonUtils.fromJson(new String(message), ShowMoreModel.class);
                if (model == null || model.getData() == null)
                    return;
                RuntimeHelper.showMoreAwards = model.data.showMoreAwards;
                FortuneApplication.isShowAD = model.data.showMoreAwards;
                if (RuntimeHelper.showMoreAwards == 1) {
                    setShowBanner(true);
                } else {
                    setShowBanner(false);
                }

                break;
            // Only a non-empty openPageAdList is stored, and it switches
            // RuntimeHelper.isServiceMode on; an empty or missing list leaves both unchanged.
            case 5:
                String result = new String(message);
                if (TextUtils.isEmpty(result)) return;

                OpenAdListBean dataBean = GsonUtils.fromJson(result, OpenAdListBean.class);
                if (dataBean == null || dataBean.getData() == null || dataBean.getData().openPageAdList == null || dataBean.getData().openPageAdList.size() <= 0)
                    break;
                RuntimeHelper.serviceModeList = dataBean.getData().openPageAdList;
                RuntimeHelper.isServiceMode = true;

                break;
            // Group details open the join dialog; confirming it sends join_group.
            case Constants.RequestId.GET_GROUP_DETAIL:
                //获取群信息
                String rawGroupDetailModel = new String(message);
                if (TextUtils.isEmpty(rawGroupDetailModel))
                    return;
                GroupDetailModel groupDetailModel = GsonUtils.fromJson(rawGroupDetailModel, GroupDetailModel.class);
                if (groupDetailModel.getData() != null) {
                    showJoinGroupDialg(groupDetailModel.getData());
                }
                break;
            case Constants.RequestId.GET_PUB_NOTICE:
                //首页弹出公告
                String noticeStr = new String(message);
                if (TextUtils.isEmpty(noticeStr))
                    return;
                PubNoticeBean pubNoticeBean = GsonUtils.fromJson(noticeStr, PubNoticeBean.class);
                if (pubNoticeBean != null && pubNoticeBean.data != null && pubNoticeBean.data.need_show) {
                    showNotice(pubNoticeBean);
                }
                break;
            // The reply message is shown either way; the success dialog appears only when
            // error_code is present and equals 0.
            case Constants.RequestId.JOIN_GROUP:
                //加入群组
                String rawJoinStr = new String(message);
                try {
                    JSONObject jsonObject = new JSONObject(rawJoinStr);
                    show(jsonObject.optString("message"));
                    if (jsonObject.has("error_code") && jsonObject.optInt("error_code") == 0) {
                        createJoinSuccessDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    /**
     * Decides todayNew, which chooses between the two step-base helpers, then refreshes steps. A
     * server-new user with no stored date stores today's dateStr. After that, the flag stays true
     * only while the stored date equals dateStr, even if is_new later returns 0. A stored earlier
     * date gives false.
     */
    private void refreshAdStatus() {

        // Once this is true, setCircleStep starts writing the ring value, so the ring stays empty
        // until the profile reply arrives.
        isShowStepText = true;

        //是否为新用户
        String str = SharedPreferencesHelper.getInstance().init(getContext()).getStringValue("todayNew");
        if (is_new == 1 && StringUtils.isNull(str)) {
            todayNew = true;
            SharedPreferencesHelper.getInstance().init(getContext()).putStringValue("todayNew", dateStr);
        } else if (StringUtils.isNotNull(str) && str.equals(dateStr)) {
            todayNew = true;
        } else {
            todayNew = false;
        }

        stepRefresh(false);
    }

    //随机数
    private int getRandom(int s, int e) {
        // Returns a uniform integer between the two bounds, both included and in either order, or
        // -1 if either bound is negative. Example: s=10 and e=5 give min 5 and max 10, so
        // Math.random()*6 truncates to 0..5 and the result is 5..10.
        if (s < 0 || e < 0) return -1;
        int max = Math.max(s, e);
        int min = Math.min(s, e);
        return ((int) (Math.random() * (max - min + 1)) + min);
    }

    @Override
    public void onResponseError(int messageType, int errorCode, String info, Bundle params) {
        super.onResponseError(messageType, errorCode, info, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择城市后刷新位置
        if (requestCode == 9005 && resultCode == Activity.RESULT_OK) {
            City city = (City) data.getSerializableExtra("city");
            if (city != null) {
                tvLocation.setText(city.getName());
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("area_id", city.getId());
                RequestUtil.postParams(this, Constants.RequestId.refresh_location, "refresh_location", params);
            }
        }
    }

    /**
     * Opens one of two more-screens depending on RuntimeHelper.isTencent, then starts a splash
     * activity through SplashManagerUtil with a fixed placement string.
     */
    public void goMore() {
        if (RuntimeHelper.isTencent) {
            UIManager.turnToAct(getContext(), MoreActivityTencent.class);
        } else {
            UIManager.turnToAct(getContext(), MoreActivity.class);
        }
        SplashManagerUtil.startSplashActivity(getActivity(), false,
                true, "YOUR_TOPON_SPLASH_PLACEMENT_ID");
    }

    /**
     * 去提现界面
     */
    public void goWalkFortuneActivity() {
        // Copies the latest awardBonusMap onto the sync reply before passing it. Before the first
        // sync reply the model extra is null.
        Intent intent = new Intent();
        intent.setClass(getContext(), WalkFortuneActivityNew.class);
        if (uploadStepsResponseModelV2 != null) {
            uploadStepsResponseModelV2.setAwardBonusMap(awardBonusMap);
        }
        intent.putExtra("model", uploadStepsResponseModelV2);
        startActivity(intent);
    }

    /**
     * 消息刷新
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshStepsBean(EventMessage event) {
        // Sticky, so the last EventMessage posted before registration is delivered at once. Only
        // state 1 requests the unread count; onGetBonse handles state 2 of the same event type.
        if (event.getState() == 1) getUnreadMessageCount();
    }

    /**
     * Reads the check-in record saved under account_id_check_in and returns early when none
     * exists. Its date must equal the account id followed by today's yyyy-MM-dd; for id 7 that is
     * "7" plus the date. Otherwise both buttons show the plain icon. A matching record picks the
     * icon by num: 1, 2, 3, or 4 and above. Any other num leaves the backgrounds as they were.
     */
    private void updateCheck() {
        //处理签到状态
        String signInStr = SharedPreferencesHelper.getInstance().getStringValue("account_id_check_in");
        if (StringUtils.isNull(signInStr)) return;
        CheckInFourModel checkInFourModel = GsonUtils.fromJson(signInStr, CheckInFourModel.class);
        if (checkInFourModel == null || !checkInFourModel.date.equals(AppModel.getAppModel().getAccountId() + DateTimeUtils.getInstance().getNowTime("yyyy-MM-dd"))) {
            llCheckIn.setBackgroundResource(R.mipmap.icon_check_in);
            llCheckIn2.setBackgroundResource(R.mipmap.icon_check_in);
        } else {
            if (checkInFourModel.num == 1) {
                llCheckIn.setBackgroundResource(R.mipmap.icon_check_in_1);
                llCheckIn2.setBackgroundResource(R.mipmap.icon_check_in_1);
            } else if (checkInFourModel.num == 2) {
                llCheckIn.setBackgroundResource(R.mipmap.icon_check_in_2);
                llCheckIn2.setBackgroundResource(R.mipmap.icon_check_in_2);
            } else if (checkInFourModel.num == 3) {
                llCheckIn.setBackgroundResource(R.mipmap.icon_check_in_3);
                llCheckIn2.setBackgroundResource(R.mipmap.icon_check_in_3);
            } else if (checkInFourModel.num >= 4) {
                llCheckIn.setBackgroundResource(R.mipmap.icon_check_in_4);
                llCheckIn2.setBackgroundResource(R.mipmap.icon_check_in_4);
            }
        }
    }

    /**
     * 刷新步数并上传
     *
     * @param showToast 是否提示数据已更新
     */
    private void stepRefresh(boolean showToast) {
        try {
            // Does nothing until the service is bound. Then it reads the count through the helper
            // that todayNew selects, sets the ring and uploads. The toast appears even when
            // nothing was read.
            if (iSportStepInterface != null) {
                mStepSum = todayNew ? getCurrentStepNew() : getCurrentStep();
                setCircleStep(mStepSum);
                uploadSteps();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (showToast) {
            ToastUtil.show(getContext(), "数据已更新");
        }
    }


    /**
     * Copied into RuntimeHelper.show_invited when the profile reply arrives.
     */
    boolean show_invited;

    @Override
    public void onResume() {
        super.onResume();
        // Steps and the stored check-in record are read again every time the fragment resumes.
        stepRefresh(false);
        updateCheck();

        // Loop ads load only while showMoreAwards is 1, a value set by the show_more_awards reply.
        if(RuntimeHelper.showMoreAwards==1){
            getLoopAd1();
            getLoopAd2();
        }

        OutX.print("back------->" + RuntimeHelper.isSplashBack);
    }

    //第一次启动闪屏标记位
    boolean welocomeOnce = true;
    int is_new = 0;
    int is_enabled = 1;

    private final int homeSplash = 1;
    private int homeSplashDelayed = 200;
    /**
     * A message with what equal to homeSplash runs doHomeSplash, which only clears welocomeOnce
     * the first time it runs.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == homeSplash) {
                doHomeSplash();
            }
        }
    };

    private void doHomeSplash() {
        if (welocomeOnce) {
            welocomeOnce = false;
        }
    }

    @Override
    public void shouldShowDialog(boolean b, Map<Integer, Boolean> map, Integer integer) {

    }

    @Override
    public void refresh() {
        super.refresh();
        // Skipped while detached. Otherwise it refreshes steps with a toast and reloads the
        // seven-day chart.
        if (getContext() == null) return;
        stepRefresh(true);
        getSevenStepRange();
    }

    @OnClick({R.id.ll_location, R.id.iv_refresh, R.id.tv_get_commission, R.id.tv_get_commission2, R.id.tv_brokerage_hint,
            R.id.ll_invited, R.id.ll_check_in, R.id.ll_check_in2, R.id.rl_right_function, R.id.tv_more_home})
    public void onViewClicked(View view) {
        // One Intent is reused, and each case sets its own target class. rl_right_function hides
        // the badge and clears message_hint, so messageHintRefresh skips the unread request until
        // that flag is set again.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_refresh:
                stepRefresh(true);
                break;
            case R.id.ll_check_in:
            case R.id.ll_check_in2:
                intent.setClass(Objects.requireNonNull(getContext()), CheckInActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_location:
                startActivityForResult(intent.setClass(Objects.requireNonNull(getContext()), LocationActivity.class), 9005);
                break;
            case R.id.ll_invited:
                intent.setClass(Objects.requireNonNull(getContext()), InvitedActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_right_function:
                intent.setClass(getContext(), MessageActivity.class);
                tvMessageHint.setVisibility(View.GONE);
                SharedPreferencesHelper.getInstance().putBooleanValue("message_hint", false);
                startActivity(intent);
                break;
            case R.id.tv_get_commission:
            case R.id.tv_get_commission2:
                goWalkFortuneActivity();
                break;
            case R.id.tv_more_home:
                // Only posts GotoMineEvent; whichever subscriber handles it does the navigation.
                EventBus.getDefault().post(new GotoMineEvent());
                break;
        }
    }

    //去除空白字符
    public static String replaceBlank(String src) {
        // Returns "" for null. The pattern removes every tab, carriage return, line feed and any
        // other whitespace run, so " a b\n" becomes "ab". \\s* also matches empty spans, and
        // replaceAll replaces those with nothing.
        String dest = "";
        if (null != src) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(src);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onPostGt3result(String s) {

    }

    private void showJoinGroupDialg(GroupDetailModel.DataBean dataBean) {
        // Confirming posts join_group with the group id and dismisses the dialog; the reply lands
        // in the JOIN_GROUP case.
        JoinCroupDialog confirmDialog = JoinCroupDialog.newInstance(dataBean);
        confirmDialog.show(getActivity().getFragmentManager(), "ok");
        confirmDialog.setOnBtnClickListener(new JoinCroupDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) throws Exception {
                joinGroup(dataBean.getId());
                confirmDialog.dismiss();
            }
        });
    }

    private void joinGroupLogic() {
        //剪切板逻辑
        String shareKey = "joinGroup";
        // The clipboard check runs once: the joinGroup flag defaults to true and is set to false
        // after the first attempt, whether or not the clipboard held a number.
        if (!SharedPreferencesHelper.getInstance().init(getContext()).getBooleanValue(shareKey, true)) {
            return;
        }
        String groupCode = ClipeBoardUtil.getClipeBoardContent(getContext());
        try {
            // A numeric clipboard text such as "1024" requests that group's details. Anything
            // else, including null, throws NumberFormatException and is only logged.
            getGroupDetail(Integer.valueOf(groupCode));
        } catch (NumberFormatException exception) {
            Log.e("tmessages", "剪切板内容异常");
        }
        SharedPreferencesHelper.getInstance().init(getActivity()).putBooleanValue(shareKey, false);
    }

    //随机步数基数
    private RandomStep randomStep = new RandomStep();

    private void showNotice(PubNoticeBean pubNoticeBean) {
        // Needs a non-empty pic URL. Glide loads it as a bitmap, and once it is ready the dialog
        // is shown.
        if (pubNoticeBean == null || pubNoticeBean.data == null || !StringUtils.isNotNull(pubNoticeBean.data.pic))
            return;
        Glide.with(getContext()).asBitmap().load(pubNoticeBean.data.pic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //创建弹窗 (with its own copy: the dialog recycles its bitmap, Glide still owns resource)
                PubNoticeDialog confirmDialog = PubNoticeDialog.newInstance(pubNoticeBean.data.type, resource.copy(resource.getConfig(), false));
                confirmDialog.show(getActivity().getFragmentManager(), "nodate");
                // Records that the notice was shown: the date formatted from the fragment's date
                // field, and nextShow set to true, saved as JSON under pub_notice.
                CheckInBean checkInFourModel = new CheckInBean();
                checkInFourModel.curDateStr = df.format(date.getTime());
                checkInFourModel.nextShow = true;
                SharedPreferencesHelper.getInstance().init(getContext())
                        .putStringValue("pub_notice", GsonUtils.toJson(checkInFourModel));
            }
        });
    }

    @Override
    public int getLayoutres() {
        return R.layout.fragment_motino;
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void onBoundsChange(Rect bounds, Rect excludeBounds) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUploadStepsBean(UploadStepsBean event) {
        // Sticky, so an UploadStepsBean posted before registration also triggers one upload; any
        // failure is ignored.
        try {
            uploadSteps();
        } catch (Exception e) {
        }
    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getPosName() {
        return "home_ads";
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
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }

    /**
     * 计步轮询
     */
    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Reschedules itself every TIME_INTERVAL_REFRESH no matter what happened, so polling
            // continues until onDestroyView clears the handler. It uploads only when the new
            // count differs from the ring's current value.
            if (msg.what == REFRESH_STEP_WHAT) {
                int stepCount = 0;
                if (iSportStepInterface != null) {
                    try {
                        // Uses the same todayNew choice as stepRefresh, so polling and manual
                        // refresh add the same base.
                        if (todayNew) {
                            stepCount = getCurrentStepNew();
                        } else {
                            stepCount = getCurrentStep();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    // A RemoteException leaves stepCount at 0, which still counts as a change, and
                    // is uploaded, if the ring shows any other value.
                    if (null != mCircleProgressStep) {
                        // The ring value is the comparison point, and the tick itself never writes
                        // the ring; the ring only moves when the sync reply or stepRefresh updates
                        // it.
                        int oldStep = mCircleProgressStep.getValue();
                        if (oldStep != stepCount) {
                            mStepSum = stepCount;
                            uploadSteps();
                        }
                    }
                }
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }
            // Returning false lets the Handler's own handleMessage run as well, and that method is
            // empty here.
            return false;
        }
    }

    /**
     * 提交云步数，并请求回来
     */
    public void uploadSteps() {
        // Sends mStepSum as device_step_count in a JSON POST, so callers must set mStepSum first.
        // The UPLOAD_STEPS reply redraws the ring and tiers.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("device_step_count", mStepSum);


        RequestUtil.postJson(this, Constants.RequestId.UPLOAD_STEPS, "step_count/sync", params);
    }

    private List<StepEntity> getTodayReceivedRecordEntity() {
        List<StepEntity> entityList = new ArrayList<>();
        // Returns an empty list before the first sync reply. Otherwise it joins the ten tier
        // lists, one to ten in that order, and skips any list that is null.
        if (uploadStepsResponseModelV2 == null) return entityList;

        if (uploadStepsResponseModelV2.getToday_received_record().getOne() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getOne());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getTwo() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getTwo());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getThree() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getThree());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getFour() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getFour());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getFive() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getFive());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getSix() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getSix());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getSeven() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getSeven());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getEight() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getEight());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getNine() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getNine());
        }
        if (uploadStepsResponseModelV2.getToday_received_record().getTen() != null) {
            entityList.addAll(uploadStepsResponseModelV2.getToday_received_record().getTen());
        }
        return entityList;
    }


    /**
     * 圆形,根据步数重新设置 max value
     *
     * @param step 步数
     */
    private void setCircleStep(int step) {
        // The max becomes the smallest multiple of 1000 strictly above step, trying 1000 through
        // 119000. So 4321 gives 5000, and exactly 3000 gives 4000. A step of 119000 or more keeps
        // the previous max.
        for (int i = 1; i < 120; i++) {
            int curStep = i * 1000;
            if (step < curStep) {
                mCircleProgressStep.setMaxValue(curStep);
                break;
            }
        }
        if (isShowStepText)
            mCircleProgressStep.setValue(step);
    }

    /**
     * 设置邀请赚钱
     *
     * @param invited_bonus
     */
    private void getInvitationFriend(String invited_bonus) {
        // Formats the invitation string with the bonus plus "g", then colours and enlarges the
        // text from index 6 over the bonus's length; for "20" that is 6 to 8.
        SpannableString inviteTitle = new SpannableString(getString(R.string.invitation_friend_get_money, invited_bonus + "g"));
        inviteTitle.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.word_F78B2F)), 6, invited_bonus.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteTitle.setSpan(new RelativeSizeSpan(1.1f), 6, invited_bonus.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置步数提现信息
     */
    private void setStepView(List<StepEntity> entityList, int sum) {
        // Walks the tiers in list order and stops at the first whose min_step is above today's
        // total. If no tier qualifies, the hint view keeps whatever it showed before.
        for (StepEntity stepEntity : entityList) {
            int curMinStep = sum;
            if (curMinStep < stepEntity.getData().getMin_step()) {
                llBrokerage.setVisibility(View.VISIBLE);
                SpannableString inviteTitle = new SpannableString(getString(R.string.get_commission_hint,
                        stepEntity.getData().getMin_step() - curMinStep, stepEntity.getData().getMin_step()));
                String missingSteps = String.valueOf(stepEntity.getData().getMin_step() - curMinStep);

                // First span pair starts at index 2 and covers the missing-step digits. With total
                // 2500 and min_step 3000 the missing text is "500", so it covers 2 to 5.
                inviteTitle.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.word_c2)), 2, missingSteps.length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inviteTitle.setSpan(new RelativeSizeSpan(1.4f), 2, missingSteps.length() + 2,

                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String minStep = String.valueOf(stepEntity.getData().getMin_step());

                // Second span pair starts 8 characters after the missing digits and runs for the
                // min_step digits plus 3. In the same example "3000" gives 11 (3+2+6) to 18
                // (11+4+3).
                inviteTitle.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.word_c2)),
                        missingSteps.length() + 2 + 6
                        , missingSteps.length() + 2 + 6 + minStep.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inviteTitle.setSpan(new RelativeSizeSpan(1.4f),

                        missingSteps.length() + 2 + 6
                        , missingSteps.length() + 2 + 6 + minStep.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvBrokerageHint.setText(inviteTitle);
                return;
            }
        }
    }


    /**
     * State 2 re-reads steps and uploads without touching the ring; it is skipped while the
     * service is not yet bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetBonse(EventMessage event) {
        //刷新
        if (event.getState() == 2) {
            if (iSportStepInterface != null)
                try {
                    mStepSum = todayNew ? getCurrentStepNew() : getCurrentStep();
                    uploadSteps();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppInitBean(AppInitBean event) {
        // Sticky event, so it is also delivered on registration if one was posted earlier;
        // stepInit ignores it while a connection is already bound.
        stepInit();
    }

    /**
     * These date fields are computed once, when the fragment instance is created. dateStr is
     * compared with the stored todayNew date, and date feeds the notice record.
     */
    Date date = new Date();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
    String dateStr = df.format(date.getTime());
    boolean todayNew = false;
    boolean isShowStepText = false;
    String curDateStr = df.format(date.getTime());


    private void messageHintRefresh() {
        if (SharedPreferencesHelper.getInstance().getBooleanValue("message_hint"))
            getUnreadMessageCount();
    }

    private void stepInit() {
        // startService keeps the step service running apart from this binding. bindService then
        // hands the binder to onServiceConnected on the main thread.
        if (mStepConnection != null) return;
        Intent intent = new Intent(getActivity(), TodayStepService.class);
        Objects.requireNonNull(getActivity()).startService(intent);
        mStepConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // stepInit binds a single connection per view. This callback queues the polling
                // message.
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    // The first read happens here, before any poll, and is uploaded at once; the
                    // first poll follows ten seconds later.
                    mStepSum = todayNew ? getCurrentStepNew() : getCurrentStep();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                uploadSteps();
            }


            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        getActivity().bindService(intent, mStepConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * 获取当前步数
     *
     * @return 步数
     */
    private int getCurrentStep() throws RemoteException {
        return addStepBase(iSportStepInterface.getCurrentTimeSportStep());
    }

    /**
     * 获取当前步数 new
     *
     * @return 步数
     */
    private int getCurrentStepNew() throws RemoteException {
        return addStepBaseNew(iSportStepInterface.getCurrentTimeSportStep());
    }

    /**
     * 在计步数上叠加随机基础步数
     */
    private int addStepBase(int step) {
        // A raw count of 0 goes to RandomStepUtil.getRandomStep and any other count to
        // RandomStepUtil.init. Both receive randomStep, whose step is then added, so a raw 1200
        // with a base of 300 returns 1500.
        if (step == 0) {
            RandomStepUtil.getRandomStep(this.randomStep);
        } else {
            RandomStepUtil.init(randomStep);
        }
        return step + randomStep.getStep();
    }

    private int addStepBaseNew(int step) {
        // Same shape as addStepBase but uses the RandomStepNewUtil helpers; it is chosen while
        // todayNew is true.
        if (step == 0) {
            RandomStepNewUtil.getRandomStep(this.randomStep);
        } else {
            RandomStepNewUtil.init(randomStep);
        }
        return step + randomStep.getStep();
    }


    private void getUnreadMessageCount() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        // The reply is handled in the GET_UNREAD_MESSAGE_COUNT case, which shows or hides the
        // badge.
        RequestUtil.get(this, Constants.RequestId.GET_UNREAD_MESSAGE_COUNT, "get_unread_message_count", params);
    }

    private void joinGroup(int groupId) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("group_id", groupId);
        // Sent as form parameters; the JOIN_GROUP case shows the server message and, on error_code
        // 0, the success dialog.
        RequestUtil.postParams(this, Constants.RequestId.JOIN_GROUP, "join_group", params);
    }

    private void getGroupDetail(int croupId) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("group_id", croupId);
        // The GET_GROUP_DETAIL reply opens the join confirmation dialog when data is present.
        RequestUtil.get(this, Constants.RequestId.GET_GROUP_DETAIL, "get_group_detail", params);
    }

    /**
     * Starts empty and is replaced by the award_bonus_list reply. It is copied onto the sync model
     * whenever the withdrawal screen opens.
     */
    HashMap<String, Integer> awardBonusMap = new HashMap<>();

    /**
     * 获取提现阶梯
     */
    private void getAwardBonusList() {

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        // The AWARD_BONUS_LIST case fills awardBonusMap and RuntimeHelper.awardListMap from this
        // reply.
        RequestUtil.get(this, Constants.RequestId.AWARD_BONUS_LIST, "award_bonus_list", params);

    }


    private void getSevenStepRange() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        // Requests step_range with days=6; the STEP_RANGE case turns the reply into the bar chart
        // and the average.
        params.put("days", 6);
        RequestUtil.get(this, Constants.RequestId.STEP_RANGE, "step_range", params);
    }

    /*
     * 创建加入群组成功dialog
     */
    private void createJoinSuccessDialog() {
        // Kept in a field so the button listener can dismiss this same dialog instance.
        croupJoinSuccessDialog = CroupDialog.newInstance(getString(R.string.join_group_success));
        croupJoinSuccessDialog.show(getActivity().getFragmentManager(), "group");
        croupJoinSuccessDialog.setOnBtnClickListener(new CroupDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                croupJoinSuccessDialog.dismiss();
            }
        });
    }

}
