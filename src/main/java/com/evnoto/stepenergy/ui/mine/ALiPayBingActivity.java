/*
 * Lets the user enter an Alipay account and real name, check them, confirm them in a dialog and
 * send them to the server. initView fills the fields from the default SharedPreferences and shows
 * an opening dialog. onClick validates a save tap and, once the confirm dialog's button is
 * pressed, posts the values with action 2. onJsonSuccess matches that action, shows the server
 * message and closes the screen. The invitation row opens InvitedActivity, and its text is styled
 * from the stored invited_bonus.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.dialog.ConfirmDialogAli;
import com.evnoto.stepenergy.app.dialog.ConfirmDialogAliFirst;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.main.InvitedActivity;

import java.util.Hashtable;

import org.json.JSONObject;

public class ALiPayBingActivity extends BaseActivity implements ProfileKey, View.OnClickListener {
    private static String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private EditText etAliPayAccount, etAliPayAccount2, name;
    /**
     * Bound through ALiPayBingActivity_ViewBinding, unlike the EditTexts, which initView looks up
     * by hand.
     */
    @BindView(R.id.tv_invitation_friend)
    TextView tvInvitationFriend;

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void doFirstRequest() {    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView textTitle = titleBar.findViewById(R.id.back);
        textTitle.setText(R.string.banding_ali_pay);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ali_pay_bing;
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
    public void initView(View view) {
        etAliPayAccount = view.findViewById(R.id.et_ali_pay_account);
        etAliPayAccount2 = view.findViewById(R.id.et_ali_pay_account2);
        name = view.findViewById(R.id.edit_name);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.ll_invited).setOnClickListener(this);

        // Both account fields start from the same stored alipay_account value, so an unchanged
        // saved account already passes the repeat check in onClick; a missing key yields null,
        // which leaves the field empty.
        SharedPreferences localStorage = PreferenceManager.getDefaultSharedPreferences(this);
        etAliPayAccount.setText(localStorage.getString("alipay_account", null));
        etAliPayAccount2.setText(localStorage.getString("alipay_account", null));
        name.setText(localStorage.getString("realname", null));

        setInvitationFriend();

        // Shown each time initView runs, before any user action, under the tag "ali", the same tag
        // the confirm dialog uses later.
        ConfirmDialogAliFirst confirmDialog = ConfirmDialogAliFirst.newInstance();
        confirmDialog.show(getFragmentManager(), "ali");
    }

    private void setInvitationFriend() {
        String invited_bonus = SharedPreferencesHelper.getInstance().init(this).getStringValue("invited_bonus");
        // Without a stored bonus the text view keeps whatever text the layout gives it.
        if (TextUtils.isEmpty(invited_bonus)) {
            return;
        }
        SpannableString spannableString = new SpannableString(getString(R.string.invitation_friend_get_money, invited_bonus + "g"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.word_F78B2F));
        // The span starts at a fixed offset of 6 in the formatted text and covers as many
        // characters as the bonus has; with a bonus of "50" it covers characters 6 and 7 and
        // leaves the appended "g" unstyled, so the highlight falls on the bonus only where the
        // resource text puts it at offset 6.
        spannableString.setSpan(colorSpan, 6, 6 + invited_bonus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
        spannableString.setSpan(sizeSpan, 6, 6 + invited_bonus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInvitationFriend.setText(spannableString);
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
        // Action 2 is the id passed to postJson in the confirm listener below; other actions only
        // reach the base class.
        if (action == 2) {//绑定支付宝账号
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
            case R.id.ll_invited:
                Intent intent = new Intent();
                intent.setClass(this, InvitedActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_save:
                Editable etName = name.getText();
                // The checks run in a fixed order: name, account, repeat match, then account
                // format. The first failure shows its message and stops the save.
                if (TextUtils.isEmpty(etName)) {
                    show("请输入真实姓名");
                    return;
                }

                Editable bankNo = etAliPayAccount.getText();
                if (TextUtils.isEmpty(bankNo)) {
                    show(getString(R.string.ali_pay_account_input));
                    return;
                }

                Editable editable = etAliPayAccount2.getText();
                // The repeat field must hold exactly the same text, so a leading or trailing space
                // in only one field makes the pair differ.
                if (bankNo.length() > 0 && (TextUtils.isEmpty(editable) || !bankNo.toString().equals(editable.toString()))) {
                    show("两次输入的支付宝账号不一致");
                    return;
                }

                // By this point the two fields are equal, so testing the repeat field tests the
                // account. An address passes through isEmail and a phone number through
                // isMobileSimple; anything else is refused.
                if (!RegexUtils.isEmail(editable) && !RegexUtils.isMobileSimple(editable)) {
                    show("请输入正确的支付宝账号（手机号或邮箱账号");
                    return;
                }

                // Nothing is sent until the dialog's button is pressed; the dialog receives the
                // trimmed name and account.
                ConfirmDialogAli confirmDialog = ConfirmDialogAli.newInstance(etName.toString().trim(), bankNo.toString().trim());
                confirmDialog.show(getFragmentManager(), "ali");
                confirmDialog.setOnBtnClickListener(new ConfirmDialogAli.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View view) throws Exception {
                        Hashtable<String, Object> params = new Hashtable<>();
                        params.put("account_id", AppModel.getAppModel().getAccountId());
                        // String.valueOf reads the live Editable when the button is pressed, so
                        // the request carries the field content at that moment, untrimmed.
                        params.put("alipay_account", String.valueOf(bankNo));
                        params.put("realname", String.valueOf(etName));
                        RequestUtil.postJson(ALiPayBingActivity.this, 2, "update_wechat_userinfo", params);
                    }
                });
                break;
        }
    }
}
