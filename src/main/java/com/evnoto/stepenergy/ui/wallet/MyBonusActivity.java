/*
 * Shows and claims a bonus. The claim is either a step bonus, a friend bonus, or an
 * encourage-video award, chosen by the bonus_type intent extra and FortuneApplication.walkModel.
 * initView lays out the screen, then initData reads the extras and sends a first request: the
 * award amount, today's step bonus or the friend bonus. Responses come back through
 * onResponseSuccess and onResponseError, keyed by request code, and are mostly reported in hint
 * dialogs. Clicking or dismissing a hint goes through hintDialogFunction with that dialog's code,
 * which either starts the captcha or leaves the screen. The captcha result comes back in
 * onPostGt3result, and isStepModel decides which claim request is sent.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.TimeButton;
import com.evnoto.stepenergy.app.utils.TimeButtonV2;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.BaseData;
import com.evnoto.stepenergy.model.FriendBonusModel;
import com.evnoto.stepenergy.model.GT3Model;
import com.evnoto.stepenergy.model.GainBonusModel;
import com.evnoto.stepenergy.model.MyBonusModel;
import com.evnoto.stepenergy.ui.customView.dialog.ConfirmBonusDialog;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.step.WalkFortuneActivityV2New;

import java.text.DecimalFormat;
import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 我的
 */
public class MyBonusActivity extends BaseActivity implements View.OnClickListener {

    TextView get_money;
    TextView get_money_v2;
    TextView tv_today_money;
    TextView tv_money;
    TextView tvTips;
    ConfirmBonusDialog confirmBonusDialog;
    /**
     * Formats amounts with exactly two decimals, so 1.5 becomes "1.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Filled by the TODAY_BONUS response; showConfirmBonusDialog reads it without a null check, so
     * it must be loaded before that dialog is built.
     */
    MyBonusModel myBonusModel;
    /**
     * Filled by the GET_AWARD_BONUS response; onClick checks it and its data for null before
     * showing the amount.
     */
    MyBonusModel awardBonusModel;
    /**
     * -1 means no group_id extra was passed. Then group_id is left out of the friend request, and
     * closing the friend result dialog goes to the main screen instead of finishing
     * WalkFortuneActivityV2New.
     */
    int groupID = -1;
    /**
     * Sent as-is with both award requests; -1 when the intent has no locate extra.
     */
    int locate = -1;
    private LinearLayout linquLayout_v2;
    private RelativeLayout linquLayout;
    private LinearLayout moneyLayout;
    private ImageView ivVideoBtn;
    /**
     * Stays empty when the extra is absent, so initData and onClick take their default step or
     * friend branch.
     */
    private String bonusType = "";

