/*
 * Loads and shows rewarded video ads through several ad SDKs, and tells a VideoListener when a
 * video closes after a reward was earned. loadRewardVideoAd clears the shared reward flag, stores
 * locate and, for flag 999, takes the TopOn path. loadOneWayRewardVideoAd clears the flag and
 * takes the oneway path. Each SDK's callbacks set reward on their reward or completion event and
 * send close events to adClose, except that MTG sends only completed closes. adClose calls
 * listener.colose(locate) only when reward is true. The listener field is assigned only in
 * loadTopOnReward, so other paths reach a listener only after a TopOn load on the same instance.
 */
package com.evnoto.stepenergy.app.utils;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.constant.TTAdManagerHolder;

import java.util.Map;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * 激励视频工具
 */
public class EncourageVideoUtil {

    /**
     * Holds the TT ad from onRewardVideoAdLoad until the no-argument onRewardVideoCached shows it
     * and sets the field back to null.
     */
    TTRewardVideoAd mttRewardVideoAd ;
    RewardVideoAd mRewardVideoAd ;
    /**
     * Assigned before loadAD runs, so the load callback can call showAD on it.
     */
    RewardVideoAD rewardVideoAD ;
    /**
     * Value given to loadRewardVideoAd, handed back unchanged to listener.colose when a rewarded
     * video closes.
     */
    private int locate;
    /**
     * Shared by every SDK path. Reward or completion callbacks set it to true, and it is cleared
     * only at the start of the two public load methods. A reward earned in one video therefore
     * stays set until the next public load.
     */
    private Boolean reward = false;
    /**
     * Current oneway ad. Its listener reads this field, and the activity's onDestroy destroys
     * whatever it holds at that moment.
     */
    private OWRewardedAd owRewardedAd;
    /**
     * Receives progress, failure, dismiss and close callbacks. It is set only by loadTopOnReward
     * and may be null.
     */
    VideoListener listener;

    /**
     * Any flag other than 999 only resets reward and locate and loads nothing. The listener may be
     * null: it is checked before showAdProgress, and every later use checks it again.
     */
    public void loadRewardVideoAd(Activity activity , int flag , String PositionId , int locate , VideoListener ad){
        reward = false;
        this.locate = locate;

        if (flag == 999){
            if (ad!=null)ad.showAdProgress();
            loadTopOnReward(activity , PositionId ,ad);
        }
    }

    /**
     * Builds a vertical single-ad request for the given code id and loads it. The loaded ad is
     * kept in mttRewardVideoAd, gets interaction and download listeners, and is shown from the
     * no-argument cached callback.
     */
    private  void loadTTRewardVideoAd(BaseActivity mActivity , String positionId){

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity.getApplicationContext());

        //step2:创建激励视频广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("积分") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                //用来标注扩展字段
                .setUserID("")
                //setOrientation、必填
                .setDownloadType(1)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        //step3:调用loadRewardVedioAd请求广告，结果在TTAdNative.RewardVideoAdListener中回调
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Reports the close, which reaches the listener only if onRewardVerify has
                        // already set reward.
                        adClose(mActivity);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        reward = true;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

