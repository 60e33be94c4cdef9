/*
 * Collects a bank card number entered twice, a branch name and the real name, checks them and
 * posts them to the server under action 2. initView registers with the default EventBus and fills
 * the fields from the default SharedPreferences, and onDestroy unregisters. When the action 2
 * response arrives, onJsonSuccess broadcasts EventMessage(2), shows the server message and closes
 * the screen.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.EventMessage;

import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BankCardActivity extends BaseActivity implements ProfileKey, View.OnClickListener {
    private static String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private EditText bank_name, bank_no, bank_no2, name;

    @Override
    public void doFirstRequest() {    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView textTitle = titleBar.findViewById(R.id.back);
        textTitle.setText(R.string.banding_bank_card);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_bank_card;
    }

    @Override
    public String getPosName() {
        return "personal_info";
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
    public int getFoxAdId() {
        return 327538;
    }

    @Override
    public void initOnCreateState() {    }

    @Override
    public void initView(View view) {
        // Any exception from registration is swallowed, so the screen still builds its fields.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){}
        bank_no = view.findViewById(R.id.edit_bank_no);
        bank_no2 = view.findViewById(R.id.edit_bank_no2);
        name = view.findViewById(R.id.edit_name);
        bank_name = view.findViewById(R.id.edit_bank_name);
        view.findViewById(R.id.tv_save).setOnClickListener(this);

        SharedPreferences localStorage = PreferenceManager.getDefaultSharedPreferences(this);
        // Both number fields start from the same stored bank_no, so a saved number already passes
        // the repeat check; missing keys give null and leave the fields empty.
        bank_no.setText(localStorage.getString("bank_no", null));
        bank_no2.setText(localStorage.getString("bank_no", null));
        bank_name.setText(localStorage.getString("bank_name", null));
        name.setText(localStorage.getString("realname", null));
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public void onJsonSuccess(JSONObject json, int action, Bundle loadingView) {
        super.onJsonSuccess(json, action, loadingView);
        json.optJSONObject("data");
        String message = json.optString("message");
        if (action == 2) {//绑定银行卡
            // The event is posted before finish(), so subscribers receive it while this screen is
            // still closing.
            EventBus.getDefault().post(new EventMessage(2));
            show(message);
            finish();
        }
    }

    @Override
    public void onResponseError(int requestId, int statusCode, String message, Bundle loadingView) {
        super.onResponseError(requestId, statusCode, message, loadingView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                Editable bankNo = bank_no.getText();
                // The checks run in this order: number present, number length, repeat match,
                // branch name, real name. The first failure shows its message and stops.
                if(TextUtils.isEmpty(bankNo)){
                    show("请输入银行卡号码");
                    return;
                }

                // Only the length is tested, counting every character: a 15-character entry is
                // refused, while 19 digits or a 16-character text with spaces or letters passes.
                if(bankNo.length()<16){
                    show("请输入正确的银行卡号");
                    return;
                }

                Editable editable = bank_no2.getText();
                // bankNo is non-empty here, so the condition reduces to an exact text match with
                // the repeat field.
                if (bankNo.length() > 0 && (TextUtils.isEmpty(editable) || !bankNo.toString().equals(editable.toString()))) {
                    show("两次输入的银行卡号不一致");
                    return;
                }

                Editable bank_name1 = bank_name.getText();
                if(TextUtils.isEmpty(bank_name1)){
                    show("请输入支行名称");
                    return;
                }

                Editable etName = name.getText();
                if(TextUtils.isEmpty(etName)){
                    show("请输入真实姓名");
                    return;
                }
                // Unlike the Alipay screen, the request goes out straight after validation, with
                // no confirm dialog, under the action 2 that onJsonSuccess matches.
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("bank_name", String.valueOf(bank_name1));
                params.put("bank_no", String.valueOf(bankNo));
                params.put("realname", String.valueOf(etName));
                RequestUtil.postJson(this, 2, "update_wechat_userinfo", params);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
