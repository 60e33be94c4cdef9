/*
 * Shows a bonus-claim screen: it places a full-width header image behind the inflated layout,
 * fills the labels from the launching intent's extras, and gates one of two claim buttons behind a
 * timer widget. A click on either button goes to doGetBonus, which for ordinary step bonuses posts
 * a claim request and then, for every bonus type, opens MyBonusActivity and a splash screen and
 * closes this one. initData sets the shared fields bonusType and locate, which doGetBonus and
 * goToGetBonus read later. initView must call setView before initData, because initData writes
 * into tvStepCount, which setView looks up.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.TimeButton;
import com.evnoto.stepenergy.app.utils.TimeButtonV2;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;
import com.evnoto.stepenergy.model.AppModel;

import java.util.Hashtable;

public class ReceiveBonusActivity extends BaseActivity {

    private TextView tvStepCount;
    private TextView tvRealSteps;
    private RelativeLayout linquLayout;
    private TextView tvReceiving;
    private int steps;
    private int realSteps;
    /**
     * Holds -1 when no "locate" extra was read, and goToGetBonus forwards it only when it differs
     * from -1.
     */
    private int locate = -1;
    /**
     * Starts as an empty string rather than null, because a Java switch on a null String throws
     * NullPointerException; the empty value falls into the default branch.
     */
    private String bonusType = "";
    private LinearLayout linquLayout_v2;
    private TextView tv_receiving_v2;
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setCardBackgroundColor(Color.TRANSPARENT);
        TextView title = titleBar.findViewById(R.id.back);
        title.setTextColor(Color.WHITE);
        title.setText(R.string.lingqu_jiangjin);
        // Index 0 is the left compound drawable. mutate() keeps the white tint from spreading to
        // other views that share the same drawable state.
        Drawable drawable = title.getCompoundDrawables()[0].mutate();
        DrawableCompat.setTint(drawable, Color.WHITE);
        title.setCompoundDrawables(drawable, null, null, null);

    }

    @Override
    public int getLayoutres() {
        return R.layout.lingjiangjin;
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void initView(View root) {
        // setView must run first so that the TextViews initData fills are already looked up.
        setView();
        initData();
        setAdRecord();
        geetestInit();
        ADUtil gromoreADUtil = new ADUtil();
        ViewGroup adViewContainer = findViewById(R.id.so_go_ad_View);
        gromoreADUtil.loadAd(adViewContainer, this,LooperAdBuild.getSoGoImage("2812","quanxiang_app_3"));
    }

    private void setView() {
        ImageView imageView = new ImageView(this);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The cast assumes red_round is a bitmap resource, because a different drawable type would
        // throw ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.red_round);
        // Scales the height to keep the image's aspect ratio at full screen width, for example
        // 1080 * 400 / 750 = 576 for a 750x400 image; multiplying before dividing avoids losing
        // precision in integer division.
        int height = screenWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        FrameLayout content = findViewById(android.R.id.content);
        // The layout is detached and re-added after the image, because FrameLayout draws children
        // in order, so the image sits behind the original content.
        View oldView = content.getChildAt(0);
        content.removeView(oldView);
        content.addView(imageView, screenWidth, height);
        imageView.setImageDrawable(drawable);
        content.addView(oldView);
        tvStepCount = findViewById(R.id.tv_stepCount);
        tvRealSteps = findViewById(R.id.tv_realSteps);
        linquLayout = findViewById(R.id.linquLayout);
        tvReceiving = findViewById(R.id.tv_receiving);
        tv_receiving_v2 = findViewById(R.id.tv_receiving_v2);
        linquLayout_v2 = findViewById(R.id.linquLayout_v2);

        // The button starts disabled; in the video-jump branch only the TimeButtonV2 onFinish
        // callback enables it, while in the other branch this layout is hidden and linquLayout_v2
        // stays clickable.
        linquLayout.setEnabled(false);
        if(RuntimeHelper.isVideoJump){
            linquLayout.setVisibility(View.VISIBLE);
            linquLayout_v2.setVisibility(View.GONE);
            //加载 按钮
            TimeButtonV2 timeButtonV2 = new TimeButtonV2(tvReceiving, 5, new TimeButtonV2.OnFinishListener() {
                @Override
                public void onFinish() {
                    linquLayout.setBackgroundResource(R.mipmap.lingquyongjin_commit_bg);
                    linquLayout.setEnabled(true);
                }
            });
            timeButtonV2.start();
        }else{
            linquLayout.setVisibility(View.GONE);
            linquLayout_v2.setVisibility(View.VISIBLE);
            TimeButton timeButton = new TimeButton(tv_receiving_v2);
            timeButton.start();
        }

         // Both layouts share one listener, and only the one made visible above can be tapped.
         ViewUtil.setListener(clickListener,linquLayout_v2);
         ViewUtil.setListener(clickListener,linquLayout);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without a "bonus_type" extra, bonusType stays empty and the step-bonus default branch
        // applies.
        if (intent.getStringExtra("bonus_type")!= null
        ){
            bonusType = intent.getStringExtra("bonus_type");
        }
        switch (bonusType){
            case "encourage_video_bonus":

                // locate is read only for the video bonus type and stays -1 otherwise.
                locate = intent.getIntExtra("locate",-1);
                tvStepCount.setText(getString(R.string.encourage_bonus));
            break;

            default:
                 // Missing "steps" or "realSteps" extras fall back to 0, so the labels show 0
                 // rather than failing.
                 steps = intent.getIntExtra("steps", 0);
                  realSteps = intent.getIntExtra("realSteps", 0);
                tvStepCount.setText(steps + "步奖励");
                tvRealSteps.setText(getResources().getString(R.string.shiji_bushu, String.valueOf(realSteps)));

        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both claim buttons lead to the same action.
            switch (v.getId()){
                case R.id.linquLayout:
                case R.id.linquLayout_v2:
                    doGetBonus();
                    break;

            }
        }
    };

    @Override
    public String getPosId() {
        return "4000797120545447";
    }

    @Override
    public String getPosName(){
        return "bonus";
    }


    /**
     * goToGetBonus runs straight after the switch in the same call, without waiting for any
     * request result, and it runs for every bonus type.
     */
    public void doGetBonus() {
        switch (bonusType){
            case "encourage_video_bonus":

                break;

            default:
                //处理结余步数
                Hashtable<String, Object> parameters = new Hashtable<>();
                parameters.put("account_id", AppModel.getAppModel().getAccountId());
                parameters.put("bonus_type", "bonus");
                // step_level comes from the process-wide RuntimeHelper.doPostStep value, not from
                // the steps extra read in initData.
                parameters.put("step_level", RuntimeHelper.doPostStep);
                RequestUtil.postToJson(this, 1912, "get_today_bonus", parameters);

                break;

        }
        goToGetBonus();
    }

    /**
     * Builds a GET request keyed by account id and the given locate value, tagged with
     * Constants.RequestId.GET_AWARD_BONUS so the base class can tell its response apart.
     */
    private void getAwardBonus(int locate){
        Hashtable<String, Object> parameters = new Hashtable<>();
        parameters.put("account_id", AppModel.getAppModel().getAccountId());
        parameters.put("locate", locate);
        RequestUtil.get(this, Constants.RequestId.GET_AWARD_BONUS, "get_award_bonus", parameters);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    private void goToGetBonus() {
        // group_id uses -1 to mean absent, so a real value of -1 would not be forwarded to
        // MyBonusActivity.
        int groupId = getIntent().getIntExtra("group_id", -1);
        Intent intent = new Intent(this, MyBonusActivity.class);
        if (groupId != -1) {
            intent.putExtra("group_id", groupId);
        }
        if (locate != -1){
            intent.putExtra("locate",locate);
        }
        if (!TextUtils.isEmpty(bonusType)){
            intent.putExtra("bonus_type",bonusType);
        }
        startActivity(intent);
        // The splash is started after MyBonusActivity, and finish() then removes this screen so
        // Back does not return to the claim button.
        SplashManagerUtil.startSplashActivity(this, false, true,"b5f217a4bce1bb");
        finish();
    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public String getTTAdId() {
        return "938959290";
    }

    @Override
    public String getTopOnId1() {
        return "b5f26c1b34bb04";
    }
}