    @Override
    protected void onDestroy() {
        // Paired with the registration in initView so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initView(View view) {
        try {
            // Any exception from registering, for example one EventBus raises for a subscriber
            // that is already registered, is swallowed so the view setup below still runs.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        setView();
        // Runs after setView because the response handlers write into the TextViews found there.
        initData();
        geetestInit();
    }

    @Override
    public int getLayoutres() {
        return R.layout.wodejiangjin;
    }

    private void setView() {
        // Puts a full-width background image under the inflated layout by rebuilding the content
        // frame's children.
        ImageView imageView = new ImageView(this);
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // The cast needs green_round to be a bitmap resource; any other drawable type throws here.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.green_round);
        // Keeps the image's aspect ratio at full screen width. For example, a 1080 px screen and a
        // 750x400 drawable give 1080*400/750 = 576 px; multiplying before dividing avoids losing
        // the fraction early.
        int screenHeight = (screenWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
        FrameLayout content = findViewById(android.R.id.content);
        View realContentView = content.getChildAt(0);
        // The layout is removed and added back after the image, so the image becomes the first
        // child and is drawn underneath it.
        content.removeView(realContentView);//首先移除原来的内容
        content.addView(imageView, screenWidth, screenHeight);
        imageView.setImageDrawable(drawable);
        content.addView(realContentView);
        get_money = findViewById(R.id.get_money);
        get_money_v2 = findViewById(R.id.get_money_v2);
        tv_money = findViewById(R.id.tv_money);
        tvTips = findViewById(R.id.tvTips);
        tv_today_money = findViewById(R.id.tv_today_money);
        linquLayout = findViewById(R.id.linquLayout);
        linquLayout_v2 = findViewById(R.id.linquLayout_v2);
        moneyLayout = findViewById(R.id.moneyLayout);
        ivVideoBtn = findViewById(R.id.ivVideoBtn);

        linquLayout.setBackgroundResource(R.mipmap.lingquyongjin_bg);
        get_money.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.VISIBLE);
        ivVideoBtn.setVisibility(View.GONE);
        tv_money.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);

        // get_money gets a listener, but onClick acts only on ivVideoBtn and get_money_v2, so a
        // tap on get_money reaches the default branch and does nothing.
        get_money.setOnClickListener(this);
        ivVideoBtn.setOnClickListener(this);
        get_money_v2.setOnClickListener(this);
        // The video button stays disabled until the TimeButtonV2 finish callback enables it, so
        // onClick cannot run for it earlier.
        ivVideoBtn.setEnabled(false);

        if (RuntimeHelper.isVideoJump) {
            linquLayout.setVisibility(View.VISIBLE);
            linquLayout_v2.setVisibility(View.GONE);
            // The callback swaps the background and reveals the amount, tips and video button.
            new TimeButtonV2(get_money, 5L, new TimeButtonV2.OnFinishListener() {
                @Override
                public void onFinish() {
                    linquLayout.setBackgroundResource(R.mipmap.wode_video_bg);
                    ivVideoBtn.setVisibility(View.VISIBLE);
                    moneyLayout.setVisibility(View.VISIBLE);
                    tv_money.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                    ivVideoBtn.setEnabled(true);
                }
            }).start();
        } else {
            // Without isVideoJump only the second layout is visible, and its get_money_v2 button
            // is the one that claims.
            linquLayout.setVisibility(View.GONE);
            linquLayout_v2.setVisibility(View.VISIBLE);
            new TimeButton(get_money_v2).start();
        }
    }

    @Override
    public String getTAdNativeUnifiedId() {
        return "YOUR_NATIVE_UNIFIED_ID";
    }

    @Override
    public String getTAdNativeUnifiedHintId() {
        return "YOUR_NATIVE_UNIFIED_HINT_ID";
    }

