/*
 * Shows today's step count and energy total, and lets the user claim step bonuses one level at a
 * time from a paged list. The "model" extra seeds the header and the list, which is revealed in
 * pages after a 2-second delay. Tapping a claimable row sends a TODAY_BONUS request, then a hint
 * dialog, then a verification step, then a request with code 1912. Its success stores a timestamp,
 * goes back to the main screen and finishes. A separate request with code 54 decides whether the
 * type-15 video entry is shown and how it is drawn.
 */
package com.evnoto.stepenergy.ui.step;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evnoto.stepenergy.app.utils.ClickUtil;
import com.evnoto.stepenergy.app.utils.EncourageVideoUtil;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StepEntity;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.app.utils.WalkFortuneDataClean;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.GT3Model;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.model.MyBonusModel;
import com.evnoto.stepenergy.model.UploadStepsResponseModelV2;
import com.evnoto.stepenergy.ui.main.AllFriendActivity;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.wallet.ReceiveBonusActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WalkFortuneActivityNew extends BaseActivity {


    private RecyclerView rvOne;
    private TextView tvStepCount;
    private TextView tvMoney;

    private View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            default:
                break;
        }
    };


    /**
     * Comes from the "model" intent extra; when it is absent, initView returns early and no
     * adapter or request is set up.
     */
    private UploadStepsResponseModelV2 uploadStepsResponseModel;//首页步数和金钱

    private StepV2QuickAdapter oneAdapter;
    private int todayStepCount;//首页步数
    /**
     * Filled from todayMoreMoney in the GET_MORE_AWARDS response; stays 0.0 until then, or if that
     * value fails to parse.
     */
    double todayMoney;

    /**
     * Holds the full cleaned record list; the adapter only gets the slices that loadMore hands
     * over one page at a time.
     */
    private List<StepEntity> stepList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Page counter for loadMore; 0 means the next page replaces the adapter data, and higher
     * values mean it is appended.
     */
    private int index;


    /**
     * Makes sure the adapter's ad-loaded callback sends only one exposure record for this screen,
     * however many ads load.
     */
    private boolean adRecord = false;
    private static String ADMOB_AD_UNIT_ID_BY_ADAPTER = "ca-app-pub-0000000000000000/0000000000";
    private RelativeLayout rl_video;
    private ImageView ivAdGame;
    private TextView tv_video;

    private int contentPostion;

    /**
     * Helper for the rewarded-video business logic.
     */
    EncourageVideoUtil mEncourageVideoUtil = new EncourageVideoUtil();//激励视频业务类

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void hintDialogDismiss(int toPosition) {

    }

    @Override
    public void hintDialogOnBtnClick(int toPosition) {

        // The bonus hint dialog is opened with position 1912, so its button starts verification;
        // onPostGt3result then sends the gain_bonus request.
        startGt3();

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView titleNameTextView = titleBar.findViewById(R.id.back);
        titleNameTextView.setText(R.string.zoucaiyun);
        ((TextView) titleBar.findViewById(R.id.right_icon1)).setText("好友");
    }

    /**
     * 标题栏按钮点击事件
     */
    @Override
    public void onTitleBarClick(int i) {
        super.onTitleBarClick(i);
        // right_icon1 is the title-bar button labelled "好友" in initTitleBar.
        if (i == R.id.right_icon1) {
            Intent intent = new Intent(this, AllFriendActivity.class);
            startActivity(intent);
        }
    }

    private void bindViews() {
        rvOne = findViewById(R.id.rv_one_to_ten);
        rvOne.setNestedScrollingEnabled(false);
        tvStepCount = findViewById(R.id.tv_stepCount);
        tvMoney = findViewById(R.id.tv_money);
        refreshLayout = findViewById(R.id.refreshLayout);

        setAdRecord();
    }



    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering to this activity as it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void initView(View contentView) {

    	try {

    		// Failures here, such as a repeat registration, are swallowed so view setup still goes
    		// on.
    		EventBus.getDefault().register(this);
	    } catch (Exception ignored) {
	    }

        bindViews();
	    // The video-jump flag is cleared on each entry to this screen, before any early return.
	    RuntimeHelper.isVideoJump = false;
        ViewUtil.setListener(clickListener, contentView.findViewById(R.id.image_refresh), contentView.findViewById(R.id.ll_refresh));
        uploadStepsResponseModel = getIntent().getParcelableExtra("model");
        if (uploadStepsResponseModel == null) {
            return;
        }
		// Reached only when a model was passed, so the ad flag and the requests below depend on
		// the extra being present.
		RuntimeHelper.AdRecord = false;

        geetestInit();

        // Must run before the responses for getMore and getMoreVideo arrive, because it builds the
        // adapter and list they sit next to.
        setTodayStepCount();
        getMore();
        getMoreVideo();

    }

    /**
     * Same endpoint as getMore, but it adds platform and plat_type and uses request code 54, so
     * its response goes through the video-entry branch.
     */
    private void getMoreVideo() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("location", "home_more");
        params.put("platform", RuntimeHelper.channel);
        params.put("plat_type", RuntimeHelper.playType);


        // Debug builds ask for every award entry.
        if (RuntimeHelper.isDebug) {
            params.put("debug", "all");
        }

        RequestUtil.get(this, 54, "more_awards", params);


    }

    //全部金额
    private void getMore() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("location", "home_more");
        if (RuntimeHelper.isDebug) {
            params.put("debug", "all");
        }

        RequestUtil.get(this, Constants.RequestId.GET_MORE_AWARDS, "more_awards", params);


    }

    private void initListener() {
        oneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, so position indexes only the
                // pages loaded so far.
                StepEntity mItem = (StepEntity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_status: {
                        // Only type-0 rows are step-bonus rows; the click is ignored entirely
                        // while RuntimeHelper.stepDelay is true, which setTodayStepCount sets.
                        if (mItem.getType() == 0) {
                            if (RuntimeHelper.stepDelay) {
                                return;
                            }
                            int status = mItem.getData().getStatus();

                            // The level is stored globally before the status check, and both bonus
                            // requests read it later as step_level.
                            RuntimeHelper.doPostStep = mItem.getData().getMin_step();
                            if (status == 3) {
                                // reSet marks only the first status-3 row with isTimeStart. A
                                // later status-3 row instead shows the "claim in order" toast.
                                if (mItem.getData().isTimeStart) {
                                    if (RuntimeHelper.isStepCanClick(WalkFortuneActivityNew.this)) {
                                        getStepBonusShow();
                                    }
                                } else {
                                    ToastUtil.show(WalkFortuneActivityNew.this, "请按顺序领取");
                                }
                            }
                        }

                    }
                    break;


                    case R.id.rl_encourage_video: {
                        ClickUtil.isFastClick();
                    }
                    break;


                    default:
                        break;
                }
            }
        });

    }


    /**
     * 领取步数奖励
     */
    private void getStepBonusShow() {
        // The response comes back in onResponseSuccess under TODAY_BONUS and opens the hint
        // dialog; no bonus is granted by this call alone.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("bonus_type", "bonus");
        params.put("step_level", RuntimeHelper.doPostStep);
        RequestUtil.postToJson(this, Constants.RequestId.TODAY_BONUS, "get_today_bonus", params);
    }

    private void doGetBonus(GT3Model gt3model) {
        Hashtable hashtable = new Hashtable();
        // With a non-zero geetestCode, the three verification fields from the parsed result are
        // added. Otherwise only account and bonus type are sent, and gt3model is null and never
        // read.
        if (RuntimeHelper.geetestCode != 0) {
            hashtable.put("account_id", AppModel.getAppModel().getAccountId() + "");
            hashtable.put("bonus_type", "bonus");
            hashtable.put("geetest_challenge", gt3model.geetest_challenge);
            hashtable.put("geetest_seccode", gt3model.geetest_seccode);
            hashtable.put("geetest_validate", gt3model.geetest_validate);
        } else {
            hashtable.put("account_id", AppModel.getAppModel().getAccountId() + "");
            hashtable.put("bonus_type", "bonus");
        }
        hashtable.put("step_level", RuntimeHelper.doPostStep);
        // 1912 matches the case in onResponseSuccess that finishes the claim and leaves this
        // screen.
        RequestUtil.postToJson(this, 1912, "gain_bonus", hashtable);
    }

    private void setLoadMoreListener() {
        // Pull-to-refresh is off, so only load-more gestures reach the listener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (null != stepList) {
                    // Each load-more gesture waits 2 seconds before the next page is added, the
                    // same delay as the first page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    }, 2000);
                }

            }
        });
    }

    private void startReceivingBonusActivity(int value, double cur_bonus_money) {
        // The amount and the walk flag go through static fields on the application class, and only
        // the step counts travel as extras.
        FortuneApplication.cur_bonus_money = cur_bonus_money;
        FortuneApplication.walkModel = true;

        Intent i = new Intent(this, ReceiveBonusActivity.class);
        i.putExtra("steps", value);
        // realSteps is todayStepCount, which may have been replaced by mStepSum in
        // setTodayStepCount.
        i.putExtra("realSteps", todayStepCount);
        startActivity(i);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPostGt3result(String result) {
        // With a non-zero geetestCode, the result is parsed as JSON into GT3Model. Otherwise the
        // success dialog is shown at once and the request is sent without verification data.
        if (RuntimeHelper.geetestCode != 0) {

            GT3Model gt3model = GsonUtils.fromJson(result, GT3Model.class);
            doGetBonus(gt3model);
        } else {
            gt3GeetestSuccess();
            doGetBonus(null);
        }
    }

    private void gt3GeetestSuccess() {
        // Posted to the UI thread because it can be reached from network callbacks; it does
        // nothing when the base-class utility is null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (gt3GeetestUtils != null) {
                    gt3GeetestUtils.showSuccessDialog();
                }
            }
        });

    }

    @Override
    public void onResponseError(final int requestCode, final int statusCode, final String errorMsg, final Bundle extStatus) {
        super.onResponseError(requestCode, statusCode, errorMsg, extStatus);

    }

    @Override
    public void onResponseSuccess(final int requestCode, final byte[] result, Bundle extData) {
        super.onResponseSuccess(requestCode, result, extData);
        final String resultStr = new String(result);
        switch (requestCode) {

            case Constants.RequestId.GET_MORE_AWARDS:
                if (TextUtils.isEmpty(resultStr)) {
                    return;
                }
                MoreModel moreModel = GsonUtils.fromJson(resultStr, MoreModel.class);
                if (null != moreModel) {
                    try {
                        // Parse errors leave todayMoney at its earlier value.
                        todayMoney = Double.valueOf(moreModel.todayMoreMoney);
                    } catch (Exception e) {
                    }

                }
                break;

            case Constants.RequestId.TODAY_BONUS: {
                String myBonusModelStrFile = new String(result);
                LogUtil.log(myBonusModelStrFile);
                MyBonusModel myBonusModel = GsonUtils.fromJson(myBonusModelStrFile, MyBonusModel.class);
                if (null != myBonusModel && null != myBonusModel.getData()) {
                    // The dialog needs the UI thread. Its text is the bonus amount with "g能量"
                    // appended, for example 12.5 gives "12.5g能量".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHintDialog("本次获得健步能量", "", myBonusModel.getData().getMoney() + "g能量", 1912, "YOUR_PLACEMENT_ID");
                        }
                    });
                }
            }
            break;

            case 1912:
                gt3GeetestSuccess();
                // The stored time is read elsewhere, presumably by RuntimeHelper.isStepCanClick,
                // to gate the next claim; the screen then returns to MainActivityV2 and the splash
                // flow.
                SharedPreferencesHelper.getInstance().init(WalkFortuneActivityNew.this).putLongValue("stepCanClick", System.currentTimeMillis());
                UIManager.turnToAct(this, MainActivityV2.class);
                SplashManagerUtil.startSplashActivityBy1_1_2(WalkFortuneActivityNew.this, false, true);
                finish();
                break;

            case 54:
                if (TextUtils.isEmpty(resultStr)) {
                    return;
                }
                MoreModel more2Model = GsonUtils.fromJson(resultStr, MoreModel.class);
                if (null != more2Model && null != more2Model.getData() && more2Model.getData().size() > 0) {
                    MoreModel.DataBean mItem = null;
                    boolean isVideo = false;
                    // The loop does not break, so if several entries have type 15 the last one
                    // wins.
                    for (MoreModel.DataBean dataBean : more2Model.getData()) {
                        if (dataBean.type == 15) {
                            mItem = dataBean;
                            isVideo = true;
                        }
                    }
                    if (isVideo) {
                        rl_video.setVisibility(View.VISIBLE);
                        // The background only looks at the counts, for example awardCount 3 and
                        // limitCount 3 gives the un_get style, while canClick also needs isLimit.
                        if (mItem.type == 15 && (mItem.awardCount >= mItem.limitCount)) {
                            tv_video.setBackgroundResource(R.drawable.bg_encourage_video_un_get);
                        } else {
                            tv_video.setBackgroundResource(R.drawable.bg_encourage_video_get);
                        }
                        tv_video.setText(mItem.title);
                        MoreModel.DataBean finalMItem = mItem;
                        tv_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fast-click check must pass before canClick is evaluated.
                                if (ClickUtil.isFastMoreClick()) {
                                    if (null == finalMItem) return;
                                    canClick(finalMItem);
                                }

                            }
                        });

                    } else {
                        rl_video.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns false only when the entry is limited and its count is used up, for example isLimit
     * true with 5 of 5 awards. Otherwise it returns true, including when isLimit is false and the
     * count is over the limit.
     */
    private boolean canClick(MoreModel.DataBean dataBean) {
        boolean canClick = true;
        if (dataBean.isLimit && (dataBean.awardCount >= dataBean.limitCount)) {
            canClick = false;
        }
        return canClick;
    }

    private void setTodayStepCount() {

        todayStepCount = uploadStepsResponseModel.getToday_step_count();
        // The pattern shows up to eleven decimals and drops trailing zeros, so 3.50 shows as "3.5"
        // and 2.0 as "2".
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        tvMoney.setText(decimalFormat.format(uploadStepsResponseModel.getToday_bonus_total()));
        // A positive locally counted mStepSum replaces the server count when they differ, for
        // example server 4000 and local 4200 shows 4200.
        if (mStepSum > 0 && (mStepSum != todayStepCount)) {
            todayStepCount = mStepSum;
        }
        tvStepCount.setText(String.valueOf(todayStepCount));

        final UploadStepsResponseModelV2.TodayReceivedRecordEntity todayReceivedRecordBean = uploadStepsResponseModel.getToday_received_record();
        // Without a received record the adapter is never created, so oneAdapter stays null;
        // onResume checks for this.
        if (todayReceivedRecordBean == null) {
            return;
        }

        rvOne.setLayoutManager(new LinearLayoutManager(this));

        oneAdapter = new StepV2QuickAdapter(this, this, new StepV2AdListener() {
            @Override
            public void onAdLoaded(String type) {
                if (!adRecord) {
                    adRecord = true;
                    // "steps_list" matches getPosName.
                    onADExposureRecord("steps_list", type);
                }
            }

            @Override
            public void onAdClicked(String type) {
            }
        }, uploadStepsResponseModel.getAwardBonusMap()
        );

        // Must follow the adapter's creation, since it attaches the click listener to oneAdapter.
        initListener();

        oneAdapter.setStepCount(todayStepCount);
        rvOne.setAdapter(oneAdapter);

        stepList = WalkFortuneDataClean.getInstance().cleanUploadStepList(todayReceivedRecordBean);
        boolean isfirst = true;
        // The flag is set to true here, which makes every tv_status click return early until it is
        // cleared.
        RuntimeHelper.stepDelay = isfirst;
        setLoadMoreListener();
        if (null != stepList) {
            // The first page is shown 2 seconds after setup, through the same loadMore path as
            // user-driven paging.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (oneAdapter != null) {
            // Closes any ad download dialog the adapter opened, once the user comes back to this
            // screen.
            oneAdapter.adMobileDlAdDialogDismiss();
        }
    }


    /**
     * 加载更多方法
     */
    private void loadMore() {
        // The page for the current index is measured before onLoadMoreSuccess moves the index on.
        // For example, if index 0 yields 9 rows more loading stays open, and if index 1 then
        // yields 4 rows they are added and loading stops.
        if (WalkFortuneDataClean.getInstance().getIndexUploadStepList(index, stepList).size() < 9) {
            onLoadMoreSuccess();
            refreshLayout.finishLoadMoreWithNoMoreData();//加载完成,并没有更多数据，也不会触发下次加载更多
        } else {
            onLoadMoreSuccess();
            refreshLayout.finishLoadMore();//加载完成，可以触发下次加载更多
        }
    }

    private void onLoadMoreSuccess() {
        // reSet runs only before the first page, so exactly one claimable row is chosen over the
        // whole list, not per page.
        if (index == 0) {
            reSet(stepList);
            oneAdapter.setNewData(WalkFortuneDataClean.getInstance().getIndexUploadStepList(index, stepList));
        } else
            oneAdapter.addData(WalkFortuneDataClean.getInstance().getIndexUploadStepList(index, stepList));

        index++;
    }


    private void reSet(List<StepEntity> todayReceivedRecord) {
        for (StepEntity recordBean : todayReceivedRecord) {
            // Null entries and entries without data are skipped. If no entry has status 3, no row
            // is marked and no claim can start.
            if (recordBean != null && recordBean.getData() != null && recordBean.getData().getStatus() == 3) {
                recordBean.getData().isTimeStart = true;
                break;
            }
        }
    }

    @Override
    public void doFirstRequest() {

    }


    @Override
    public int getLayoutres() {
        return R.layout.zoucaiyun;
    }


    @Override
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }

    @Override
    public String getTTListID() {
        return "YOUR_TT_LIST_ID";
    }
    @Override
    public String getPosId() {
        return "YOUR_POS_ID";
    }

    @Override
    public String getPosName() {
        // Same position name that the adapter's first ad-loaded callback reports in
        // onADExposureRecord.
        return "steps_list";
    }

}