            // Runs after onRewardVideoAdLoad stored the ad; it shows the ad in the custom scene
            // and then drops the field's reference.
            @Override
            public void onRewardVideoCached() {
                //获取成功
                mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
            }
        });
    }


    /**
     * Creates the ad with its listener and then calls loadAD. A loaded ad is shown at once, and
     * the host's progress dialog goes away on show or on error. Either a reward or a completed
     * video is enough for the close to be reported.
     */
    private  void loadTencentRewardVideoAd(BaseActivity mActivity , String positionId){

        rewardVideoAD = new RewardVideoAD(mActivity, positionId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                rewardVideoAD.showAD(mActivity);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                mActivity.dismissProgressDialog();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                reward = true;
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
                reward = true;
            }

            @Override
            public void onADClose() {
                adClose(mActivity);
            }

            @Override
            public void onError(AdError adError) {
                mActivity.dismissProgressDialog();
            }
        });
        rewardVideoAD.loadAD();
    }



    /**
     * Constructs the ad and calls show at once. The progress dialog is dismissed when the ad
     * shows, or on a load or video download failure. Only playCompletion marks the reward before
     * the close is reported.
     */
    private  void loadBaiDuRewardVideoAd(BaseActivity mActivity , String positionId){

        mRewardVideoAd = new RewardVideoAd(mActivity, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                mActivity.dismissProgressDialog();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClose(float v) {
                adClose(mActivity);
            }

            @Override
            public void playCompletion() {
                reward = true;
            }

            @Override
            public void onAdFailed(String arg0) {

                // Posts the dismissal to the UI thread so it runs there, whatever thread delivers
                // the failure.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgressDialog();
                    }
                });

            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
                mActivity.dismissProgressDialog();
            }

            @Override
            public void onRewardVerify(boolean b) {
            }

            @Override
            public void onAdSkip(float v) {
            }
        });
        mRewardVideoAd.show();
    }

    /**
     * Shows a progress dialog, registers callbacks and then loads. The handler is a local captured
     * by the listener, so only the callbacks can show it.
     */
    private void loadMTGRewardedVideoAd(BaseActivity mContext , String unitId) {
        mContext.showProgressDialog();
        MTGRewardVideoHandler mMTGRewardVideoHandler = new MTGRewardVideoHandler(mContext, "223062", unitId);
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            /**
             * load Video success, only means there is available resource,
             * developer should show it by calling the show() method of MTGRewardVideoHandler
             * @param unitId
             * @param adSource
             */
            @Override
            public void onVideoLoadSuccess(String unitId, String adSource) {
                mContext.dismissProgressDialog();
                // Dismisses first so the dialog is gone whether or not isReady lets the video
                // show.
                if (mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show("1");
                }
            }

            /**
             * ad source return success, maybe will request ads from other sources
             * @param unitId
             * @param adSource
             */
            @Override
            public void onLoadSuccess(String unitId, String adSource) {
            }

            /**
             * only means ad sources return failed, and will request other sources
             * @param message
             */
            @Override
            public void onVideoLoadFail(String message) {
                mContext.dismissProgressDialog();
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onShowFail(String message) {
            }

            @Override
            public void onVideoAdClicked(String unitId, String adSource) {
            }

            @Override
            public void onVideoComplete(String unitId, String adSource) {
            }

            @Override
            public void onEndcardShow(String unitId, String adSource) {
                // The end card counts as a reward, but onAdClose below reports only completed
                // videos.
                reward = true;
            }

            /**
             * or developer want to judge the completion state of video play by using unitSettings is ok too
             * @param completed
             * @param unitId
             * @param rewardAmout
             */
            @Override
            public void onAdClose(boolean completed, String unitId, float rewardAmout) {
                // A close with completed false is not passed on, even if onEndcardShow set reward.
                // With completed true, reward is forced on first so adClose calls the listener.
                if (completed){
                    reward = true;
                    adClose(mContext);
                }
            }
        });

        mMTGRewardVideoHandler.load();
    }


    /**
     * Clears reward before loading the oneway ad with a fixed placement id.
     */
    public void loadOneWayRewardVideoAd(BaseActivity mActivity) {
        reward = false;
        loadOneWayRewardVideoAd(mActivity, "FINLQ0F9QOGRN00T");
    }

    private  void loadOneWayRewardVideoAd(BaseActivity mActivity , String positionId) {

        // The listener is built before owRewardedAd is assigned below, so onAdReady checks the
        // field for null and for readiness before showing.
        OWRewardedAdListener owRewardedAdListener = new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                mActivity.dismissProgressDialog();
                if (owRewardedAd!=null &&owRewardedAd.isReady())
                    owRewardedAd.show(mActivity,"reward");
            }

            @Override
            public void onAdClick(String placementId) {
            }

            @Override
            public void onAdShow(String placementId) {
                LogUtil.log("算法检查"," 广告提供商：oneway"
                        + "onAdShow");
            }

            @Override
            public void onAdClose(String placementId, OnewayAdCloseType type) {
                adClose(mActivity);
            }

            @Override
            public void onAdFinish(String placementId, OnewayAdCloseType type, String msg) {
                reward = true;
            }

            @Override
            public void onSdkError(OnewaySdkError error, String message) {
                mActivity.dismissProgressDialog();
            }
        };

        owRewardedAd = new OWRewardedAd(mActivity, positionId, owRewardedAdListener);
        if (null != owRewardedAd) {
            /* *
             * 加载广告
             */
            owRewardedAd.loadAd();
        }

        // Ties the ad's lifetime to the host activity: destroying the activity destroys the ad
        // held at that moment.
        mActivity.setActivityLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onResume() {

            }
            @Override
            public void onPause() {

            }
            @Override
            public void onDestroy() {
                owRewardedAd.destory();
            }
        });
    }


    /**
     * Stores the listener for adClose and the other callbacks, and creates a new TopOn ad object
     * on each call. The ad shows at once if already cached; otherwise it is loaded and shown from
     * the loaded callback.
     */
    private void loadTopOnReward(Activity mActivity , String PositionId , VideoListener listener) {
        this.listener = listener;
        ATRewardVideoAd mRewardVideoAd  = new ATRewardVideoAd(mActivity, PositionId);
        // One-element array so the anonymous listener can flip a per-call flag, which a final
        // local boolean would not allow.
        final boolean[] closed = {false};
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {   //视频缓存加载成功  可以开始展示了
                if (mRewardVideoAd.isAdReady()){      //因为此处可能会加载多个广告源  所以再次判断是否需要展示
                    // If a reward is already set or the video was closed, a late loaded callback
                    // does not show a second video.
                    if (reward || closed[0]){

                    }else{
                        mRewardVideoAd.show(mActivity);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {  //加载失败
                Log.i("TopOn", "SplashAdError" + adError.getFullErrorInfo());
                if (listener!=null){
                    listener.fail();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {  //激励广告开始展示时回调
                if (listener!=null){
                    // Start of play is the cue for the listener to drop the progress shown in
                    // loadRewardVideoAd.
                    listener.dismiss();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(com.anythink.core.api.AdError adError, ATAdInfo entity) {
                if (listener!=null){
                    listener.fail();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Sets closed before reloading, so when the preload finishes the loaded callback
                // sees closed and does not show it. adClose then reports only if a reward came in.
                closed[0] = true;
                mRewardVideoAd.load();
                adClose(mActivity);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {
                reward = true;
            }
        });
        // A cached ad shows immediately; otherwise it loads, and the show happens in
        // onRewardedVideoAdLoaded.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(mActivity);
        } else {
            mRewardVideoAd.load();
        }
    }

    /**
     * Single exit for every SDK's close event: with reward set, the listener gets colose(locate);
     * without it, nothing is reported.
     */
    private void adClose(Activity mActivity) {
        if (reward){
            if (listener!=null)listener.colose(locate);
        }
    }

    private void loadFail(BaseActivity mActivity) {
        mActivity.dismissProgressDialog();
    }
}
