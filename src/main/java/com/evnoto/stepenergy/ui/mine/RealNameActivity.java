/*
 * Collects a user's real name and an optional 18-character ID number, checks the number locally
 * and posts both to the server. initView fills the two fields from default SharedPreferences.
 * onClick validates the input and sends request code 2. onJsonSuccess handles that code by posting
 * EventMessage(3) on EventBus, showing the server's message and closing the screen. The screen
 * registers with EventBus in initView and unregisters in onDestroy, and the title bar's right icon
 * opens a WebActivity with the rules page.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.Intent;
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
import com.evnoto.stepenergy.ui.main.WebActivity;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RealNameActivity extends BaseActivity implements ProfileKey, View.OnClickListener {


    private EditText name;
    private EditText id;

    private static String ADMOB_AD_UNIT_ID="ca-app-pub-0000000000000000/0000000000";



    /**
     * 检查身份证号
     *
     * @param IDNumber 身份证号码
     * @return 合法:true 不合法:false
     */
    private static boolean getShenFenZhengBollean(String IDNumber) {
        // 加权因子
        int[] Wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // 校验码
        char[] Vi = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

        Boolean bool=false;
        // 身份证号的长度
        int IDLength = IDNumber.length();
        // Any length other than 18 fails at once, before any character is read; a null argument
        // would already throw at the length call above.
        if (18 != IDLength)
        {

            bool = false;
            System.out.println("您输入的身份证号格式有误（身份证位数不正确），请检查后重新输入！");
        }else{
            // The first 17 digits are multiplied by the matching weights in Wi and summed, and sum
            // % 11 picks the expected final character from Vi. With seventeen 1s the sum is the
            // weights' total, 100; 100 % 11 = 1 and Vi[1] is '0', so 111111111111111110 passes.
            int sum = 0;// 加权数字和
            int[] Num = new int[IDLength - 1];

            char last_char = IDNumber.charAt(IDLength - 1);

            // Each pass checks position i for a digit before it checks the final character, so a
            // non-digit at position 0 is reported ahead of a bad final character, and a bad final
            // character fails on the first pass.
            for (int i = 0; i < IDLength - 1; i++) {
                char bit = IDNumber.charAt(i);
                if (!Character.isDigit(bit)){

                    System.out.println("您输入的身份证号格式有误(前17位中存在非数字类型字符)，请检查后重新输入！");
                    return false;
                }else if (isSpecialChar(String.valueOf(last_char))) {

                    System.out.println("您输入的身份证号格式有误(第18位存在非法字符)，请检查后重新输入！");
                    return false;
                } else{

                    Num[i] = Integer.parseInt(String.valueOf(IDNumber.charAt(i)));

                    sum += Wi[i] * Num[i];
                }
            }

            // checkCode holds the character's code as an int, so the test compares character
            // codes; a lowercase x as the 18th character never equals 'X' and fails.
            int checkCode = Vi[sum % 11];
            if (checkCode != last_char) {

                bool = false;
                System.out.println("对不起，您查询的身份证号码非法！");
            } else {

                bool = true;
                System.out.println("恭喜！您查询的身份证号码合法！");
            }

        }
        return bool;
    }
    /**
     * Returns true when the string contains at least one of the listed ASCII or full-width
     * punctuation marks, or a space, underscore, newline, carriage return or tab. The pattern is
     * compiled again on every call.
     */
    public static boolean isSpecialChar(String str){
        String regEx="[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p=Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    public String getPosName() {
        return "personal_info";
    }

    @Override
    public String getPosId() {
        return "YOUR_POS_ID";
    }

    @Override
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }

    @Override
    public int getFoxAdId() {
        return 327537;
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_ID_1";
    }

    @Override
    public String getTopOnId2() {
        return "YOUR_TOPON_ID_2";
    }


    @Override
    public void onPostGt3result(String validate) {

    }
    @Override
    public void initOnCreateState() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The back control carries the screen's title text, set to the real-name label.
        TextView back = titleBar.findViewById(R.id.back);
        back.setText(R.string.real_name);
        ((TextView) titleBar.findViewById(R.id.right_icon1)).setText(R.string.tixianguize);
    }

    @Override
    public void onTitleBarClick(int id) {
        super.onTitleBarClick(id);
        // The base handler above runs for every id; only the right icon gets extra handling here.
        if(id == R.id.right_icon1){
            Intent intent = new Intent(this, WebActivity.class);

            // The page address comes from a string resource and is passed under the url extra,
            // with the rules label as the title.
            intent.putExtra("url", getString(R.string.first_cash_out_hint))
                    .putExtra("title", getString(R.string.tixianguize));

            startActivity(intent);
        }
    }

    @Override
    public void initView(View rootView) {
        try{
            // Any exception from registering is swallowed, so the views below are still set up.
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
        name = rootView.findViewById(R.id.edit_name);
        id = rootView.findViewById(R.id.edit_id);
        rootView.findViewById(R.id.tv_save).setOnClickListener(this);

        // Both fields start with the values stored under realname and id_card in the default
        // preferences; this screen reads those keys but never writes them.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        name.setText(sp.getString("realname", null));
        id.setText(sp.getString("id_card", null));



    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_name;
    }

    @Override
    public void onJsonSuccess(JSONObject json, int requestcode, Bundle bundle) {
        super.onJsonSuccess(json, requestcode, bundle);
        String message = json.optString("message");
        // Request code 2 is the one onClick sends; other codes get only the base handling above.
        if(requestcode == 2){
            // The event is posted to the default EventBus before the message is shown and the
            // screen closes.
            EventBus.getDefault().post(new EventMessage(3));
            show(message);
            finish();
        }
    }

    @Override
    public void onResponseError(int requestcode, int errorcode, String msg, Bundle bundle) {
        super.onResponseError(requestcode, errorcode, msg, bundle);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_save){
            Editable n = name.getText();
            // A name is required; TextUtils.isEmpty covers both null and zero-length text.
            if(TextUtils.isEmpty(n)){
                show("请输入真实姓名");
                return;
            }

            Editable i = id.getText();
            // The ID number is optional: an empty field skips the check and is sent as an empty
            // string, while a filled field must pass the 18-character checksum.
            if(!TextUtils.isEmpty(i)){
                boolean shenfenzhenghao = getShenFenZhengBollean(String.valueOf(i));
                if (shenfenzhenghao == false){
                    show("请输入正确的身份证号码");
                    return;
                }
            }

            // Parameters go to update_wechat_userinfo under request code 2, which onJsonSuccess
            // matches.
            Hashtable<String, Object> params = new Hashtable<String, Object>();
            params.put("account_id", AppModel.getAppModel().getAccountId());
            params.put("id_card", String.valueOf(i));
            params.put("realname", String.valueOf(n));

            RequestUtil.postJson(this, 2, "update_wechat_userinfo", params);
        }
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
