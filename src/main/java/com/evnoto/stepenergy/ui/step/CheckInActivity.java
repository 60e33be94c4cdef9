/*
 * Shows the user's monthly sign-in calendar and runs the sign-in button. The button's state comes
 * from the "get_can_sign_in" request, and a tap leads through a bonus dialog and a splash screen
 * before the actual "sign_in" post. Responses are routed by request id in onResponseSuccess and
 * onJsonSuccess: records fill the calendar and counter, and the can-sign-in answer drives
 * setCheckInView after a 2 s delay. The static RuntimeHelper.adForm, set to 1 by the dialog
 * button, makes the next onResume post the sign-in, while per-day throttling of the extra
 * challenge step lives in SharedPreferences under "checkin_task_v2".
 */
package com.evnoto.stepenergy.ui.step;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.DateTimeUtils;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.TimeCheckInButton;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.CanSignInBean;
import com.evnoto.stepenergy.model.CheckInFourModel;
import com.evnoto.stepenergy.model.SingRecordModel;
import com.evnoto.stepenergy.model.bean.CheckInBean;
import com.evnoto.stepenergy.ui.customView.dialog.ConfirmTitleBonusV2Dialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class CheckInActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    private static final String TAG = "CheckInActivity";
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.tv_year_month)
    TextView mTvYearMonth;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_check_in_record)
    TextView mTvCheckInRecord;
    @BindView(R.id.timeLayout)
    LinearLayout timeLayout;
    @BindView(R.id.tvTime)
    TextView tvTime;
    /**
     * Latest can-sign-in answer. The delayed runnable in onResponseSuccess reads this field when
     * it fires, so a newer response arriving within the 2 s replaces the one it applies.
     */
    CanSignInBean canSignInBean;
    @Override
    public int getLayoutres() {
        return R.layout.activity_check_in;
    }

    @Override
    public void initOnCreateState() {
        setNeedScroll(true);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        ((TextView)titleBar.findViewById(R.id.back)).setText(R.string.check_in);
    }

    @Override
    public void initView(View view) {

        // Week and month paging are turned off so the calendar stays on the page it opens with.
        mCalendarView.setWeekViewScrollable(false);
        mCalendarView.setMonthViewScrollable(false);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);

        mCalendarView.setOnlyCurrentMode();

        // Records load asynchronously, and initData runs only once the GET_SIGN_RECORDS response
        // reaches onResponseSuccess.
        getCheckInRecord();

        mTvYearMonth.setText(DateTimeUtils.getInstance().getNowTime("yyyy年MM月"));
        mTvWeek.setText(DateTimeUtils.formatWeek(DateTimeUtils.getInstance().getNowTime()));

        geetestInit();
    }


    /**
     * Marks each signed day in green and shows how many days are marked. Year and month come from
     * the response as a whole, and each record contributes only its day part, so a record ending
     * in "-07" marks day 7 of that month. A record that splits into fewer than three parts, or has
     * a non-numeric part, throws here.
     */
    private void initData(SingRecordModel model) {
        int year = Integer.parseInt(model.getData().getYear());
        int month = Integer.parseInt(model.getData().getMonth());

        Map<String, Calendar> map = new HashMap<>();

        String nowTime = DateTimeUtils.getInstance().getNowTime("yyyy-MM-dd");
        for (String sign_record : model.getData().getSign_records()) {
            boolean isFirst = false;
            if(nowTime.equals(sign_record)){
                isFirst =true;
            }

            // 记录格式为 yyyy-MM-dd，取日部分标记到日历上
            String[] split = sign_record.split("-");
            // Keyed by the Calendar's string form, so records that produce the same string
            // collapse into one entry and are counted once by setCheckInRecord(map.size()).
            map.put(getSchemeCalendar(year, month, Integer.parseInt(split[2]), 0xFF40db25, "").toString(),
                    getSchemeCalendar(year, month, Integer.parseInt(split[2]), 0xFF40db25, ""));

        }

        setCheckInRecord(map.size());

        mCalendarView.setSchemeDate(map);
    }

    /**
     * Asks whether signing in is possible now; the answer drives setCheckInView. When
     * RuntimeHelper.isDebug is set, the extra parameter "debug"="all" is also sent.
     */
    private void getSingIn() {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("account_id", AppModel.getAppModel().getAccountId());
        if (RuntimeHelper.isDebug){
            hashtable.put("debug", "all");
        }
        // The request ids (GET_SIGN_IN, SIGN_IN, GET_SIGN_RECORDS) route responses in
        // onResponseSuccess and onJsonSuccess.
        RequestUtil.get(this, Constants.RequestId.GET_SIGN_IN, "get_can_sign_in", hashtable);

    }

    /**
     * Posts the actual sign-in. onResume calls it after returning from the splash screen with
     * adForm 1, and its success is handled in onJsonSuccess.
     */
    private void singIn() {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("account_id", AppModel.getAppModel().getAccountId());

        RequestUtil.postParams(this, Constants.RequestId.SIGN_IN, "sign_in", hashtable);
    }

    private void getCheckInRecord() {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, Constants.RequestId.GET_SIGN_RECORDS, "get_sign_records", hashtable);
    }

    @Override
    public void onResponseSuccess(int flag, byte[] body, Bundle bundle) {
        super.onResponseSuccess(flag, body, bundle);
        // Decoded with the platform default charset; an empty body ends handling for every request
        // id.
        String json = new String(body);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (flag) {
            case Constants.RequestId.GET_SIGN_RECORDS:
                SingRecordModel singRecordModel = GsonUtils.fromJson(json, SingRecordModel.class);
                initData(singRecordModel);
                break;
            case Constants.RequestId.GET_SIGN_IN:
                canSignInBean = GsonUtils.fromJson(json,CanSignInBean.class);
                // Until the delayed update runs, the button shows the disabled background and the
                // "签到" label and ignores clicks.
                timeLayout.setClickable(false);
                timeLayout.setVisibility(View.VISIBLE);
                timeLayout.setBackgroundResource(R.mipmap.check_errbg);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("签到");
                // After 2000 ms setCheckInView applies the answer; because the delay is posted on
                // timeLayout, it runs on the UI thread.
                timeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCheckInView(canSignInBean);
                    }
                },2000);

                break;
        }
    }

    boolean show = false;

    @Override
    protected void onResume() {
        super.onResume();

        // 从开屏广告返回后，根据来源决定是否签到
        if (RuntimeHelper.isSplashShow){
            RuntimeHelper.isSplashShow = false;
            switch (RuntimeHelper.adForm){
                case 0:
                    break;
                case 1:
                    singIn();
                    break;
            }
            RuntimeHelper.adForm = 0;
        }
        // Every resume refreshes the button state 200 ms later, including right after a sign-in
        // post.
        mCalendarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSingIn();
            }
        },200);


        // The extra ad loads happen only when RuntimeHelper.showMoreAwards equals 1.
        if (RuntimeHelper.showMoreAwards == 1) {
            getLoopAd1();
            getLoopAd2();
        }

    }

    @Override
    public void onJsonSuccess(JSONObject json, int flag, Bundle bundle) {
        super.onJsonSuccess(json, flag, bundle);
        switch (flag) {
            // After a successful sign-in, the button state and the calendar are both requested
            // again, and the account id joined with today's date is stored under
            // "accountIdCheckDate".
            case Constants.RequestId.SIGN_IN:
                getSingIn();
                JSONObject data = json.optJSONObject("data");

                SharedPreferencesHelper.getInstance().putStringValue("accountIdCheckDate", AppModel.getAppModel().getAccountId() + DateTimeUtils.getInstance().getNowTime("yyyy-MM-dd"));
                getCheckInRecord();

                // Keeps a per-account, per-day sign-in counter under "account_id_check_in", keyed
                // by the account id followed by today's yyyy-MM-dd. If nothing is stored, the JSON
                // does not parse, or the key belongs to another day or account, a fresh model is
                // saved with num incremented once from its initial value. Otherwise the stored num
                // goes up by one, so 1 becomes 2 on a second sign-in the same day.
                String s = SharedPreferencesHelper.getInstance().getStringValue("account_id_check_in");
                if (StringUtils.isNull(s)) {
                    CheckInFourModel model = new CheckInFourModel();
                    model.date = AppModel.getAppModel().getAccountId() + DateTimeUtils.getInstance().getNowTime("yyyy-MM-dd");
                    model.num++;
                    SharedPreferencesHelper.getInstance().putStringValue("account_id_check_in", GsonUtils.toJson(model));
                } else {
                    CheckInFourModel model = GsonUtils.fromJson(s, CheckInFourModel.class);
                    if (model != null && model.date.equals(AppModel.getAppModel().getAccountId() + DateTimeUtils.getInstance().getNowTime("yyyy-MM-dd"))) {
                        model.num++;
                        SharedPreferencesHelper.getInstance().putStringValue("account_id_check_in", GsonUtils.toJson(model));
                    } else {
                        CheckInFourModel model1 = new CheckInFourModel();
                        model1.date = AppModel.getAppModel().getAccountId() + DateTimeUtils.getInstance().getNowTime("yyyy-MM-dd");
                        model1.num++;
                        SharedPreferencesHelper.getInstance().putStringValue("account_id_check_in", GsonUtils.toJson(model1));
                    }

                }

                break;
        }
    }

    @Override
    public void onResponseError(int flag, int errCode, String msg, Bundle bundle) {
        super.onResponseError(flag, errCode, msg, bundle);
        // Every failed request, whatever its id, just shows the server message.
        show(msg);
    }

    @Override
    public void onPostGt3result(String geetest_challenge) {
        gt3GeetestSuccess();
        showCheckInDialog();
    }
    private void gt3GeetestSuccess() {
        // Posted to the UI thread because it touches a dialog; nothing happens if gt3GeetestUtils
        // is null.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gt3GeetestUtils != null) {
                    gt3GeetestUtils.showSuccessDialog();
                }
            }
        });
    }

    /**
     * Builds one calendar mark whose color and text go into the scheme fields passed to
     * setSchemeDate.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Bound by CheckInActivity_ViewBinding through a debounced click listener. showAd decides
     * whether a dialog or the challenge comes first, and getSingIn refreshes the button at the
     * same time.
     */
    @OnClick(R.id.timeLayout)
    public void onViewClicked() {
        showAd();
        getSingIn();
    }

    private void setCheckInRecord(int num) {
        mTvCheckInRecord.setText(num+"");
    }

    /**
     * signCode 2 shows a countdown of data.seconds in tvTime and unlocks the button when it
     * finishes. Code 0 unlocks it at once, and any other code leaves it disabled with the "签到"
     * label. With no data a toast is shown, and the disabled look set in onResponseSuccess stays.
     */
    private void setCheckInView(CanSignInBean canSignInBean) {
        if (canSignInBean.data == null) {
           ToastUtil.show(this,"服务器开小差");
            return;
        }

        if (canSignInBean.data.signCode == 2) {
            timeLayout.setClickable(false);
            timeLayout.setVisibility(View.VISIBLE);
            timeLayout.setBackgroundResource(R.mipmap.check_in_bg);
            tvTime.setVisibility(View.VISIBLE);
            new TimeCheckInButton(tvTime,canSignInBean.data.seconds,new TimeCheckInButton.OnFinishListener() {
                @Override
                public void onFinish() {
                    timeLayout.setClickable(true);
                    timeLayout.setVisibility(View.VISIBLE);
                    timeLayout.setBackgroundResource(R.mipmap.check_getbg);
                    tvTime.setVisibility(View.GONE);
                }
            }).start();
        } else if(canSignInBean.data.signCode == 0) {
            timeLayout.setClickable(true);
            timeLayout.setVisibility(View.VISIBLE);
            timeLayout.setBackgroundResource(R.mipmap.check_getbg);
            tvTime.setVisibility(View.GONE);
        }else {
            timeLayout.setClickable(false);
            timeLayout.setVisibility(View.VISIBLE);
            timeLayout.setBackgroundResource(R.mipmap.check_errbg);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("签到");
        }
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public String getPosName() {
        return "check";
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
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }

    @Override
    public String getInteractionID() {
        return "YOUR_TOPON_INTERACTION_ID";
    }
    @Override
    public String getTAdNativeUnifiedId() {
        return "YOUR_GDT_NATIVE_UNIFIED_ID";
    }

    ConfirmTitleBonusV2Dialog confirmTitleBonusDialog;

    private void setSignView() {
    }

    /**
     * Decides what a tap leads to, using the "checkin_task_v2" record of the last day handled, its
     * nextShow flag and clickNum. A first-ever tap, a tap on the stored date, or clickNum above 10
     * goes straight to showCheckInDialog. On a new day with nextShow true the challenge starts
     * instead and the dialog follows from onPostGt3result. With nextShow false, the date and count
     * are updated, nextShow is set true and the dialog is shown. For example, {yesterday, nextShow
     * true, clickNum 3} starts the challenge and saves today with clickNum 4.
     */
    private void showAd() {
        mAction = "sign_in";

        CheckInBean checkInfour = GsonUtils.fromJson(SharedPreferencesHelper.getInstance().init(this).getStringValue("checkin_task_v2"), CheckInBean.class);
        if (checkInfour == null) {
            showCheckInDialog();

            CheckInBean checkInBean = new CheckInBean();
            checkInBean.curDateStr = df.format(date.getTime());
            checkInBean.nextShow = true;
            SharedPreferencesHelper.getInstance().init(this).putStringValue("checkin_task_v2", GsonUtils.toJson(checkInBean));
        } else if (checkInfour != null && checkInfour.nextShow && checkInfour.clickNum <= 10) {
            if (StringUtils.isNotNull(checkInfour.curDateStr) && checkInfour.curDateStr.equals(curDateStr)) {
                showCheckInDialog();
            } else {
                doFiveStartGt3(checkInfour);
            }
        } else if (checkInfour != null && !checkInfour.nextShow && checkInfour.clickNum <= 10) {
            if (StringUtils.isNotNull(checkInfour.curDateStr) && checkInfour.curDateStr.equals(curDateStr)) {
                showCheckInDialog();
            } else {
                checkInfour.curDateStr = df.format(date.getTime());
                checkInfour.clickNum++;
                checkInfour.nextShow = true;
                SharedPreferencesHelper.getInstance().init(this).putStringValue("checkin_task_v2", GsonUtils.toJson(checkInfour));

                showCheckInDialog();
            }
        } else {
            showCheckInDialog();
        }
    }
    @Override
    public void handleMessage(Message msg) {

    }
    @Override
    public void onInteractionAdDismiss() {
        super.onInteractionAdDismiss();
    }

    private void showCheckInDialog() {
        // The button closes the dialog and sets RuntimeHelper.adForm to 1 before opening the
        // splash screen, which is what makes onResume post the sign-in on return.
        confirmTitleBonusDialog = ConfirmTitleBonusV2Dialog.newInstance("本次获得签到能量", "100g能量", "YOUR_TOPON_PLACEMENT_ID_DIALOG");
        confirmTitleBonusDialog.show(getFragmentManager(), "bonus");
        confirmTitleBonusDialog.setOnBtnClickListener(new ConfirmTitleBonusV2Dialog.OnBtnClickListener() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onBtnClick(View view) throws Exception {
                confirmTitleBonusDialog.dismiss();
                RuntimeHelper.adForm = 1;
                SplashManagerUtil.startSplashActivity(CheckInActivity.this, false, true, "YOUR_TOPON_SPLASH_PLACEMENT_ID");

            }
        });
    }

    /**
     * Today's date is computed once, when the activity object is built, so an activity left open
     * past midnight keeps comparing against the earlier day.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    String curDateStr = df.format(date.getTime());

    /**
     * Starts the challenge and records it for today by saving the bean with the current date and
     * clickNum raised by one; nextShow is left as it was.
     */
    private void doFiveStartGt3(CheckInBean checkInBean) {
        startGt3();
        if (checkInBean == null) {
            checkInBean = new CheckInBean();
        }

        checkInBean.curDateStr = df.format(date.getTime());
        checkInBean.clickNum++;

        SharedPreferencesHelper.getInstance().init(this).putStringValue("checkin_task_v2", GsonUtils.toJson(checkInBean));
    }

    /**
     * Shows the amount s followed by " g "; its button only closes the dialog.
     */
    private void showCheckBonusDialog(String s) {
        confirmTitleBonusDialog = ConfirmTitleBonusV2Dialog.newInstance(getString(R.string.get_sign_bonus), s + " g ", "YOUR_TOPON_PLACEMENT_ID_1");
        confirmTitleBonusDialog.show(getFragmentManager(), "bonus");
        confirmTitleBonusDialog.setOnBtnClickListener(new ConfirmTitleBonusV2Dialog.OnBtnClickListener() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onBtnClick(View view) throws Exception {
                confirmTitleBonusDialog.dismiss();
            }
        });
    }

}
