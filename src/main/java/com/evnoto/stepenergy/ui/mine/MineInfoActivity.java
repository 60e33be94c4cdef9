/*
 * Shows an info screen with the app's version and a help link. Tapping the version label reveals
 * the push registration ID from JPush and copies it to the clipboard. Tapping the help label opens
 * H5WebActivity with the help URL from resources. The layout and title come from the BaseActivity
 * hooks getLayoutres and initTitleBar, while the network and ad hooks are overridden mostly with
 * empty bodies or blank values.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.SingRecordModel;
import com.evnoto.stepenergy.ui.main.H5WebActivity;

import java.util.Hashtable;

import org.json.JSONObject;

public class MineInfoActivity extends BaseActivity {
    private static final String TAG = "HelpterActivity";
    @BindView(R.id.tvHelpter)
    TextView tvHelpter;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvJpushContent)
    TextView tvJpushContent;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The title text sits in the base title bar's view with id back, so this screen's name
        // replaces that view's text.
        TextView title = titleBar.findViewById(R.id.back);
        title.setText(R.string.info);
    }
    @Override
    public int getLayoutres() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void initView(View view) {
        // The version name is read from the installed package through AppUtils, so it follows the
        // build without a hard-coded value.
        tvVersion.setText("健步版本号：V"+ AppUtils.getAppVersionName());
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvJpushContent.setVisibility(View.VISIBLE);
                // The registration ID is set on screen first and then read back from the TextView,
                // so the clipboard receives exactly what is displayed.
                tvJpushContent.setText(JPushInterface.getRegistrationID(MineInfoActivity.this));
                // Any exception while reaching the clipboard is swallowed; the ID stays visible
                // even when copying fails.
                try {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", tvJpushContent.getText().toString()));

                }catch (Exception e){

                }
            }
        });
    }

    private void initData(SingRecordModel model) {

    }


    @Override
    public void onResponseSuccess(int reqId, byte[] bytes, Bundle extras) {
        super.onResponseSuccess(reqId, bytes, extras);
    }

    @Override
    public void onJsonSuccess(JSONObject json, int reqId, Bundle extras) {
        super.onJsonSuccess(json, reqId, extras);

    }

    /**
     * Issues a GET for the account's sign-in records under GET_SIGN_RECORDS; the answer comes back
     * through onJsonSuccess or onResponseError with that id.
     */
    private void getCheckInRecord(){
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, Constants.RequestId.GET_SIGN_RECORDS, "get_sign_records", params);
    }

    @Override
    public void onResponseError(int reqId, int errCode, String msg, Bundle extras) {
        super.onResponseError(reqId, errCode, msg, extras);
        // After the base handling, an error from any request on this screen is shown with the
        // server's message.
        show(msg);
    }

    @Override
    public String getInteractionID() {
        return "";
    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "check";
    }

    @Override
    public String getTopOnId1() {
        return "";
    }

    @Override
    public String getTTAdId(){
        return "YOUR_TT_AD_ID_INFO";
    }
    @Override
    public String getTAdNativeUnifiedId(){
        return "YOUR_NATIVE_UNIFIED_ID";
    };

    @Override
    public void doFirstRequest() {

    }
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String r) {

    }

    @Override
    public void initOnCreateState() {

    }

    /**
     * Only the help label has a branch; a click with another id passes through this switch with no
     * action.
     */
    @OnClick({R.id.tvHelpter, R.id.tvVersion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvHelpter:
                Bundle bundle = new Bundle();
                // The target page's address travels in the bundle under the key h5_url.
                bundle.putString("h5_url", getResources().getString(R.string.help_url));
                UIManager.turnToAct(this, H5WebActivity.class, bundle);
                break;
        }
    }
}
