/*
 * Lets the user convert energy in four fixed amounts by posting to the energy_convert endpoint,
 * and lowers the displayed balance when the server accepts. A click records the chosen amount in
 * exChangeType and, if the balance covers it, getEnergyConvert sends the request under code 50.
 * onPostGt3result can resend the same amount, adding verification fields when
 * RuntimeHelper.geetestCode is non-zero. onResponseSuccess and onResponseError both match code 50
 * and show the success or failure dialog. A reply with error_code 0 subtracts the amount that
 * exChangeType names.
 */
package com.evnoto.stepenergy.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.GT3Model;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeActivity extends BaseActivity implements ProfileKey {
    @BindView(R.id.numEnergyDetailTv)
    TextView numEnergyDetailTv;
    /**
     * Amount of the latest conversion. getEnergyConvert sets it and onPostGt3result reuses it, so
     * it stays 0 until a conversion has been sent.
     */
    int mEnergies;

    /**
     * Codes for the selected amount: 1 = 1000, 2 = 5000, 3 = 10000, 4 = 100000. It is set on each
     * click and read when the reply arrives, to know how much to subtract.
     */
    private int exChangeType = 1;

    @Override
    public String getTopOnId1() {
        return "b5f26c1b34bb04";
    }

    @Override
    public String getTopOnId2() {
        return "b5ff0805e17b2a";
    }

    @Override
    public String getPosId() {
        return null;
    }

    @Override
    public String getPosName() {
        return null;
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_exchange;
    }

    @Override
    public void initOnCreateState() {

    }

    /**
     * Balance shown on screen. It is read from the intent, checked by the click handler and
     * lowered locally after each accepted conversion.
     */
    private int energiesNum;

    @Override
    public void onPostGt3result(String result) {
        // A non-zero RuntimeHelper.geetestCode sends the challenge, seccode and validate values
        // with the request. Zero shows the success dialog and sends the plain request.
        if (RuntimeHelper.geetestCode != 0) {
            // GsonUtils parses the result string into GT3Model, and its three fields go into the
            // request parameters.
            GT3Model model = GsonUtils.fromJson(result, GT3Model.class);
            Hashtable<String, Object> parameters = new Hashtable<>();
            parameters.put("account_id", AppModel.getAppModel().getAccountId());
            parameters.put("energies", mEnergies);
            parameters.put("geetest_challenge", model.geetest_challenge);
            parameters.put("geetest_seccode", model.geetest_seccode);
            parameters.put("geetest_validate", model.geetest_validate);
            RequestUtil.postParams(ExchangeActivity.this, 50, "energy_convert", parameters);
        } else {
            gt3GeetestSuccess();
            Hashtable<String, Object> parameters = new Hashtable<>();
            parameters.put("account_id", AppModel.getAppModel().getAccountId());
            parameters.put("energies", mEnergies);
            RequestUtil.postParams(ExchangeActivity.this, 50, "energy_convert", parameters);
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void doFirstRequest() {

    }


    /**
     * Stores the amount before posting, so a later onPostGt3result call can send the same value.
     */
    private void getEnergyConvert(int Energies) {
        mEnergies = Energies;
        Hashtable<String, Object> parameters = new Hashtable<>();
        parameters.put("account_id", AppModel.getAppModel().getAccountId());
        parameters.put("energies", mEnergies);
        RequestUtil.postParams(this, 50, "energy_convert", parameters);

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void gt3GeetestSuccess() {
        // runOnUiThread makes the dialog call run on the UI thread whatever thread invokes this
        // method. A null gt3GeetestUtils skips the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gt3GeetestUtils != null) {
                    gt3GeetestUtils.showSuccessDialog();
                }
            }
        });
    }

    private void gt3GeetestFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gt3GeetestUtils != null) {
                    gt3GeetestUtils.showFailedDialog();
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        energiesNum = getIntent().getIntExtra("energiesNum", 0);
        numEnergyDetailTv.setText(energiesNum + "");
        // All five views share one listener, which tells them apart by view id.
        ViewUtil.setListener(clickListener, view.findViewById(R.id.zeroOneExchangeTv), view.findViewById(R.id.zeroFiveExchangeTv),
                view.findViewById(R.id.backExchange), view.findViewById(R.id.oneExchangeTv), view.findViewById(R.id.tenExchangeTv));
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes, Bundle extras) {
        super.onResponseSuccess(requestCode, bytes, extras);
        String stringBody = new String(bytes);
        try {
            JSONObject object = new JSONObject(stringBody);
            if (requestCode == 50) {
                // The success dialog appears for every code-50 reply, whether or not error_code
                // reports success.
                gt3GeetestSuccess();
                // optInt returns 0 when error_code is absent, so a reply without that key also
                // counts as success.
                if (object.optInt("error_code") == 0) {
                    // Example: with a balance of 12000, tapping oneExchangeTv sets type 3 and
                    // sends 10000. On success the balance becomes 2000. No case matches a type
                    // outside 1–4, so the balance would stay unchanged.
                    switch (exChangeType) {
                        case 1:
                            energiesNum -= 1000;
                            break;
                        case 2:
                            energiesNum -= 5000;
                            break;
                        case 3:
                            energiesNum -= 10000;
                            break;
                        case 4:
                            energiesNum -= 100000;
                            break;
                    }

                    numEnergyDetailTv.setText(energiesNum + "");
                    // Sets the is_tx flag to true in shared preferences after each accepted
                    // conversion. Nothing in this class sets it back.
                    SharedPreferencesHelper.getInstance().init(ExchangeActivity.this).putBooleanValue("is_tx", true);
                } else {
                    ToastUtil.show(this, "重新尝试");
                }

                // The server message, when StringUtils.isNotNull accepts it, is toasted after the
                // retry toast, so both toasts can appear.
                if (StringUtils.isNotNull(object.optString("message"))) {
                    ToastUtil.show(this, object.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseError(int requestCode, int errorCode, String errorBody, Bundle errorHeaders) {
        // Only conversion failures show the failure dialog. Other codes are ignored, and the
        // superclass handler is not called.
        if (requestCode == 50) {
            gt3GeetestFailed();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zeroOneExchangeTv:
                    exChangeType = 1;
                    // Below the threshold only a toast is shown and no request is sent.
                    if (energiesNum >= 1000) {
                        getEnergyConvert(1000);
                    } else {
                        ToastUtil.show(ExchangeActivity.this, "能量不足");
                    }

                    break;
                case R.id.zeroFiveExchangeTv:
                    exChangeType = 2;
                    if (energiesNum >= 5000) {
                        getEnergyConvert(5000);
                    } else {
                        ToastUtil.show(ExchangeActivity.this, "能量不足");
                    }
                    break;
                case R.id.oneExchangeTv:
                    exChangeType = 3;
                    if (energiesNum >= 10000) {
                        getEnergyConvert(10000);
                    } else {
                        ToastUtil.show(ExchangeActivity.this, "能量不足");
                    }
                    break;
                case R.id.tenExchangeTv:
                    exChangeType = 4;
                    if (energiesNum >= 100000) {
                        getEnergyConvert(100000);
                    } else {
                        ToastUtil.show(ExchangeActivity.this, "能量不足");
                    }
                    break;
                case R.id.backExchange:
                    finish();
                default:
                    break;
            }
        }
    };
}
