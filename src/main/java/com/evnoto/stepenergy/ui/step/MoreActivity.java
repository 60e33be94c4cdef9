/*
 * Shows a list of extra reward tasks in a RecyclerView backed by MoreAdapterV2, and serves as that
 * adapter's listener for task clicks and rewarded-video events. On each resume, when
 * FortuneApplication.isShowAD is non-zero, it sends two requests: the task list for the current
 * account, and a channel lookup to mChUrl. onResponseSuccess handles both replies, filling the
 * adapter and today's total, or storing the returned url in RuntimeHelper.chUrl. Ad callbacks from
 * the adapter show or close the progress dialog, and a finished video claims its bonus through the
 * adapter.
 */
package com.evnoto.stepenergy.ui.step;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.MoreAdapterV2;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.MoreBtnClickListener;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.VideoListener;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.model.MoreWxPostBean;

import java.util.Hashtable;

import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements MoreBtnClickListener, VideoListener {
    private static final String TAG = "MoreActivity";
    @BindView(R.id.ivAdGame)
    ImageView ivAdGame;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    MoreAdapterV2 moreAdapter;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * mChUrl and ch are used only by getMore, as the target and the channel parameter of request
     * 119.
     */
    private String mChUrl = "http://ch.example/";
    String ch = "YOUR_CHANNEL_ID";

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView back = titleBar.findViewById(R.id.back);
        back.setText(R.string.more_lq);
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initView(View mView) {
        initRv();

    }

    private void initRv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        // The activity is passed four times, filling the adapter's context and listener roles.
        // onResponseSuccess uses moreAdapter without a null check, so it relies on this assignment
        // having run.
        moreAdapter = new MoreAdapterV2(R.layout.item_more, this, this, this, this);
        mRecyclerView.setAdapter(moreAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is refetched on every resume, so coming back to this screen reloads it. When
        // isShowAD is 0 no request is sent, and the list keeps whatever it already showed.
        if (FortuneApplication.isShowAD != 0) {
            getMore();
        }
        // moreAdapter stays null until initRv runs, hence the check before calling into it.
        if (moreAdapter != null) {
            moreAdapter.adMobileDlAdDialogDismiss();
        }

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public String getInteractionID() {
        return "";
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_more;
    }

    @Override
    public String getPosName() {
        return "check";
    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getTAdNativeUnifiedId() {
        return "";
    }

    @Override
    public String getTTAdId() {
        return "";
    }

    @Override
    public String getTopOnId1() {
        return "";
    }

    @Override
    public void onPostGt3result(String gt3result) {

    }

    /**
     * 获取数据
     */
    private void getMore() {
        // Hashtable rejects null keys and values, so a null account id would make this put throw.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        if (RuntimeHelper.isDebug) {
            params.put("debug", "all");
        }
        RequestUtil.get(this, Constants.RequestId.GET_MORE_AWARDS, "more_awards", params);

        Hashtable<String, Object> hashtableWx = new Hashtable<>();
        hashtableWx.put("ch", ch);
        hashtableWx.put("uid", AppModel.getAppModel().getAccountId());
        // sn joins the current epoch milliseconds, the literal "and" and the account id. For
        // example, 1000 ms and id 42 give "1000and42", so every call sends a different value.
        hashtableWx.put("sn", System.currentTimeMillis() + "and" + AppModel.getAppModel().getAccountId());
        // 119 is the request code that onResponseSuccess matches for this reply.
        RequestUtil.getUrl(this, 119, mChUrl, hashtableWx);
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] data, Bundle bundle) {
        super.onResponseSuccess(requestCode, data, bundle);
        switch (requestCode) {
            case Constants.RequestId.GET_MORE_AWARDS:
                // The body is decoded with the platform default charset. An empty body returns
                // early and leaves the list unchanged.
                String json = new String(data);
                if (TextUtils.isEmpty(json)) return;
                MoreModel moreModel = GsonUtils.fromJson(json, MoreModel.class);
                // A null, unparsed or empty list keeps the adapter's current items instead of
                // clearing them. tvMoney is updated only together with a non-empty list.
                if (moreModel != null && moreModel.getData() != null && moreModel.getData().size() > 0) {
                    moreAdapter.setNewData(moreModel.getData());
                    // Concatenating with "" turns the value into a String, so setText never gets a
                    // bare int that it would read as a string resource id.
                    tvMoney.setText(moreModel.todayMoreMoney + "");
                }
                break;
            case 119:
                String s = new String(data);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                MoreWxPostBean moreWxPostBean = GsonUtils.fromJson(s, MoreWxPostBean.class);
                // Only code 0 replaces RuntimeHelper.chUrl. It is a static field, so the stored
                // url outlives this activity, and any other code keeps the previous url.
                if (moreWxPostBean != null && moreWxPostBean.code == 0) {
                    RuntimeHelper.chUrl = moreWxPostBean.url;
                }
                break;
        }

    }

    @Override
    public void onJsonSuccess(JSONObject json, int requestCode, Bundle params) {
        super.onJsonSuccess(json, requestCode, params);

    }

    @Override
    public void checking(MoreModel.DataBean item) {
        // Task clicks reported through MoreBtnClickListener go straight back to the adapter's
        // taskClick.
        moreAdapter.taskClick(item);
    }

    @Override
    public void fail() {
        // fail and dismiss both just close the progress dialog that showAdProgress opened.
        dismissProgressDialog();
    }

    @Override
    public void showAdProgress() {
        showProgressDialog();
    }

    @Override
    public void dismiss() {
        dismissProgressDialog();
    }

    /**
     * A rewarded video of task type 21/22/25/26 was watched to the end: its energy is claimed, and
     * the time is stored under "more_" + type, where MoreAdapterV2 reads the 300-second cooldown.
     */
    @Override
    public void colose(int type) {
        moreAdapter.getCommonBonus();
        SharedPreferencesHelper.getInstance().init(this).putLongValue("more_" + type, System.currentTimeMillis());
    }

    @Override
    public void onResponseError(int requestCode, int errorCode, String errorMessage, Bundle bundle) {
        super.onResponseError(requestCode, errorCode, errorMessage, bundle);
        // After the base handling, the error message for either request is passed to show.
        show(errorMessage);
    }

}
