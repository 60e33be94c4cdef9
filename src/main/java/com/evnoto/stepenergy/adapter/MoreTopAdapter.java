/*
 * Binds MoreModel.DataBean rows so that adapter position 0 shows a header with today's money and
 * every later position shows a titled card with a thumbnail and a click action chosen by
 * item.type. Clicks hand off to the hosting MainActivityV2, or start CheckInActivity together with
 * a splash ad. The class also keeps helpers that work beside the binding: a per-day counter in
 * shared preferences keyed by a date string, a WeChat mini-program launcher, an IMEI reader and a
 * dismiss call for an ad dialog.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.adsuyi.MySmartRefreshLayout;
import com.evnoto.stepenergy.app.adsuyi.NativeAdAdapter;
import com.evnoto.stepenergy.app.utils.AdMobileDlAdDialog;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.step.CheckInActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class MoreTopAdapter extends BaseQuickAdapter<MoreModel.DataBean, BaseViewHolder> {
    MainActivityV2 mActivity;
    private NativeAdAdapter nativeAdAdapter;

    private MySmartRefreshLayout refreshLayout;
    AdMobileDlAdDialog adMobileDlAdDialog;

    public MoreTopAdapter(int layoutResId, MainActivityV2 mActivity) {
        super(layoutResId);
        this.mActivity = mActivity;
    }
    String mid="1240";
    String token = "YOUR_TOKEN";
    /**
     * ch is placed in the query of the default mini-program path built in postWxApp.
     */
    String ch="gd348";
    Date date = new Date();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
    /**
     * The date key is formatted once, in yyyy-MM-dd form, when the adapter is built. canClick
     * therefore keeps counting against that day's key for the whole life of this instance.
     */
    String curDateStr = df.format(date.getTime());
    @Override
    protected void convert(BaseViewHolder helper, final MoreModel.DataBean item) {
        RelativeLayout topLayout = helper.getView(R.id.topLayout);
        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
        try {
            if (helper.getAdapterPosition() == 0) {
                topLayout.setVisibility(View.VISIBLE);
                itemLayout.setVisibility(View.GONE);
                // Only a positive todayMoney shows the amount; zero or a negative value hides the
                // whole money layout.
                if (item.todayMoney > 0) {
                    helper.setVisible(R.id.moneyLayout, true);
                    helper.setText(R.id.tv_top_money, "" + item.todayMoney);
                } else {
                    helper.setVisible(R.id.moneyLayout, false);
                }
            } else {
                topLayout.setVisibility(View.GONE);
                itemLayout.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title, StringUtils.judgeString(item.title));

                if (item.todayMoney > 0) {
                    helper.setVisible(R.id.tv_money, true);
                    helper.setText(R.id.tv_money, "" + item.todayMoney);
                } else {
                    helper.setVisible(R.id.tv_money, false);
                }
                ImageView imageView = helper.getView(R.id.ivImg);
                TextView unClickView = helper.getView(R.id.tvUnClick);
                if (StringUtils.isNotNull(item.thumb))
                    Glide.with(mContext).load(item.thumb).into(imageView);
                // The listener is replaced on every bind and captures this row's item, so a
                // recycled holder never acts on an earlier row's data.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 11 and 12 both go to the walk screen; any type outside 10 to 13
                        // does nothing on click.
                        if (item.type == 10) {
                            Intent intent = new Intent();
                            intent.setClass(Objects.requireNonNull(mContext), CheckInActivity.class);
                            mContext.startActivity(intent);
                            SplashManagerUtil.startSplashActivity(mActivity, false, true, "YOUR_SPLASH_AD_POS_ID");
                        } else if (item.type == 11) {    //走路赚收入
                            mActivity.getHomeJumpWalk();
                        } else if (item.type == 12) {     //运动赚收入
                            mActivity.getHomeJumpWalk();
                        } else if (item.type == 13) {    //跳转
                            mActivity.gotoHomeGroup();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
    /**
     * Allows two calls per day key and counts them in shared preferences. Example: stored 0 gives
     * true and writes 1, stored 1 gives true and writes 2, and stored 2 gives false with no write.
     */
    private boolean canClick() {
        boolean flag = false;
        int count = SharedPreferencesHelper.getInstance().init(mContext).getIntValue(curDateStr);
        if (count == 0 || count == 1) {
            flag = true;
            SharedPreferencesHelper.getInstance().init(mContext).putIntValue(curDateStr, ++count);
        }
        return flag;
    }

    /**
     * Opens the release build of a WeChat mini-program. A non-empty RuntimeHelper.chUrl is used as
     * the path as is; otherwise the path carries ch, the account id, and an sn made of the current
     * millis, "and" and the account id.
     */
    private void postWxApp() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.WX_APP_ID);
        String meituanPath = "";

        if (StringUtils.isNotNull(RuntimeHelper.chUrl)) {
            meituanPath = RuntimeHelper.chUrl;
        } else {
            meituanPath = "pages/kefu/kefu?ch=" + ch
                    + "&uid=" + AppModel.getAppModel().getAccountId()
                    + "&sn=" + System.currentTimeMillis() + "and" + AppModel.getAppModel().getAccountId();
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        //这里是原始id
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = meituanPath;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //获取IMEI值
    public String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < 21) {
                imei = tm.getDeviceId();
            } else {
                Class<?> clazz = tm.getClass();
                Method method = clazz.getMethod("getImei");
                imei = (String) method.invoke(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    /**
     * Safe to call at any time; it does nothing until a dialog has been assigned.
     */
    public void adMobileDlAdDialogDismiss() {
        if (adMobileDlAdDialog != null) {
            adMobileDlAdDialog.dismiss();
        }
    }

    /**
     * Shared static settings for native ads, read through the class rather than per instance.
     */
    public static final String NATIVE_AD_POS_ID = "YOUR_NATIVE_AD_POS_ID";
    public static int NATIVE_AD_COUNT = 2;

    public static boolean NATIVE_AD_PLAY_WITH_MUTE = true;
    public static String NATIVE_AD_SCENE_ID = "";
    public static String NATIVE_AD_ONLY_SUPPORT_PLATFORM;

}
