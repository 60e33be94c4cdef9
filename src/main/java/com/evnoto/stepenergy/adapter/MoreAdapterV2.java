/*
 * Binds each row of a task list from a MoreModel.DataBean: title, an optional daily amount, a
 * thumbnail, and a task button whose state depends on the task's numeric type, its award count
 * against its limit and, for some types, a cooldown counted from a timestamp kept in
 * SharedPreferences. Tapping a row's tvUnClick view either hands the item to the
 * MoreBtnClickListener or, when isBtnClick is set, runs taskClick. taskClick dispatches on the
 * type to reward videos, web pages, ad SDKs, a WeChat mini program or a permission flow. Bonus
 * requests go out through RequestUtil.postJson with the HttpImp given to the constructor. A
 * Handler limits an error toast to one per 15 seconds.
 */
package com.evnoto.stepenergy.adapter;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adutils.AdUtils;
import com.evnoto.stepenergy.app.adsuyi.MySmartRefreshLayout;
import com.evnoto.stepenergy.app.adsuyi.NativeAdAdapter;
import com.evnoto.stepenergy.app.http.HttpImp;
import com.evnoto.stepenergy.app.utils.AdMobileDlAdDialog;
import com.evnoto.stepenergy.app.utils.ClickUtil;
import com.evnoto.stepenergy.app.utils.EncourageVideoUtil;
import com.evnoto.stepenergy.app.utils.KsEncourageVideoUtil;
import com.evnoto.stepenergy.app.utils.LooperKsRewardADUtil;
import com.evnoto.stepenergy.app.utils.LooperRewardADUtil;
import com.evnoto.stepenergy.app.utils.LooperSigmobRewardADUtil;
import com.evnoto.stepenergy.app.utils.MoreBtnClickListener;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.TimeMoreButton;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.app.utils.VideoListener;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.looperAd.LooperAd;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.ui.customView.dialog.TextDialog;
import com.evnoto.stepenergy.ui.main.InvitedActivity;
import com.evnoto.stepenergy.ui.main.WebActivity;
import com.evnoto.stepenergy.ui.main.WebMoreSDKActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.oneway.export.Ad.OWRewardedAd;

/**
 * Adapter for the task list; row views come from the layout id passed to either constructor, and
 * binding happens in convert for each visible row.
 */
public class MoreAdapterV2 extends BaseQuickAdapter<MoreModel.DataBean, BaseViewHolder> {
    public static int NATIVE_AD_COUNT = 2;
    public static String NATIVE_AD_ONLY_SUPPORT_PLATFORM;
    public static boolean NATIVE_AD_PLAY_WITH_MUTE = true;
    public static final String NATIVE_AD_POS_ID = "YOUR_NATIVE_AD_POS_ID";
    public static String NATIVE_AD_SCENE_ID = "";
    HttpImp httpImp;
    MoreBtnClickListener moreBtnClickListener;
    AdMobileDlAdDialog adMobileDlAdDialog;
    private NativeAdAdapter nativeAdAdapter;
    private MySmartRefreshLayout refreshLayout;
    VideoListener listener;
    /**
     * Channel value put into the mini program path by postWxApp when RuntimeHelper.chUrl is empty.
     */
    String ch = "gd348";
    EncourageVideoUtil mEncourageVideoUtil = new EncourageVideoUtil();
    KsEncourageVideoUtil mKsEncourageVideoUtil = new KsEncourageVideoUtil();
    Activity mActivity;
    /**
     * Chooses what a row tap does: true runs taskClick directly, false passes the item to
     * moreBtnClickListener.checking first.
     */
    public boolean isBtnClick = false;