    @Override
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }

    @Override
    public String getPosId() {
        return "YOUR_POS_ID";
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
    public String getPosName() {
        return "gain_bonus";
    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void initData() {
        setLoading(true);
        Intent intent = getIntent();
        groupID = intent.getIntExtra("group_id", -1);
        // The extra is read twice. A null value keeps the "" default, and switching on a null
        // String would throw.
        if (getIntent().getStringExtra("bonus_type") != null) {
            bonusType = getIntent().getStringExtra("bonus_type");
        }
        locate = getIntent().getIntExtra("locate",-1);
        // Only "encourage_video_bonus" loads the award amount; any other value, including "",
        // loads the step or friend bonus preview.
        switch (bonusType) {
            case "encourage_video_bonus":
                getAwardBonus();
                break;
            default:
                getStepBonusShow();
                break;
        }
    }

    private void getAwardBonus() {
        Hashtable<String, Object> params = new Hashtable<>();
        // The numeric values go in unconverted here, while the captcha branch of gainAwardBonus
        // sends them as strings.
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("locate", locate);
        RequestUtil.get(this, Constants.RequestId.GET_AWARD_BONUS, "get_award_bonus", params);
    }

    private void gainAwardBonus(GT3Model model) {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        // A non-zero geetestCode adds the three captcha fields from the model. In the else branch
        // the model is never read, so null is accepted there.
        if (RuntimeHelper.geetestCode != 0) {//初始化成功，才走验证码
            hashtable.put("account_id", AppModel.getAppModel().getAccountId() + "");
            hashtable.put("geetest_challenge", model.geetest_challenge);
            hashtable.put("geetest_seccode", model.geetest_seccode);
            hashtable.put("geetest_validate", model.geetest_validate);
            hashtable.put("locate", locate + "");
        } else {//初始化失败，直接提交
            hashtable.put("account_id", AppModel.getAppModel().getAccountId());
            hashtable.put("locate", locate);
        }
        RequestUtil.postParams(this, Constants.RequestId.GAIN_AWARD_BONUS, "gain_award_bonus", hashtable);
    }

    boolean gainBonusIng = false;

    /**
     * Shared by the preview and the real claim. Every request is posted with code 1912, so each
     * success ends in the 1912 "success" hint and each failure in the 1912 error hint.
     */
    private void doGetBonus(boolean is_preview, GT3Model model) {
        // Blocks a second claim while one is pending. Only the getBonus and getAwardBonus failure
        // paths and the 1911 hint handler clear the flag.
        if (gainBonusIng) {
            return;
        }
        gainBonusIng = true;
        Hashtable<String, Object> params = new Hashtable<>();
        // The preview branch sends preview=1 and ignores the model, which is why callers pass
        // null.
        if (is_preview) {
            params.put("account_id", AppModel.getAppModel().getAccountId());
            params.put("bonus_type", "bonus");
            params.put("preview", 1);
        } else if (RuntimeHelper.geetestCode != 0) {//初始化成功，才走验证码
            params.put("account_id", AppModel.getAppModel().getAccountId() + "");
            params.put("bonus_type", "bonus");
            params.put("geetest_challenge", model.geetest_challenge);
            params.put("geetest_seccode", model.geetest_seccode);
            params.put("geetest_validate", model.geetest_validate);
        } else {//初始化失败，直接提交
            params.put("account_id", AppModel.getAppModel().getAccountId() + "");
            params.put("bonus_type", "bonus");
        }
        // Added on every branch, so the claim always reports the current step level.
        params.put("step_level", RuntimeHelper.doPostStep);
        RequestUtil.postToJson(this, 1912, "gain_bonus", params);
    }

    private void doGetFriendBonus() {
        Hashtable<String, Object> params = new Hashtable<>();
        // group_id is sent only when the intent carried one; the two branches otherwise send the
        // same fields.
        if (groupID != -1) {
            params.put("account_id", AppModel.getAppModel().getAccountId());
            params.put("friend_id", FortuneApplication.mFriend_id);
            params.put("group_id", groupID);
        } else {
            params.put("account_id", AppModel.getAppModel().getAccountId());
            params.put("friend_id", FortuneApplication.mFriend_id);
        }
        RequestUtil.postToJson(this, Constants.RequestId.grab_friend_bonus, "grab_friend_bonus", params);

    }

    @Override
    public void doFirstRequest() {
    }

    private void gt3GeetestSuccess() {
        // The captcha dialog is touched on the UI thread because network callbacks may arrive on
        // another thread.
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


    /**
     * Set in hintDialogFunction before the captcha starts. True means the captcha result is used
     * for the step bonus claim, false for the award claim.
     */
    boolean isStepModel; //是否是步数模式

    @Override
    public void onResponseSuccess(int requestCode, byte[] val, Bundle bundle) {
        super.onResponseSuccess(requestCode, val, bundle);
        // Decoded with the platform default charset; the per-case handlers below parse this
        // string.
        String response = new String(val);
        switch (requestCode) {
            // Codes 1911 and 1912 close the captcha with its success animation before the claim
            // result is parsed, even if the server rejects the claim.
            case 1911:
                gt3GeetestSuccess();
                getBonus(response, 1911);
                break;
            case 1912:
                gt3GeetestSuccess();
                getBonus(response, 1912);
                break;
            case Constants.RequestId.grab_friend_bonus: //好友奖励
                getFriendBonus(response);
                break;
            case Constants.RequestId.TODAY_BONUS: {
                String json = new String(val);
                LogUtil.log(json);
                myBonusModel = GsonUtils.fromJson(json, MyBonusModel.class);
                // A failed parse or missing data leaves the labels unchanged.
                if (myBonusModel == null || myBonusModel.getData() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_today_money.setText(getResources().getString(R.string.huode_jiangjin, myBonusModel.getData().getToday_total()));
                        tv_money.setText(myBonusModel.getData().getMoney());
                    }
                });
                break;
            }
            case Constants.RequestId.cal_gain_bonus: {
                String json = new String(val);
                LogUtil.log(json);
                FriendBonusModel friendBonusModel = GsonUtils.fromJson(json, FriendBonusModel.class);
                if (friendBonusModel == null || friendBonusModel.getData() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_today_money.setText(getResources().getString(R.string.huode_jiangjin, friendBonusModel.getData().getToday_total()));
                        tv_money.setText(friendBonusModel.getData().getMoney());
                    }
                });
                break;
            }
            case Constants.RequestId.GET_AWARD_BONUS:
                // The amount is shown only when the parse succeeds; otherwise the label keeps its
                // previous text.
                awardBonusModel = GsonUtils.fromJson(new String(val), MyBonusModel.class);
                if (awardBonusModel != null && awardBonusModel.getData() != null) {
                    tv_money.setText(awardBonusModel.getData().getMoney());
                }
                break;
            case Constants.RequestId.GAIN_AWARD_BONUS:
                getAwardBonus(response);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResponseError(int requestCode, int code, String response, Bundle bundle) {
        switch (requestCode) {
            case Constants.RequestId.TODAY_BONUS:
                // A failed today-bonus load shows the same 1912 error hint as a failed claim, so
                // dismissing it returns to the main screen.
                getGainBonusOnResponseError(response);
                break;
            case 1911:
                gt3GeetestFailed();
                getGainBonusOnResponseError(response);
                break;
            case 1912:
                gt3GeetestFailed();
                getGainBonusOnResponseError(response);
                break;
            case Constants.RequestId.grab_friend_bonus:
                getFriendBonusError(response);
                break;
            case Constants.RequestId.GAIN_AWARD_BONUS:
                getGainBonusOnResponseError(response);
                break;
            // Errors from cal_gain_bonus and GET_AWARD_BONUS reach this branch and show nothing.
            default:
                break;

        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Colour 0 is fully transparent, so the background image shows through the title bar.
        titleBar.setCardBackgroundColor(0);
        TextView back = titleBar.findViewById(R.id.back);
        back.setTextColor(0xFFFFFFFF);
        if (FortuneApplication.walkModel) {
            back.setText(R.string.wode_jiangjin);
        } else {
            back.setText("好友奖励");
        }
        // Index 0 is the left drawable; it must exist or this line throws. mutate() keeps the
        // white tint from spreading to other views that share the drawable.
        Drawable leftDrawable = back.getCompoundDrawables()[0].mutate();
        DrawableCompat.setTint(leftDrawable, 0xFFFFFFFF);
        back.setCompoundDrawables(leftDrawable, null, null, null);
    }


    @Override
    public void onPostGt3result(String gt3JsonResult) {
        // Must match the check in doGetBonus and gainAwardBonus. When the captcha did not
        // initialise, the JSON is not parsed and the claim is sent without captcha fields.
        if (RuntimeHelper.geetestCode != 0) {//初始化成功，才走验证码
            GT3Model model = GsonUtils.fromJson(gt3JsonResult, GT3Model.class);
            if (isStepModel) {
                doGetBonus(false, model);
            } else {
                gainAwardBonus(model);
            }
        } else {//初始化失败，直接提交
            // With no real captcha, its dialog is closed right away so the claim can continue.
            gt3GeetestSuccess();
            if (isStepModel) {
                doGetBonus(false, null);
            } else {
                gainAwardBonus(null);
            }
        }
    }

    private void showConfirmBonusDialog(double money) {
        // When doubling is allowed, the amount is shown as half times two; for example, money 3.0
        // gives "1.50 g X 2", otherwise "3.00 g ".
        String spannedText = myBonusModel.getData().isCan_double()
                ? df.format(money / 2) + " g X 2" : df.format(money) + " g ";
        confirmBonusDialog = ConfirmBonusDialog.newInstance(spannedText, "");
        confirmBonusDialog.show(getFragmentManager(), "bonus");
        confirmBonusDialog.setOnBtnClickListener(new ConfirmBonusDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) throws Exception {
                // The confirm button sends the preview request, not the final claim.
                doGetBonus(true, null);
            }

            @Override
            public void onCreate() {
            }
        });
    }

    @Override
    public void hintDialogOnBtnClick(int requestCode) {
        // Clicking and dismissing a hint take the same path, so closing the dialog any way still
        // moves on.
        hintDialogFunction(requestCode);
    }

    @Override
    public void hintDialogDismiss(int requestCode) {
        hintDialogFunction(requestCode);
    }

    private void hintDialogFunction(int requestCode) {
        switch (requestCode) {
            case 1911:
                // The 1911 hint follows a successful step result. Closing it clears the in-flight
                // flag and starts the captcha for the real gain_bonus claim.
                gainBonusIng = false;
                isStepModel = true;
                mAction = "gain_bonus";
                startGt3();
                break;
            case 1912:
                // Code 1912 ends the claim flow, whether it succeeded or failed: it opens the main
                // screen, shows a splash and closes this one.
                UIManager.turnToAct(MyBonusActivity.this, MainActivityV2.class);
                SplashManagerUtil.startSplashActivity(this,false,true,"YOUR_SPLASH_PLACEMENT_ID");
                finish();
                break;
            case 32:
                // Code 32 closes the friend flow: it returns to the main screen when no group was
                // given, otherwise it finishes the step screen under this one.
                if (groupID == -1) {
                    UIManager.turnToAct(MyBonusActivity.this, MainActivityV2.class);
                } else {
                    ActivityUtils.finishActivity(WalkFortuneActivityV2New.class);
                }
                finish();
                break;
            case 1092:
                UIManager.turnToAct(MyBonusActivity.this, MainActivityV2.class);
                SplashManagerUtil.startSplashActivity(this,false,true,"YOUR_SPLASH_PLACEMENT_ID");
                finish();
                break;
            case 4:
                break;
            case 5:
                // Code 5 comes from the award amount hint in onClick. Closing it starts the
                // captcha for gain_award_bonus, whose result onPostGt3result routes to
                // gainAwardBonus.
                isStepModel = false;
                mAction = "gain_award_bonus";
                startGt3();
            default:
                break;
        }
    }

    private void getFriendBonus(String response) {
        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
        if (baseData == null) {
            return;
        }
        // Only error_code 1 counts as failure; any other value shows the success hint.
        if (baseData.getError_code() == 1) {
            getFriendBonusError(baseData.getMessage());
        } else {
            showHintDialog("成功领取", 32, "YOUR_HINT_PLACEMENT_ID");
        }
    }

    private void getGainBonusOnResponseError(String response) {
        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
        // An unparseable error body shows no dialog at all.
        if (baseData == null) {
            return;
        }
        getBonusError(baseData.getMessage());
    }

    private void getFriendBonusError(String message) {
        if (StringUtils.isNotNull(message)) {
            // The server message is preferred, with a fixed fallback text. Code 32 makes the
            // dialog close the screen either way.
            showHintDialog(message, 32, "YOUR_HINT_PLACEMENT_ID");
        } else {
            showHintDialog("偷取失败", 32, "YOUR_HINT_PLACEMENT_ID");
        }
    }

    private void getBonus(String response, int requestCode) {
        GainBonusModel gainBonusModel = GsonUtils.fromJson(response, GainBonusModel.class);
        // A null parse only clears the in-flight flag and shows nothing, so the user can tap claim
        // again.
        if (gainBonusModel == null) {
            gainBonusIng = false;
            return;
        }
        if (gainBonusModel.getError_code() == 1) {
            gainBonusIng = false;
            getBonusError(gainBonusModel.getMessage());
        } else {
            // 1911 shows the amount hint, which leads on to the captcha; 1912 shows the final
            // success hint, which leaves the screen.
            switch (requestCode) {
                case 1911:
                    showGainBonusHintDialog(gainBonusModel, 1911);
                    break;
                case 1912:
                    showHintDialog("", "恭喜领取成功", null, 1912, "YOUR_HINT_PLACEMENT_ID");
                    break;
                default:
                    break;
            }

        }
    }

    private void getAwardBonus(String response) {
        // Same checks as getBonus, but any success leads straight to the 1912 final hint.
        GainBonusModel gainBonusModel = GsonUtils.fromJson(response, GainBonusModel.class);
        if (gainBonusModel == null) {
            gainBonusIng = false;
            return;
        }
        if (gainBonusModel.getError_code() == 1) {
            gainBonusIng = false;
            getBonusError(gainBonusModel.getMessage());
        } else {
            showHintDialog("", "恭喜领取成功", null, 1912, "YOUR_HINT_PLACEMENT_ID");
        }
    }

    private void getBonusError(String message) {
        if (StringUtils.isNotNull(message)) {
            // Code 1912 means that closing this error dialog also leaves the screen.
            showHintDialog(message, 1912, "YOUR_HINT_PLACEMENT_ID");
        } else {
            showHintDialog("领取失败", 1912, "YOUR_HINT_PLACEMENT_ID");
        }
    }

    public void showGainBonusHintDialog(GainBonusModel model, int requestCode) {
        String title = getString(R.string.title_step_gain_bonus);
        // Requires getData() to be non-null; the amount is joined with the currency string, for
        // example "0.30" plus that string.
        String content = model.getData().getMoney() + getString(R.string.yuan);
        showHintDialog(model.getMessage(), title, content, requestCode, "YOUR_GAIN_HINT_PLACEMENT_ID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivVideoBtn:
            case R.id.get_money_v2: {
                switch (bonusType) {
                    case "encourage_video_bonus":
                        // The amount is added only once GET_AWARD_BONUS has loaded; otherwise the
                        // hint shows just the fixed text.
                        String content = getString(R.string.encourage_bonus) +
                                (awardBonusModel != null && awardBonusModel.getData() != null ? awardBonusModel.getData().getMoney() + getString(R.string.yuan) : "");
                        showHintDialog(content, 5, "YOUR_GAIN_HINT_PLACEMENT_ID");
                        break;
                    default:
                        doGetStepBonus();
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    private void getStepBonusShow() {
        // walkModel decides between the user's own step bonus (TODAY_BONUS) and a friend's bonus
        // (cal_gain_bonus), and onResponseSuccess fills the same labels for both.
        if (FortuneApplication.walkModel) {
            Hashtable<String, Object> params = new Hashtable<>();
            params.put("account_id", AppModel.getAppModel().getAccountId());
            params.put("bonus_type", "bonus");
            params.put("step_level", RuntimeHelper.doPostStep);
            RequestUtil.postToJson(this, Constants.RequestId.TODAY_BONUS, "get_today_bonus", params);
        } else {
            Hashtable<String, Object> params = new Hashtable<>();
            params.put("account_id", AppModel.getAppModel().getAccountId());
            params.put("friend_id", FortuneApplication.mFriend_id);
            RequestUtil.postToJson(this, Constants.RequestId.cal_gain_bonus, "cal_gain_bonus", params);
        }
    }

    private void doGetStepBonus() {
        // Uses the same walkModel switch as getStepBonusShow, so the claim matches the preview
        // already shown.
        if (FortuneApplication.walkModel) {
            doGetBonus(true, null);
        } else {
            doGetFriendBonus();
        }
    }

}
