/*
 * Shows one friend's step reward page: a header with today's step count and bonus, and a list of
 * step entries paged into StepV2QuickAdapter. The first model comes from the "model" intent extra.
 * Each onResume asks for get_friend_step_list again, and its reply replaces the model so that
 * setTodayStepCount rebuilds the header, the adapter and the paging. Paging is driven by index,
 * which counts the pages already handed to the adapter, and loadMore runs two seconds after each
 * rebuild and after each pull-up. Tapping an item's status view can post grab_friend_bonus, and
 * its reply is shown in a hint dialog.
 */
package com.evnoto.stepenergy.ui.step;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.StepV2AdListener;
import com.evnoto.stepenergy.adapter.StepV2QuickAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StepEntity;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.app.utils.WalkFortuneDataClean;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.BaseData;
import com.evnoto.stepenergy.model.InvitedStepsResponseModelV2;
import com.evnoto.stepenergy.ui.wallet.ReceiveBonusActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 走财运 v2版本-新版本界面  好友奖励
 */
public class WalkFortuneActivityV2New extends BaseActivity {


    private static String ADMOB_AD_UNIT_ID_BY_ADAPTER = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Current server model; it is replaced on every get_friend_step_list reply and read by
     * setTodayStepCount.
     */
    public InvitedStepsResponseModelV2 invitedStepsResponseModelV2;
    private StepV2QuickAdapter oneAdapter;