    //防止错误提示密集
    private boolean showErrToast = true;
    /**
     * SHOW_ERR_TOAST asks for the toast; SHOW_ERR_TOAST_FLAG, sent 15 s later, re-opens the gate
     * held in showErrToast.
     */
    private final int SHOW_ERR_TOAST = 2;
    private final int SHOW_ERR_TOAST_FLAG = 3;
    /**
     * Both message codes run on the thread whose Looper this Handler was built on, so showErrToast
     * is only read and written there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ERR_TOAST:
                    // Repeated SHOW_ERR_TOAST messages inside the 15 s window are dropped, so a
                    // burst of failures shows a single toast.
                    if (showErrToast) {
                        showErrToast = false;
                        mHandler.removeMessages(SHOW_ERR_TOAST_FLAG);
                        // Removing any pending flag message first means only the newest window
                        // counts, and the gate opens exactly 15 s after the toast that closed it.
                        mHandler.sendEmptyMessageDelayed(SHOW_ERR_TOAST_FLAG, 15000);
                        ToastUtil.show(mActivity, "让手指打个盹 稍后回来~~");
                    }
                    break;
                case SHOW_ERR_TOAST_FLAG:
                    showErrToast = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Full constructor; rows bound by an adapter built this way can run tasks, post bonuses and
     * report video results to listener.
     */
    public MoreAdapterV2(int layoutResId, Activity activity,HttpImp httpImp, MoreBtnClickListener clickListener,VideoListener listener) {
        super(layoutResId);
        this.mActivity = activity;
        this.httpImp = httpImp;
        this.listener = listener;
        this.moreBtnClickListener = clickListener;
    }

