/*
 * Lets the signed-in account change its password. The title bar's right button, labelled save,
 * triggers onTitleBarClick. That method checks the three fields and posts a reset_password request
 * with request id 2. onJsonSuccess then shows the server's message for id 2 and closes the screen.
 * initView must have found the three fields before save is pressed.
 */
package com.evnoto.stepenergy.ui.mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.model.AppModel;

import java.util.Hashtable;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PasswordActivity extends BaseActivity {
    private EditText oldPs;
    private EditText ps;
    private EditText confirmPs;
    /**
     * Whole-string match of 6 to 12 ASCII letters or digits: "abc12" (5 chars) and "abc_123"
     * (underscore) fail, while "abc123" passes.
     */
    private Pattern pattern = Pattern.compile("[0-9a-zA-Z]{6,12}");

    @Override
    public void onBoundsChange(Rect rect, Rect otherRect) {
        super.onBoundsChange(rect, otherRect);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView title = titleBar.findViewById(R.id.back);
        title.setText(R.string.mimashezhi);
        TextView right_icon1 = titleBar.findViewById(R.id.right_icon1);
        right_icon1.setText(R.string.baocun);
    }

    @Override
    public int getLayoutres() {
        return R.layout.mima;
    }

    @Override
    public void initView(View view) {
        oldPs = findViewById(R.id.edit_jiumima);
        ps = findViewById(R.id.edit_xinmima);
        confirmPs = findViewById(R.id.edit_querenmima);
    }

    @Override
    public void onResponseError(int reqId, int errCode, String msg, Bundle extras) {
        super.onResponseError(reqId, errCode, msg, extras);
    }


    @Override
    public void onJsonSuccess(JSONObject json, int reqId, Bundle extras) {
        super.onJsonSuccess(json, reqId, extras);
        // Only the reset request's reply closes the screen; other ids stop after the base
        // handling.
        if (reqId == 2) {
            show(json.optString("message"));
            finish();
        }
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID_1";
    }

    @Override
    public String getPosName() {
        return "password";
    }

    @Override
    public void onTitleBarClick(int resId) {
        super.onTitleBarClick(resId);
        if (resId == R.id.right_icon1) {
            Editable oldpassword = oldPs.getText();
            Editable newpassword = ps.getText();
            Editable get_newpassword = confirmPs.getText();
            // An empty old password skips the format check and is sent as an empty string.
            if (!TextUtils.isEmpty(oldpassword)) {
                if (!pattern.matcher(oldpassword).matches()) {
                    show("请输入正确的旧密码");
                    return;
                }
            }
            if (!pattern.matcher(newpassword).matches()) {
                // The new-password field's hint text doubles as the error message when the new
                // password's format is wrong.
                show(String.valueOf(ps.getHint()));
                return;
            }

            // TextUtils.equals compares the two Editables by their characters, so identical typed
            // text passes even though they are different objects.
            if (!TextUtils.equals(newpassword, get_newpassword)) {
                show("新密码不一致,请检查");
                return;
            }

            Hashtable<String, Object> params = new Hashtable<>();
            params.put("account_id", AppModel.getAppModel().getAccountId());
            // Appending "" turns each Editable into a plain String before it goes into the request
            // body.
            params.put("new_password", newpassword + "");
            params.put("old_password", oldpassword + "");
            RequestUtil.postJson(this, 2, "reset_password", params);

        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String r) {

    }

    @Override
    public String getPosId() {
        return "YOUR_PASSWORD_POS_ID";
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public boolean needScroll() {
        return false;
    }
}