    public RefreshLayout refreshLayout;
    private RecyclerView rvOne;
    /**
     * Today's steps from the model; also passed to the adapter and sent as realSteps when the
     * bonus screen opens.
     */
    private int todayStepCount;
    private TextView tvStepCount, tvMoney;
    /**
     * Reset to 0 by each rebuild; loadMore reads the page at this index, and onLoadMoreSuccess
     * increments it after handing that page over.
     */
    private int index;//当前加载的页码
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
        }
    };
    /**
     * Cleaned entries for the whole list; pages are cut from it by
     * WalkFortuneDataClean.getIndexInvitedStepList.
     */
    private List<StepEntity> stepList = new ArrayList<>();

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String str) {
    }

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView back = titleBar.findViewById(R.id.back);
        back.setText("好友奖励");
    }

    @Override
    public void onTitleBarClick(int buttonId) {
        super.onTitleBarClick(buttonId);
    }

    @Override
    public void doFirstRequest() {

    }

    private void bindViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        rvOne = findViewById(R.id.rv_one_to_ten);
        rvOne.setNestedScrollingEnabled(false);//禁止recycleView滑动，不然影响上拉加载触发
        tvStepCount = findViewById(R.id.tv_stepCount);
        tvMoney = findViewById(R.id.tv_money);
        setAdRecord();//每次进来上报一次
    }

    @Override
    public int getLayoutres() {
        return R.layout.zoucaiyun_v2;
    }

    @Override
    public void initView(View view) {
        try {
            // Any exception from registering is discarded so the view setup below still runs.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
        bindViews();
        RuntimeHelper.isVideoJump = false;//每次进来初始化 激励视频跳转状态
        ViewUtil.setListener(clickListener, view.findViewById(R.id.image_refresh), view.findViewById(R.id.ll_refresh));
        // Without this extra the method stops here, leaving the header and the list empty until
        // the onResume request replies.
        invitedStepsResponseModelV2 = (InvitedStepsResponseModelV2) getIntent().getSerializableExtra("model");
        if (invitedStepsResponseModelV2 == null) return;
        setTodayStepCount();
    }

    /**
     * Rebuilds the header and a fresh adapter from the current model. It runs both from initView
     * and on every request-22 reply, so each call replaces the adapter and its item listener, and
     * the fresh adapter starts again from the first page.
     */
    private void setTodayStepCount() {
        index = 0;
        todayStepCount = invitedStepsResponseModelV2.getToday_step_count();
        // The pattern has no grouping and no forced decimals and keeps up to 11 fraction digits,
        // so a bonus of 0.5 shows as 5000 and 0.00005 shows as 0.5.
        DecimalFormat df_point = new DecimalFormat("###################.###########");
        tvMoney.setText(df_point.format((invitedStepsResponseModelV2.getToday_bonus_total() * 10000.0)));//右上角获取金额展示乘上金钱系数
        tvStepCount.setText(String.valueOf(todayStepCount));  //刷新界面步数布局
        InvitedStepsResponseModelV2.TodayReceivedRecordEntity today_received_record = invitedStepsResponseModelV2.getToday_received_record();
        // With no received record the header still updates, but the old adapter, list and
        // load-more setup stay in place; on the first run oneAdapter then stays null.
        if (today_received_record == null) return;
        rvOne.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity twice, once as the context and once as a second argument,
        // plus a listener for ad events.
        oneAdapter = new StepV2QuickAdapter(this, this, new StepV2AdListener() {
            @Override
            public void onAdLoaded(String msg) {//广告曝光后 数据记录上报
                // adRecord is a field that is not reset here, so the exposure is reported once per
                // activity instance even when the adapter is rebuilt.
                if (!adRecord) {
                    adRecord = true;
                    onADExposureRecord("steps_list", msg);//在曝光回调上报
                }
            }

            @Override
            public void onAdClicked(String msg) {
            }
        });
        // The item listener is set on the new adapter before it is attached; the old adapter is
        // dropped together with its listener.
        initListener();
        oneAdapter.setStepCount(todayStepCount);//走路步数
        rvOne.setAdapter(oneAdapter);
        //获取邀请列表
        stepList = WalkFortuneDataClean.getInstance().cleanInvitedStepList(today_received_record);//给Adapter展示才进行数据的清洗
        //设置上拉加载监听
        setLoadMoreListener();
        // The Handler is created on the main thread. Each rebuild posts its own delayed loadMore,
        // which uses whatever adapter, list and index are current when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {//手动触发加载更多
                loadMore();
            }
        }, 2000);
    }

    /**
     * Shared by every adapter this activity creates; it is set once the first ad load has been
     * reported.
     */
    private boolean adRecord = false;

    /**
     * 加载更多数据
     */
    private void loadMore() {
        //1.获取当前请求所需展示的数据
        if (WalkFortuneDataClean.getInstance().getIndexInvitedStepList(index, stepList).size() < 9) {
            //数据已加载完毕，设置加载控件状态为：加载完毕
            onLoadMoreSuccess();
            // The page at the current index was checked before onLoadMoreSuccess consumed it.
            // Fewer than 9 entries marks it as the last page, so after a page of 4 entries, for
            // example, the footer switches to its no-more-data state.
            refreshLayout.finishLoadMoreWithNoMoreData();//关闭刷新
        } else {
            //数据未全部加载完毕，则修改状态为刷新完毕
            onLoadMoreSuccess();
            // A page of 9 or more entries leaves load-more enabled, so the next pull-up asks for
            // the page at the incremented index.
            refreshLayout.finishLoadMore();//关闭刷新
        }
    }

    /**
     * Page 0 replaces the adapter data, so a rebuild keeps no entries from an older list; later
     * pages are appended. Incrementing after the hand-over keeps index equal to the number of
     * pages shown.
     */
    private void onLoadMoreSuccess() {
        //加载成功
        if (index == 0) {//初始化加载数据
            oneAdapter.setNewData(WalkFortuneDataClean.getInstance().getIndexInvitedStepList(index, stepList));
        } else {//加载更多
            oneAdapter.addData(WalkFortuneDataClean.getInstance().getIndexInvitedStepList(index, stepList));
        }
        index++;
    }

    private void initListener() {
        // Only clicks on an item's tv_status child are handled; other child views are ignored.
        oneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_status) {//偷取
                    StepEntity stepEntity = (StepEntity) adapter.getData().get(position);
                    if(stepEntity.getType()!=0) return;//只有类型为0的条目才能偷取
                    // Only status 3 continues; any other status does nothing on tap.
                    if (stepEntity.getData().getStatus() == 3) {
                        // RuntimeHelper.isStepCanClickV2 decides whether a grab may start. The
                        // click time is then saved under stepCanClickV2 before the splash screen
                        // opens and the request is sent.
                        if (RuntimeHelper.isStepCanClickV2(WalkFortuneActivityV2New.this)) {
                            SharedPreferencesHelper.getInstance().init(WalkFortuneActivityV2New.this).putLongValue("stepCanClickV2", System.currentTimeMillis());
                            SplashManagerUtil.startSplashActivity(WalkFortuneActivityV2New.this, false, true, "b5f84889590a43");
                            //获取好友奖励
                            doGetFriendBonus();
                        }
                    }
                }
            }
        });
    }

    private boolean CanStepClick(){
        return false;
    }

    private void doGetFriendBonus() {//获取好友奖励
        // Hashtable rejects null values with NullPointerException, so both ids must be set when
        // this runs.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A group_id of -1 means the extra is absent, and the request then carries only the
        // account and friend ids.
        int group_id = getIntent().getIntExtra("group_id", -1);
        if (group_id != -1) {
            params.put("account_id", AppModel.getAppModel().getAccountId());//当前账户id
            // The friend id is the application-wide FortuneApplication.mFriend_id, not a value
            // taken from the tapped item.
            params.put("friend_id", FortuneApplication.mFriend_id);//好友id
            params.put("group_id", group_id);//拉新组id
        } else {
            params.put("account_id", AppModel.getAppModel().getAccountId());//当前账户id
            params.put("friend_id", FortuneApplication.mFriend_id);//好友id
        }
        // The reply comes back through onResponseSuccess under grab_friend_bonus.
        RequestUtil.postToJson(this, Constants.RequestId.grab_friend_bonus, "grab_friend_bonus", params);
    }

    private void setLoadMoreListener() {
        refreshLayout.setEnableRefresh(false);//关闭下拉刷新
        refreshLayout.setEnableNestedScroll(true);//开启Nested功能 兼容recyclerView滑动冲突问题
        // Only pull-up loading is used; each pull-up waits two seconds and then calls loadMore,
        // which ends the footer's loading state.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {//手动触发加载更多
                        loadMore();
                    }
                }, 2000);
            }
        });
    }

    private void startReceivingBonusActivity(int steps, double cur_bonus_money) {
        // The bonus amount travels through the static FortuneApplication.cur_bonus_money, while
        // steps, real steps and an optional group_id go in the intent.
        FortuneApplication.cur_bonus_money = cur_bonus_money;
        Intent intent = new Intent(WalkFortuneActivityV2New.this, ReceiveBonusActivity.class);
        intent.putExtra("steps", steps);
        intent.putExtra("realSteps", todayStepCount);//实际步数
        int group_id = getIntent().getIntExtra("group_id", -1);
        if (group_id != -1) intent.putExtra("group_id", group_id);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void getFriendBonus(String result) {
        // A null parse result shows nothing. error_code 1 is the only failure code, and every
        // other code shows the success dialog.
        BaseData bd = GsonUtils.fromJson(result, BaseData.class);
        if (bd == null) return;
        if (bd.getError_code() == 1) {
            getFriendBonusError(bd.getMessage());
        } else {
            showHintDialog("成功领取", 32, "b5ff0805e17b2a");
        }
    }

    private void getFriendBonusError(String message) {
        // Shows the server message when there is one, otherwise a default failure text.
        if (StringUtils.isNotNull(message)) {
            showHintDialog(message, 32, "b5ff0805e17b2a");
        } else {
            showHintDialog("偷取失败", 32, "b5ff0805e17b2a");
        }
    }

    @Override
    public void onResponseSuccess(int requestType, byte[] data, Bundle bundle) {
        // super runs first, so BaseActivity handles the reply before the per-request handling
        // below.
        super.onResponseSuccess(requestType, data, bundle);
        switch (requestType) {
            case Constants.RequestId.get_friend_step_list://获取好友步数列表
                try {
                    // The bytes are decoded with the platform default charset.
                    String str = new String(data);
                    if (TextUtils.isEmpty(str)) return;
                    // Exceptions from parsing or from setTodayStepCount, including a null parse
                    // result, are swallowed, and the adapter already in place stays.
                    invitedStepsResponseModelV2 = GsonUtils.fromJson(str, InvitedStepsResponseModelV2.class);
                    //设置当天步数
                    setTodayStepCount();
                } catch (Exception e) {
                }
                break;
            case Constants.RequestId.grab_friend_bonus://偷取
                getFriendBonus(new String(data));
                break;
            // Request id 1912 only shows a toast.
            case 1912:
                ToastUtil.show(this, "领取成功");
                break;
        }
    }

    @Override
    public void onResponseError(int requestType, int errorType, String errorcode, Bundle bundle) {
        super.onResponseError(requestType, errorType, errorcode, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fetched again whenever the
        // user returns; the reply rebuilds the screen.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("account_id", AppModel.getAppModel().getAccountId());//当前账户id
        params.put("friend_id", FortuneApplication.mFriend_id);//好友id
        RequestUtil.get(this, Constants.RequestId.get_friend_step_list, "get_friend_step_list", params);
        // oneAdapter is null until a rebuild reaches the adapter step.
        if (oneAdapter != null) {
            oneAdapter.adMobileDlAdDialogDismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getPosId() {
        return "5050699160743436";
    }

    @Override
    public String getPosName() {
        // The same tag that the ad exposure report in setTodayStepCount sends.
        return "steps_list";
    }

    @Override
    public String getTTListID() {
        return "945141931";
    }
}