    /**
     * Short constructor; httpImp, moreBtnClickListener and listener stay null, so paths that use
     * them need the full constructor.
     */
    public MoreAdapterV2(int layoutResId,Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    Date date = new Date();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
    String curDateStr = df.format(date.getTime());

    @Override
    protected void convert(BaseViewHolder helper, MoreModel.DataBean item) {
        // Any exception thrown while binding is swallowed, which leaves the row with whatever was
        // set before the failing step.
        try {
            helper.setText(R.id.tv_title, StringUtils.judgeString(item.title));
            // The amount is shown only when positive; zero or negative hides the view so a
            // recycled row does not keep an old figure.
            if (item.todayMoney > 0) {
                helper.setVisible(R.id.tv_money, true);
                // The many optional digits print the double without grouping or trailing zeros,
                // for example 1.5 becomes "+1.5g" and 2.0 becomes "+2g".
                DecimalFormat df = new DecimalFormat("###################.###########");
                double todayMoney = item.todayMoney;
                String str = df.format(todayMoney);
                helper.setText(R.id.tv_money, "+" + str + "g");
            } else {
                helper.setVisible(R.id.tv_money, false);
            }

            ImageView image = helper.getView(R.id.ivImg);
            TextView tvUnClick = helper.getView(R.id.tvUnClick);
            // With no thumbnail the ImageView is left as is, so a recycled row can still show the
            // previous item's image.
            if (StringUtils.isNotNull(item.thumb)) {
                Glide.with(mContext).load(item.thumb).into(image);
            }
            TextView gotoTask = helper.getView(R.id.gotoTask);
            // A recycled row stops the countdown it showed for its previous task.
            if (gotoTask.getTag() instanceof TimeMoreButton) {
                ((TimeMoreButton) gotoTask.getTag()).clearTimer();
                gotoTask.setText("");
            }
            // Limited types that have reached their limit show the completed background with the
            // button disabled; for example awardCount 5 and limitCount 5 lands here whatever the
            // cooldown.
            if ((item.type == 8 || item.type == 14 || item.type == 15 || item.type == 16 || item.type == 19 || item.type == 24 || item.type == 21|| item.type == 25|| item.type == 26|| item.type == 22)
                    && (item.awardCount >= item.limitCount)) {
                tvUnClick.setVisibility(View.GONE);
                gotoTask.setEnabled(false);
                gotoTask.setBackgroundResource(R.mipmap.ic_more_complete);
            } else if (item.type == 21) {
                long sec = SharedPreferencesHelper.getInstance().init(mContext).getLongValue("more_21");
               // getTimeSec5 returns the seconds left in a 300 s cooldown, or 0 once it has
               // passed.
               Long time = getTimeSec5(sec,System.currentTimeMillis());
               // Zero means the cooldown is over, so the row is tappable again and any countdown
               // text is cleared.
               if (time == 0) {
                   tvUnClick.setVisibility(View.VISIBLE);
                   gotoTask.setEnabled(true);
                   gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                   gotoTask.setText("");
               }else {
                   tvUnClick.setVisibility(View.GONE);
                   gotoTask.setEnabled(false);
                   gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_bg);
                   // The countdown runs for the remaining seconds on the button and, when it ends,
                   // restores the same tappable state as the zero branch.
                   TimeMoreButton timeButton = new TimeMoreButton(gotoTask, time, new TimeMoreButton.OnFinishListener() {
                       @Override
                       public void onFinish() {
                           tvUnClick.setVisibility(View.VISIBLE);
                           gotoTask.setEnabled(true);
                           gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                           gotoTask.setText("");
                       }
                   });
                   timeButton.start();
                   // The tag keeps the countdown so the next bind of this recycled view can stop
                   // it at the top of convert.
                   gotoTask.setTag(timeButton);
               }
            }else if (item.type == 25) {
                long sec = SharedPreferencesHelper.getInstance().init(mContext).getLongValue("more_25");
                Long time = getTimeSec5(sec,System.currentTimeMillis());
                if (time == 0) {
                    tvUnClick.setVisibility(View.VISIBLE);
                    gotoTask.setEnabled(true);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                    gotoTask.setText("");
                }else {
                    tvUnClick.setVisibility(View.GONE);
                    gotoTask.setEnabled(false);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_bg);
                    TimeMoreButton timeButton = new TimeMoreButton(gotoTask, time, new TimeMoreButton.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            tvUnClick.setVisibility(View.VISIBLE);
                            gotoTask.setEnabled(true);
                            gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                            gotoTask.setText("");
                        }
                    });
                    timeButton.start();
                    gotoTask.setTag(timeButton);
                }
            }else if (item.type == 26) {
                long sec = SharedPreferencesHelper.getInstance().init(mContext).getLongValue("more_26");
                Long time = getTimeSec5(sec,System.currentTimeMillis());
                if (time == 0) {
                    tvUnClick.setVisibility(View.VISIBLE);
                    gotoTask.setEnabled(true);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                    gotoTask.setText("");
                }else {
                    tvUnClick.setVisibility(View.GONE);
                    gotoTask.setEnabled(false);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_bg);
                    TimeMoreButton timeButton = new TimeMoreButton(gotoTask, time, new TimeMoreButton.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            tvUnClick.setVisibility(View.VISIBLE);
                            gotoTask.setEnabled(true);
                            gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                            gotoTask.setText("");
                        }
                    });
                    timeButton.start();
                    gotoTask.setTag(timeButton);
                }
            }else if (item.type == 22) {
                long sec = SharedPreferencesHelper.getInstance().init(mContext).getLongValue("more_22");
                Long time = getTimeSec5(sec,System.currentTimeMillis());
                if (time == 0) {
                    tvUnClick.setVisibility(View.VISIBLE);
                    gotoTask.setEnabled(true);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                    gotoTask.setText("");
                }else {
                    tvUnClick.setVisibility(View.GONE);
                    gotoTask.setEnabled(false);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_bg);
                    TimeMoreButton timeButton = new TimeMoreButton(gotoTask, time, new TimeMoreButton.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            tvUnClick.setVisibility(View.VISIBLE);
                            gotoTask.setEnabled(true);
                            gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                            gotoTask.setText("");
                        }
                    });
                    timeButton.start();
                    gotoTask.setTag(timeButton);
                }
            }else if (item.type == 19) {
                long sec = SharedPreferencesHelper.getInstance().init(mContext).getLongValue("more_19");
                Long time = getTimeSec8(sec,System.currentTimeMillis());
                if (time == 0) {
                    tvUnClick.setVisibility(View.VISIBLE);
                    gotoTask.setEnabled(true);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                    gotoTask.setText("");
                }else {
                    tvUnClick.setVisibility(View.GONE);
                    gotoTask.setEnabled(false);
                    gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_bg);
                    TimeMoreButton timeButton = new TimeMoreButton(gotoTask, time, new TimeMoreButton.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            tvUnClick.setVisibility(View.VISIBLE);
                            gotoTask.setEnabled(true);
                            gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
                            gotoTask.setText("");
                        }
                    });
                    timeButton.start();
                    gotoTask.setTag(timeButton);
                }
            } else {
                tvUnClick.setVisibility(View.VISIBLE);
                gotoTask.setEnabled(true);
                gotoTask.setBackgroundResource(R.mipmap.ic_mine_more_btn);
            }

            // A new listener is set on every bind so the click always refers to the item currently
            // shown in this recycled row.
            tvUnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBtnClick) {
                        taskClick(item);
                    } else {
                        moreBtnClickListener.checking(item);
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Dispatches on item.type; several types (2, 4, 6, 14) do nothing, and for most others the
     * action runs only when ClickUtil.isFastMoreClick() returns true and canClick allows it.
     */
    public void taskClick(MoreModel.DataBean item) {
        if (item.type == 1) {
            AdUtils.getInstance().openDyAd(mContext);
        } else if (item.type == 2) {
        } else if (item.type == 3) {
            UIManager.turnToAct(mContext, InvitedActivity.class);
        } else if (item.type == 4) {
        } else if (item.type == 5) {
            AdUtils.getInstance().openTooMee(mContext);
        } else if (item.type == 6) {
        } else if (item.type == 7) {
            postWxApp();
            showToast("阅读文章获取收益");
        } else if (item.type == 8) {
            // For type 8 nothing is opened here; the only effect is the "come back tomorrow" toast
            // when the limit is reached.
            if (ClickUtil.isFastMoreClick()) {
                if (!canClick(item)) {
                    showToast("明天再来领取吧");
                }
            }
        } else if (item.type == 9) {
            mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("url", mContext.getResources().getString(R.string.jingdong_url)));
        } else if (item.type == 14) {
        } else if (item.type == 15) {
            // For type 15 the result of canClick is not used, so this branch only performs the
            // check.
            if (ClickUtil.isFastMoreClick()) {
                canClick(item);
            }
        } else if (item.type == 16) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    mContext.startActivity(new Intent(mContext, WebMoreSDKActivity.class).putExtra("type", 1).putExtra("url", mContext.getResources().getString(R.string.video_sdk_url)));
                }
            }
        } else if (item.type == 17) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    // Collects device and account identifiers; each one is used both in the signed
                    // string and as a URL parameter.
                    String androidID = FortuneApplication.getAndroidID();
                    String imeiStr = getIMEI(mContext);
                    String modelStr = Build.MODEL;//手机型号
                    int user = AppModel.getAppModel().getAccountId();//api_user_id
                    String oaid = RuntimeHelper.oaid;//oaid

                    String sdkAppId = "YOUR_SDK_APP_ID";//sdk_appid
                    String api_key = "YOUR_API_KEY";//凭证
                    String sysVer = android.os.Build.VERSION.RELEASE;//sysver手机系统版本

                    // Fields are joined with '#', and an empty IMEI or OAID is skipped together
                    // with its separator, so with no IMEI the string starts
                    // androidID#model#user#...
                    StringBuffer or = new StringBuffer();
                    or.append(androidID).append("#");
                    if (StringUtils.isNotNull(imeiStr)) {
                        or.append(imeiStr).append("#");
                    }
                    or.append(replaceBlank(modelStr)).append("#")
                            .append(user).append("#")
                            .append(sdkAppId).append("#");
                    if (StringUtils.isNotNull(oaid)) {
                        or.append(oaid).append("#");
                    }
                    or.append(sysVer).append("#").append(api_key);
                    String orStr = or.toString();
                    // The joined string is Base64 encoded without line breaks and its MD5 becomes
                    // the sign parameter.
                    byte[] encode = Base64.encode(orStr.getBytes(), Base64.NO_WRAP);
                    String encodeStr = new String(encode);
                    StringBuffer urlStrBu = new StringBuffer();
                    urlStrBu.append("https://app.91taojin.com.cn/?MtId=").append(sdkAppId)
                            .append("&MtIDUser=")
                            .append(AppModel.getAppModel().getAccountId());
                    if (StringUtils.isNotNull(imeiStr)) {
                        urlStrBu.append("&IMEI=").append(imeiStr);
                    }
                    urlStrBu.append("&AndroidId=").append(androidID)
                            .append("&MobileModel=").append(replaceBlank(modelStr))
                            .append("&SysVer=").append(sysVer);
                    if (StringUtils.isNotNull(oaid)) {
                        urlStrBu.append("&OAID=").append(oaid);
                    }
                    // The signature is computed over the encoded text, so any change to field
                    // order or separators changes the sign value.
                    urlStrBu.append("&sign=").append(RuntimeHelper.md5(encodeStr));
                    String urlStr = urlStrBu.toString();
                    mContext.startActivity(new Intent(mContext, WebMoreSDKActivity.class).putExtra("type", 2).putExtra("url", urlStr));
                }
            }
        } else if (item.type == 18) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    if (mActivity != null) {
                        AdUtils.getInstance().openXSWManager(mActivity);
                    }
                }
            }
        } else if (item.type == 19) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    if (mActivity != null) {
                        // On a verified reward the bonus request is posted and "more_19" is set to
                        // now, which convert reads to start the 10 s countdown.
                        AdUtils.getInstance().doTopFlowSDK(mActivity, new AdUtils.onRewardVerify() {
                            @Override
                            public void onSuccess() {
                                getBonus("video_e2_bonus");
                                SharedPreferencesHelper.getInstance().init(mContext).putLongValue("more_19",System.currentTimeMillis());
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            }
        } else if (item.type == 20) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    AdUtils.getInstance().openXwAdSdk();
                }
            }
        } else if (item.type == 21) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    // Sets the shared flag before loading the reward video; the provider and ad id
                    // come from the rotating ad returned by LooperRewardADUtil.
                    RuntimeHelper.isVideoJump = true;
                    LooperAd rewardAd = LooperRewardADUtil.getInstance().getRewardAd();
                    mEncourageVideoUtil.loadRewardVideoAd(mActivity, rewardAd.getProvider(), rewardAd.getId(), 21, listener);
                }
            }
        } else if (item.type == 22) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    // The ad object is held by the application; when it is not ready the listener
                    // is told of failure instead of waiting for a load.
                    OWRewardedAd mRewardedAd = FortuneApplication.getInstance().getOnewayAdLoop();
                    if (mRewardedAd.isReady()) {
                        mRewardedAd.show(mActivity, "reward");
                    } else {
                        listener.fail();
                    }
                }
            }
        } else if (item.type == 23) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    initPermission();
                }
            }
        } else if (item.type == 24) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    // Marks the shared flag before opening the click dialog on the activity's
                    // fragment manager.
                    RuntimeHelper.isMoreClick = true;
                    AdUtils.getInstance().openClickDialog(mActivity.getFragmentManager());
                }
            }
        } else if (item.type == 25) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    RuntimeHelper.isVideoJump = true;
                    LooperAd rewardAd = LooperSigmobRewardADUtil.getInstance().getRewardAd();
                    mEncourageVideoUtil.loadRewardVideoAd(mActivity, rewardAd.getProvider(), rewardAd.getId(), 25, listener);
                }
            }
        }else if (item.type == 26) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    RuntimeHelper.isVideoJump = true;
                    LooperAd rewardAd = LooperKsRewardADUtil.getInstance().getRewardAd();
                    mKsEncourageVideoUtil.loadRewardVideoAd(mActivity, rewardAd.getProvider(), rewardAd.getId(), 26, listener);
                }
            }
        }else if (item.type == 27) {
            if (ClickUtil.isFastMoreClick()) {
                if (canClick(item)) {
                    AdUtils.getInstance().pceggsWallLoadAd(mActivity);
                }
            }
        }
    }

    /**
     * Posts a gain_common_bonus request with request code 21 and the given bonus type for the
     * current account.
     */
    private void getBonus(String bonusType) {
        Hashtable<String, Object> jsonMap = new Hashtable<String, Object>();
        jsonMap.put("account_id", AppModel.getAppModel().getAccountId());
        jsonMap.put("bonus_type", bonusType);
        RequestUtil.postJson(httpImp, 21, "gain_common_bonus", jsonMap);
    }

    /**
     * Removes tabs, carriage returns, newlines and all other whitespace; null gives an empty
     * string, for example "Pixel 7 Pro" becomes "Pixel7Pro".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* alternative also matches empty spans, which replaceAll replaces with
            // nothing, so the result is the same as stripping all whitespace.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Returns the device IMEI or an empty string; any failure, including a missing permission or
     * method, is caught and yields "".
     */
    public String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 21 and above getImei is looked up by reflection, so a device without it
            // throws and falls back to the empty result.
            if (Build.VERSION.SDK_INT >= 21) {
                imei = (String) mTm.getClass().getMethod("getImei").invoke(mTm);
            } else {
                imei = mTm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    /**
     * Posts a gain_common_bonus request of type video_bonus with request code 20.
     */
    public void getCommonBonus() {
        Hashtable<String, Object> jsonMap = new Hashtable<String, Object>();
        jsonMap.put("account_id", AppModel.getAppModel().getAccountId());
        jsonMap.put("bonus_type", "video_bonus");
        RequestUtil.postJson(httpImp, 20, "gain_common_bonus", jsonMap);
    }

    public void showToast(String str) {
        Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns false only for a limited item whose awardCount has reached limitCount; for example
     * isLimit true, awardCount 3, limitCount 3 gives false, while unlimited items always give
     * true.
     */
    private boolean canClick(MoreModel.DataBean item) {
        if (item.isLimit) {
            if (item.awardCount >= item.limitCount) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 分发金币广告接口
     */
    private void getCentBonus() {
        Hashtable<String, Object> jsonMap = new Hashtable<String, Object>();
        jsonMap.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.postJson(httpImp, 20, "gain_cent_bonus", jsonMap);
    }

    /**
     * Opens a WeChat mini program page through the WeChat SDK using Constants.WX_APP_ID.
     */
    private void postWxApp() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.WX_APP_ID);
        String path;
        // A non-empty RuntimeHelper.chUrl is used as the page path unchanged.
        if (StringUtils.isNotNull(RuntimeHelper.chUrl)) {
            path = RuntimeHelper.chUrl;
        } else {
            // Otherwise the path carries the channel, the account id and a serial made of the
            // current millis, "and" and the account id, for example
            // ch=gd348&uid=42&sn=1700000000000and42.
            path = "pages/kefu/kefu?ch=" + ch + "&uid=" + AppModel.getAppModel().getAccountId() + "&sn=" + System.currentTimeMillis() + "and" + AppModel.getAppModel().getAccountId();
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;//可选打开 开发版，体验版和正式版 public static final int MINIPROGRAM_TYPE_RELEASE = 0;正式版 ，MINIPROGRAM_TYPE_TEST = 1;测试版,MINIPROGRAM_TYPE_PREVIEW = 2;预览版
        api.sendReq(req);
    }

    public void adMobileDlAdDialogDismiss() {
        if (adMobileDlAdDialog != null) {
            adMobileDlAdDialog.dismiss();
        }
    }

    /**
     * Asks for storage and phone state permissions, then also needs usage access before starting
     * the SDK.
     */
    public void initPermission() {
        XXPermissions.with(mContext)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Partial grants do nothing here; the SDK starts only when every requested
                        // permission is granted and usage access is allowed.
                        if (all) {
                            if (checkUsagePermission(mActivity)) {
                                AdUtils.getInstance().startMokuSDK(mContext);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        TextDialog textDialog = TextDialog.newInstance("搜索赚需要您授权存储、手机信息权限才能使用,否则将无法使用");
                        textDialog.show(mActivity.getFragmentManager(), "ok");
                        textDialog.setOnBtnClickListener(new TextDialog.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(View view) throws Exception {
                                XXPermissions.startPermissionActivity(mContext, permissions);
                                textDialog.dismiss();
                            }

                            @Override
                            public void onBtnCancel(View view) throws Exception {

                            }
                        });
                    }
                });
    }

    /**
     * 剩余等待秒数（300秒内），已过则返回0
     */
    public Long getTimeSec5(long endTime, long startTime) {
        // endTime is the stored start of the cooldown and startTime is now, both in milliseconds;
        // for example 1,000,000 stored and 1,120,000 now gives 120 s elapsed and 180 s remaining.
        long l = startTime - endTime;
        long time = l / 1000;
        if (time<300) {//单位s
            // Remaining seconds are 300 minus the whole seconds elapsed; at 299.9 s elapsed the
            // integer division gives 299, so 1 is returned.
            return 300-time;
        }else {
            return 0L;
        }
    }

    /**
     * 剩余等待秒数（10秒内），已过则返回0
     */
    public Long getTimeSec8(long endTime, long startTime) {
        // Same calculation as getTimeSec5 with a 10 s window; for example 4,500 ms elapsed gives 4
        // s and 6 s remaining.
        long l = startTime - endTime;
        long time = l / 1000;
        if (time<10) {//单位s
            return 10-time;
        }else {
            return 0L;
        }
    }

    /**
     * 检查是否有访问使用记录权限
     */
    private boolean checkUsagePermission(Activity context) {
        // A null activity cannot check or open settings, so the caller treats it as not granted.
        if (context == null) {
            return false;
        }
        boolean isGranted = false;
        // Below KitKat no check is made and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow("android:get_usage_stats",
                    Process.myUid(), context.getPackageName());
            isGranted = (mode == AppOpsManager.MODE_ALLOWED);
            // When the usage-stats op is not allowed, the usage access settings screen is opened
            // with request code 1 and a toast explains why, and false stops the caller from
            // starting the SDK.
            if (!isGranted) {
                //启动授权
                context.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1);
                ToastUtil.show(context, "为保证任务顺利统计，请开启访问使用记录权限");
                return false;
            }
        }
        return true;
    }

}
