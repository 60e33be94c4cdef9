/*
 * Edits the account's profile: nickname, phone, gender and an optional invitation code. initView
 * fills the fields from default SharedPreferences. doFirstRequest asks the server (request 30)
 * whether an invitation code was already used, and locks the field if so. Save posts the profile
 * as request 2 and, for a new code, a second use_invited_code request. sendCodeFlag tells
 * onJsonSuccess which reply shows its message and closes the screen. Gender is picked in a bottom
 * dialog whose options share the screen's click listener.
 */
package com.evnoto.stepenergy.ui.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PersonActivityV2 extends BaseActivity implements ProfileKey {
    private ImageView icon;
    private EditText phone;
    private TextView textSex;
    private EditText edit_invitation;
    private EditText edit_nick_name;
    private AlertDialog alertDialog;
    /**
     * Set from request 30's is_filled field; when true the code field is locked and save sends no
     * code request.
     */
    private boolean useCodeFlag = false;
    /**
     * Set once a code request is posted, so request 2's reply no longer finishes the screen and
     * the code reply does instead.
     */
    private boolean sendCodeFlag = false;
    public String invited_code;
    private static String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * One listener serves the screen's buttons and, once the dialog is built, its gender options,
     * dispatching on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        //点击不同选项，发送不同请求
        @Override
        public void onClick(View v) {
            int id1 = v.getId();
            switch (id1) {
                case R.id.image_changeIcon:
                    break;
                case R.id.image_changeSex:
                    // The dialog is built on the first tap and reused afterwards, so the option
                    // listeners and window settings are applied only once.
                    if (alertDialog == null) {
                        LinearLayout dialog_sex = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_sex, null);
                        dialog_sex.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the
                                // dialog spans the screen width at the bottom. These settings run
                                // once the dialog's view is attached after show, and the listener
                                // then removes itself so they run only once.
                                Window win = alertDialog.getWindow();
                                win.setBackgroundDrawable(null);
                                win.setLayout(-1, -2);
                                v.removeOnAttachStateChangeListener(this);
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {

                            }
                        });
                        // Every direct child of the dialog layout gets this listener, so text_nan
                        // and text_nv reach the cases below.
                        for (int i = 0; i < dialog_sex.getChildCount(); i++) {
                            View childAt = dialog_sex.getChildAt(i);
                            childAt.setOnClickListener(clickListener);
                        }
                        alertDialog = new AlertDialog.Builder(PersonActivityV2.this, android.R.style.Theme_Material_Light_Dialog_Alert).setView(dialog_sex).create();
                        Window win = alertDialog.getWindow();
                        win.setGravity(Gravity.BOTTOM);
                        win.setWindowAnimations(R.style.my_listAlertWindow_style);

                    }
                    alertDialog.show();
                    break;
                case R.id.text_nan:
                    textSex.setText(R.string.nan);
                    // alertDialog is non-null here because these options exist only inside the
                    // dialog built above.
                    alertDialog.dismiss();
                    break;
                case R.id.text_nv:
                    textSex.setText(R.string.nv);
                    alertDialog.dismiss();
                    break;
                case R.id.text_changemima:
                    startActivity(new Intent(v.getContext(), PasswordActivity.class));
                    break;
                case R.id.tv_save:
                    //判断是男是女，1为男，2为女
                    Editable pho = phone.getText();
                    Editable ni_nam = edit_nick_name.getText();
                    Hashtable<String, Object> params = new Hashtable<>();
                    params.put("account_id", AppModel.getAppModel().getAccountId());
                    // Gender code: an empty label gives 0, the male string gives 1, and any other
                    // text gives 2.
                    int sexCode = 0;
                    if (!TextUtils.isEmpty(textSex.getText())) {
                        sexCode = TextUtils.equals(textSex.getText(), getString(R.string.nan)) ? 1 : 2;
                    }
                    params.put("gender", sexCode);
                    params.put("nickname", ni_nam + "");
                    params.put("phone", pho + "");
                    // Request 2 closes the screen on success; when a code is sent, request 19's
                    // answer closes it instead, so a refused code shows the server's message.
                    RequestUtil.postJson(PersonActivityV2.this, 2, "update_wechat_userinfo", params);
                    String invitation = edit_invitation.getText().toString();
                    // A blank field or an already used code skips the redeem request; the code is
                    // trimmed before sending.
                    if (StringUtils.isNotNull(invitation) && !useCodeFlag) {
                        Hashtable<String, Object> params2 = new Hashtable<>();
                        params2.put("account_id", AppModel.getAppModel().getAccountId());
                        params2.put("invited_code", invitation.trim());
                        RequestUtil.postJson(PersonActivityV2.this, Constants.RequestId.use_invited_code, "use_invited_code", params2);
                        sendCodeFlag = true;
                    }
                    break;
            }

        }
    };

    /**
     * Returns true as soon as any one character of str is in the class, or str holds a newline,
     * carriage return or tab. For example, "ab c" is true because of the space, while "abc" is
     * false.
     */
    public static boolean isSpecialChar(String str) {
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView title = titleBar.findViewById(R.id.back);
        title.setText(R.string.gerenxinxi);
    }

    @Override
    public int getFoxAdId() {
        return 327536;
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_person;
    }

    @Override
    public void initView(View view) {
        ViewUtil.setListener(clickListener, view.findViewById(R.id.image_changeIcon),
                view.findViewById(R.id.image_changeSex),
                view.findViewById(R.id.text_changemima),
                view.findViewById(R.id.tv_save));
        this.icon = view.findViewById(R.id.image_icon);
        this.textSex = view.findViewById(R.id.text_sex);
        this.phone = view.findViewById(R.id.edit_phoneNumber);
        this.edit_invitation = view.findViewById(R.id.edit_invitation);
        this.edit_nick_name = view.findViewById(R.id.edit_nick_name);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored gender of 0, or no entry, leaves the label empty, which later saves as code 0;
        // 1 shows male, and any other value shows female.
        if (sharedPreferences.getInt("gender", 0) != 0) {
            textSex.setText(sharedPreferences.getInt("gender", 1) == 1 ? R.string.nan : R.string.nv);
        }
        // Missing keys give null, which leaves the fields empty.
        phone.setText(sharedPreferences.getString("phone", null));
        edit_nick_name.setText(sharedPreferences.getString("nickname", null));
    }

    @Override
    public void onResponseError(int reqId, int errCode, String msg, Bundle extras) {
        super.onResponseError(reqId, errCode, msg, extras);
        // A failed code redemption still closes the screen, after the base class has handled the
        // error.
        if (reqId == Constants.RequestId.use_invited_code) {
            finish();
        }
    }

    @Override
    public String getPosName() {
        return "personal_info";
    }

    @Override
    public String getPosId() {
        return "YOUR_PERSONAL_INFO_POS_ID";
    }

    @Override
    public String getTTAdId(){
        return "YOUR_TT_AD_ID_PERSON";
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
    public void doFirstRequest() {
        Hashtable<String, Object> params2 = new Hashtable<>();
        params2.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, 30, "get_used_invited_code", params2);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onJsonSuccess(JSONObject json, int reqId, Bundle extras) {
        super.onJsonSuccess(json, reqId, extras);
        JSONObject data = json.optJSONObject("data");
        String message = json.optString("message");
        // Request 2 finishes the screen only when no code was sent; otherwise the code reply
        // finishes it, whether it succeeds here or fails in onResponseError.
        if ((reqId == 2 && !sendCodeFlag) || reqId == Constants.RequestId.use_invited_code) {
            show(message);
            finish();
        } else if (reqId == 30) {
            // If data is absent, the null access throws and is caught, leaving the code field as
            // it was.
            try {
                useCodeFlag = data.optBoolean("is_filled");
                invited_code = data.optString("invited_code");
                // runOnUiThread runs the update at once when already on the UI thread and posts it
                // to that thread otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (useCodeFlag) {
                            edit_invitation.setText(invited_code);
                            edit_invitation.setEnabled(false);
                        } else {
                            edit_invitation.setText("");
                            edit_invitation.setEnabled(true);
                        }
                    }
                });
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onPostGt3result(String r) {

    }

    @Override
    public void initOnCreateState() {

    }

}
