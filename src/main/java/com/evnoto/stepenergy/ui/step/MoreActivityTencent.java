/*
 * An extra-rewards screen built on the activity_more_tencent layout, with the invite image as its
 * only bound control. initView gives that image a click listener that opens InvitedActivity
 * through UIManager. Its response callbacks check the same two request ids as MoreActivity: a
 * successful reply to request 119 with code 0 stores the returned url in the static
 * RuntimeHelper.chUrl. Request errors are shown through show after the base handling.
 */
package com.evnoto.stepenergy.ui.step;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.MoreAdapterV2;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.model.MoreWxPostBean;
import com.evnoto.stepenergy.ui.main.InvitedActivity;

import java.util.Hashtable;

import org.json.JSONObject;

public class MoreActivityTencent extends BaseActivity {
    private static final String TAG = "MoreActivity";

    MoreAdapterV2 moreAdapter;
    /**
     * initView dereferences this field, so MoreActivityTencent_ViewBinding must have assigned it
     * before initView runs.
     */
    @BindView(R.id.ivInvitedImg)
    ImageView ivInvitedImg;
    /**
     * mChUrl and ch are read only inside getMore, as the target and the channel parameter of
     * request 119.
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
       // The activity is passed as the starting context, and InvitedActivity as the screen to
       // open.
       ivInvitedImg.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               UIManager.turnToAct(MoreActivityTencent.this, InvitedActivity.class);
           }
       });
    }



    @Override
    protected void onResume() {
        // Unlike MoreActivity, resuming this screen sends no request; it only runs the base
        // class's handling.
        super.onResume();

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
        return R.layout.activity_more_tencent;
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
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        if (RuntimeHelper.isDebug) {
            params.put("debug", "all");
        }
        RequestUtil.get(this, Constants.RequestId.GET_MORE_AWARDS, "more_awards", params);

        Hashtable<String, Object> hashtableWx = new Hashtable<>();
        hashtableWx.put("ch", ch);
        hashtableWx.put("uid", AppModel.getAppModel().getAccountId());
        hashtableWx.put("sn", System.currentTimeMillis() + "and" + AppModel.getAppModel().getAccountId());
        RequestUtil.getUrl(this, 119, mChUrl, hashtableWx);
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] data, Bundle bundle) {
        super.onResponseSuccess(requestCode, data, bundle);
        switch (requestCode) {
            case Constants.RequestId.GET_MORE_AWARDS:
                String json = new String(data);
                // The body is decoded with the platform default charset, and an empty body returns
                // without parsing.
                if (TextUtils.isEmpty(json)) return;
                MoreModel moreModel = GsonUtils.fromJson(json, MoreModel.class);
                if (moreModel != null && moreModel.getData() != null && moreModel.getData().size() > 0) {
                    moreAdapter.setNewData(moreModel.getData());
                }
                break;
            case 119:
                String s = new String(data);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                MoreWxPostBean moreWxPostBean = GsonUtils.fromJson(s, MoreWxPostBean.class);
                // A null parse result or any code other than 0 leaves RuntimeHelper.chUrl at its
                // previous value.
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
    public void onResponseError(int requestCode, int errorCode, String errorMessage, Bundle bundle) {
        super.onResponseError(requestCode, errorCode, errorMessage, bundle);
        // The error message is passed to show for every request code, after the base class's
        // handling.
        show(errorMessage);
    }

}
