/*
 * Shows the current account's step statistics on a screen titled with the step-log string. Each
 * time the fragment resumes, it schedules a message on mHandler for half a second later. That
 * message may first call getLoopAd2 and then calls getStepLog. getStepLog sends a GET for
 * account_detail tagged with request code 0x3002. onResponseSuccess parses that code's body with
 * Gson into AccountDetailBean and writes five values into the TextViews bound by
 * LogFragment_ViewBinding.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseFragment;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.mine.AccountDetailBean;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFragment extends BaseFragment {

    /**
     * The five TextViews are assigned by LogFragment_ViewBinding and set back to null by its
     * unbind, so they may only be written while the view is bound.
     */
    @BindView(R.id.numStepLogTv)
    TextView numStepLogTv;
    @BindView(R.id.xiaohaoStepTv)
    TextView xiaohaoStepTv;
    @BindView(R.id.todayXiaohaoStepTv)
    TextView todayXiaohaoStepTv;
    @BindView(R.id.goodMonthStepTv)
    TextView goodMonthStepTv;
    @BindView(R.id.ruleNumStepTv)
    TextView ruleNumStepTv;
    /**
     * Only what == 1 is acted on. The ad call runs only when FortuneApplication.isShowAD is
     * nonzero and RuntimeHelper.showMoreAwards equals 1, while getStepLog runs in either case;
     * this handler is separate from the fragment's own empty handleMessage override.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (FortuneApplication.isShowAD != 0 && RuntimeHelper.showMoreAwards == 1) {
                    getLoopAd2();
                }
                getStepLog();
            }
        }
    };

    @Override
    public int getLayoutres() {
        return R.layout.fragment_step_log;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        // The back view is hidden and the bar's colour and title are set after
        // super.initTitleBar() has run, using the inherited titleBar field.
        View vv = titleBar.findViewById(R.id.back);
        vv.setVisibility(View.GONE);
        TextView title = titleBar.findViewById(R.id.title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_7AD5E6));
        title.setText(R.string.steplog);
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void initOnCreateState() {
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public void shouldShowDialog(boolean isClose, Map<Integer, Boolean> map, Integer psgParam) {
    }

    @Override
    public void onBoundsChange(Rect bounds, Rect oldBounds) {

    }

    /**
     * These ad getters each return a fixed value; getFoxAdId returns a fixed integer and
     * getPosName names the position "wallet".
     */
    @Override
    public String getPosId() {
        return "YOUR_AD_POS_ID";
    }

    @Override
    public String getPosName() {
        return "wallet";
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

    @Override
    public int getFoxAdId() {
        return 327539;
    }

    @Override
    public String getInteractionID() {
        return "YOUR_TOPON_INTERACTION_ID";
    }



    /**
     * Requests account details for the id held by AppModel; the reply comes back through
     * onResponseSuccess under the same request code.
     */
    public void getStepLog() {
        Hashtable<String, Object> params = new Hashtable();

        params.put("account_id", AppModel.getAppModel().getAccountId());
        // 0X3002 is the same number as the 0x3002 case in onResponseSuccess, so changing one
        // without the other leaves the response unhandled.
        RequestUtil.get(this, 0X3002, "account_detail", params);
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] response, Bundle bundle) {
        super.onResponseSuccess(requestCode, response, bundle);
        // Decodes the bytes with the platform default charset before any parsing.
        String json = new String(response);
        try {
            // Parsed only to reject responses that are not valid JSON
            JSONObject jsonObject = new JSONObject(json);
            // Only 0x3002 is handled; any other code passes the JSON check and then does nothing.
            switch (requestCode) {
                case 0x3002:
                    AccountDetailBean accountBean = null;
                    accountBean = GsonUtils.fromJson(json, AccountDetailBean.class);
                    // A null bean or a missing data object leaves every TextView with its previous
                    // text.
                    if (accountBean != null && accountBean.getData() != null) {
                        AccountDetailBean.DataDTO data = accountBean.getData();
                        // Concatenating with an empty string turns the count into a String, so
                        // setText never receives a number it could treat as a resource id.
                        numStepLogTv.setText(StringUtils.judgeString("" + data.getToday_count()));
                        xiaohaoStepTv.setText(StringUtils.judgeString(data.getHeat_stat() + "kcal"));
                        todayXiaohaoStepTv.setText(StringUtils.judgeString(data.getChips_count() + "包薯条"));
                        // Each unit suffix is appended before judgeString, e.g. a month_max_count
                        // of 12000 becomes "12000步".
                        goodMonthStepTv.setText(StringUtils.judgeString(data.getMonth_max_count() + "步"));
                        ruleNumStepTv.setText(StringUtils.judgeString(data.getAverage_day_count() + "步"));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onJsonSuccess(JSONObject response, int requestCode, Bundle bundle) {
        // optJSONObject returns null instead of throwing for an absent or non-object key, which
        // the two early returns handle.
        super.onJsonSuccess(response, requestCode, bundle);
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONObject pagination = data.optJSONObject("pagination");
        if (pagination == null) {
            return;
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Removing pending messages first keeps repeated resumes within 500 ms from queuing more
        // than one request.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 500);

    }

    @Override
    public void onResponseError(int requestCode, int statusCode, String errorInfo, Bundle bundle) {
        // Failures are only passed to BaseFragment, so the views keep whatever they last showed.
        super.onResponseError(requestCode, statusCode, errorInfo, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
