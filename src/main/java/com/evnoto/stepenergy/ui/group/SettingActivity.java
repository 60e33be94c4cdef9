/*
 * Shows one group setting with key steal as on or off, and toggles it. doFirstRequest reads
 * group_id from the launching intent and asks for the group's settings. The first returned value
 * becomes current_status, or 1 when no settings come back. A tap on the switch row posts the
 * opposite value, and the value in the reply replaces current_status. setSwitch redraws the label
 * from current_status after each reply.
 */
package com.evnoto.stepenergy.ui.group;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.GroupSettingModel;
import com.evnoto.stepenergy.model.GroupSettingResponse;

import java.util.Hashtable;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;

    /**
     * Stays -1 until doFirstRequest reads the intent. It is also the value sent when the intent
     * has no group_id.
     */
    int groupID = -1;
    /**
     * 1 means on and any other value means off. It starts at 0, so a tap before the first reply
     * asks for 1.
     */
    int current_status;

    @Override
    public void initOnCreateState() {
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_setting;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView tvTitle = titleBar.findViewById(R.id.back);
        tvTitle.setText(R.string.steal_bonus_switch);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void doFirstRequest() {
        groupID = getIntent().getIntExtra("group_id", -1);
        Hashtable<String, Object> map = new Hashtable<>();
        map.put("account_id", AppModel.getAppModel().getAccountId());
        map.put("group_id", groupID);
        RequestUtil.get(SettingActivity.this, Constants.RequestId.GET_GROUP_SETTINGS, "get_group_settings", map);
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] data, Bundle bundle) {
        super.onResponseSuccess(requestId, data, bundle);
        String json = new String(data);
        // An empty body is ignored for both request ids.
        if (TextUtils.isEmpty(json)) return;
        switch (requestId) {
            case Constants.RequestId.GET_GROUP_SETTINGS:
                GroupSettingModel model = GsonUtils.fromJson(json, GroupSettingModel.class);
                // When no setting is stored the switch counts as on, so current_status becomes 1.
                if (model.getData() == null || model.getData().size() == 0) {
                    current_status = 1;
                } else {
                    // Only the first setting in the list is read.
                    current_status = model.getData().get(0).getValue();
                }
                setSwitch();
                break;
            case Constants.RequestId.UPDATE_GROUP_SETTING:
                GroupSettingResponse response = GsonUtils.fromJson(json, GroupSettingResponse.class);
                if (response == null) return;
                // error_code 1 marks a failed update. The server's message is shown if there is
                // one, otherwise a default failure text, and current_status keeps its old value.
                if (response.getError_code() == 1) {
                    if (StringUtils.isNotNull(response.getMessage())) {
                        show(response.getMessage());
                    } else {
                        show("设置失败");
                    }
                } else {
                    // On success the value returned by the server becomes the state, not the value
                    // that was sent.
                    current_status = response.getData().getValue();
                    setSwitch();
                    show("设置成功");
                }
                break;
        }
    }

    private void setSwitch() {
        // Posting to llSwitch queues the text change on the view's message queue, so it runs on
        // the UI thread.
        llSwitch.post(new Runnable() {
            @Override
            public void run() {
                // For example, status 1 shows 开, while 0 or 2 shows 关.
                if (current_status == 1) {
                    tvSwitch.setText("开");
                } else {
                    tvSwitch.setText("关");
                }
            }
        });
    }

    @Override
    public void onResponseError(int requestId, int errorCode, String errorText, Bundle bundle) {
        super.onResponseError(requestId, errorCode, errorText, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_switch)
    public void onViewClicked() {
        //更改设置
        Hashtable<String, Object> map = new Hashtable<>();
        map.put("account_id", AppModel.getAppModel().getAccountId());
        map.put("group_id", groupID);
        map.put("key", "steal");
        // Sends the opposite of the current state: 1 becomes 0 and any other value becomes 1, so 0
        // sends 1. The label changes only when the reply arrives.
        map.put("value", current_status == 1 ? 0 : 1);
        RequestUtil.postJson(SettingActivity.this, Constants.RequestId.UPDATE_GROUP_SETTING, "update_group_setting", map);
    }

    @Override
    public void onPostGt3result(String gt3result) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getPosName() {
        return "groupFunction";
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID";
    }
}
