/*
 * Shows rewarded video ads and reports back only when the user earned the reward.
 * loadRewardVideoAd handles ad type 999 through the TopOn loader, and loadOneWayRewardVideoAd is a
 * second public entry with a fixed unit id. The other private loaders wrap further ad SDKs in the
 * same pattern. Each SDK's reward or completion callback sets the shared reward flag, and each
 * close callback goes through adClose, which calls listener.colose(locate) only when that flag is
 * true. Both public entries reset the flag first, so a reward earned for one ad does not carry
 * into the next request on the same instance.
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

public class KsEncourageVideoUtil {

    RewardVideoAD rewardVideoAD;//腾讯
    TTRewardVideoAd mttRewardVideoAd;//穿山甲
    RewardVideoAd mRewardVideoAd;//百度
    private OWRewardedAd owRewardedAd;
    /**
     * The caller's position value, handed back unchanged to listener.colose when a rewarded ad
     * closes.
     */
    private int locate;
    /**
     * Set by the reward callbacks and read by adClose. It is a boxed Boolean that starts false.
     */
    private Boolean reward=false;
    /**
     * Only adType 999 does anything; any other value returns without loading or calling the
     * listener. showAdProgress is called before loading starts.
     */
    public void loadRewardVideoAd(Activity mActivity,int adType,String codeId,int locate,VideoListener listener){
        reward=false;
        this.locate=locate;
        if (adType == 999) {
            // 加载激励视频广告
            if(listener!=null) {
                listener.showAdProgress();
            }

            loadTopOnReward(mActivity,codeId,listener);
        }
    }

    private void loadTTRewardVideoAd(BaseActivity mActivity,String codeId){
        // Builds a request for a single vertical ad, with the reward name, amount and user id
        // fixed here.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("积分") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID("")//用户id,必传参数
                .setDownloadType(1)
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        // Creates the loader from the TTAdManagerHolder manager, bound to the application context
        // rather than the activity.
        TTAdManagerHolder.get().createAdNative(mActivity.getApplicationContext()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                //缓存完成后弹出广告
                mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // Shows the ad that onRewardVideoAdLoad stored in the field, then drops the
                // reference.
                mttRewardVideoAd = null;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            // Stores the ad so the cache callback above can show it, and routes close and
            // reward-verify events to adClose and the reward flag.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        adClose(mActivity);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        reward=true;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                //设置下载监听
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
        });

    }
    private void loadTencentRewardVideoAd(BaseActivity mActivity,String codeId){
        // Shows the ad as soon as it loads. Both onReward and onVideoComplete set the reward flag,
        // and the progress dialog is dismissed on show or on error.
        rewardVideoAD = new RewardVideoAD(mActivity,codeId, new RewardVideoADListener() {//设置激励视频的广告位 ID
            @Override
            public void onADLoad() {
                rewardVideoAD.showAD(mActivity); //加载完成后直接展示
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
                reward=true;
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {
                reward=true;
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
        // The listener is attached before loadAD, so onADLoad reaches the ad through the
        // rewardVideoAD field.
        rewardVideoAD.loadAD();
    }

    private void loadBaiDuRewardVideoAd(BaseActivity mActivity, String codeId){
        // The ad is constructed and show() is called at once. playCompletion sets the reward flag
        // and onAdClose goes through adClose.
        mRewardVideoAd = new RewardVideoAd(mActivity, codeId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                mActivity.dismissProgressDialog();
            }
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose(float progress) {
                adClose(mActivity);
            }

            @Override
            public void onAdFailed(String reason) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       mActivity.dismissProgressDialog();
                    }
                });

            }

            @Override
            public void playCompletion() {
                // Only full playback counts for this SDK; onRewardVerify leaves the flag alone.
                reward=true;
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {
                mActivity.dismissProgressDialog();
            }

            @Override
            public void onAdSkip(float progress) {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
            }
        });
        mRewardVideoAd.show();
    }



    private void loadMTGRewardedVideoAd(BaseActivity mContext, String unitId){
        // Shows the progress dialog that the load callbacks later dismiss, on success or failure.
        // The handler is final so the listener can call isReady and show on it.
        mContext.showProgressDialog();
        //step1:load reward video
        final MTGRewardVideoHandler mMTGRewardVideoHandler = new MTGRewardVideoHandler(mContext, "223062", unitId);//placementId&unitId
        //step2:set Listener
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String adUnitId, String placementId) {

            }

            @Override
            public void onVideoLoadSuccess(String adUnitId, String placementId) {
                mContext.dismissProgressDialog();
                //Before you call show(), please ensure the isReady is true;
                if (mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show("1");
                }
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                mContext.dismissProgressDialog();
            }

            @Override
            public void onShowFail(String errorMsg) {

            }

            @Override
            public void onAdShow() {

            }

            // A close counts only when the whole video was watched. In that case the reward flag
            // is set and adClose reports the close; a close without a full view reports nothing.
            @Override
            public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout) {
                if (isCompleteView) {
                  reward=true;
                    adClose(mContext);
                }

            }

            // Reaching the end card also sets the flag, but the listener is told only through
            // onAdClose with a complete view.
            @Override
            public void onEndcardShow(String adUnitId, String placementId) {
                reward=true;
            }

            @Override
            public void onVideoComplete(String adUnitId, String placementId) {

            }

            @Override
            public void onVideoAdClicked(String adUnitId, String placementId) {

            }
        });

        //step3:load ad
        mMTGRewardVideoHandler.load();
    }

    /**
     * Resets the reward flag and loads the ad with a fixed unit id. locate and listener are not
     * changed, so adClose reports to whatever loadRewardVideoAd last stored.
     */
    public void loadOneWayRewardVideoAd(BaseActivity mActivity){
        reward=false;
        loadOneWayRewardVideoAd(mActivity, "FINLQ0F9QOGRN00T");
    }
    private void loadOneWayRewardVideoAd(BaseActivity mActivity, String codeId){
        // 奖励广告事件监听器
        OWRewardedAdListener owRewardedAdListener = new OWRewardedAdListener() {
            // 广告准备就绪事件
            @Override
            public void onAdReady() {
                mActivity.dismissProgressDialog();
                // 播放广告
                if (owRewardedAd != null && owRewardedAd.isReady()) {
                    owRewardedAd.show(mActivity, "reward");
                }
            }
            // 广告播放开始事件
            @Override
            public void onAdShow(String oneWayZoneId) {
                LogUtil.log("算法检查"," 广告提供商：oneway"+"onAdShow");
            }
            // 广告关闭回调
            @Override
            public void onAdClose(String oneWayZoneId, OnewayAdCloseType onewayAdCloseType) {
                adClose(mActivity);
            }
            // 广告播放完成事件
            @Override
            public void onAdFinish(String oneWayZoneId, OnewayAdCloseType onewayAdCloseType, String s) {
                // Finishing playback sets the flag, and the later onAdClose then reports through
                // adClose.
                reward=true;
            }
            // 广告播放失败事件
            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                // 广告播放失败
                mActivity.dismissProgressDialog();
            }
            // 广告点击回调
            @Override
            public void onAdClick(String oneWayZoneId) {
            }
        };
        // The field is assigned before loadAd so that onAdReady can find the ad.
        owRewardedAd = new OWRewardedAd(mActivity,codeId, owRewardedAdListener);
        if (owRewardedAd != null) {
            owRewardedAd.loadAd();
        }

        // Ties the ad's lifetime to the activity: the ad is destroyed in the activity's onDestroy.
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
     * Set only by loadTopOnReward. adClose and the callbacks read it, so every path reports to the
     * listener of the most recent TopOn request.
     */
    VideoListener listener;
    private void loadTopOnReward(Activity mActivity,String codeId,VideoListener listener){
        this.listener=listener;
        // A new ad object is created for each request. It is local, and the listener callbacks
        // capture it so they can show it once it loads.
        final ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(mActivity, codeId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The !reward check stops a load callback that arrives after the reward was earned
                // from playing the ad again.
                if (mRewardVideoAd.isAdReady()&&!reward) {
                    mRewardVideoAd.show(mActivity);
                }
            }


            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {
                Log.i("TopOn", "SplashAdError" + adError.getFullErrorInfo());
                // Both load failure and play failure call listener.fail, while playback start
                // calls listener.dismiss.
                if(listener!=null){
                    listener.fail();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                if(listener!=null){
                    listener.dismiss();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(com.anythink.core.api.AdError adError, ATAdInfo entity) {
                if(listener!=null){
                    listener.fail();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                adClose(mActivity);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {

                reward=true;
            }
        });
        // An ad that is already ready is shown straight away. Otherwise load() is requested and
        // onRewardedVideoAdLoaded shows the ad.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(mActivity);
        } else {
            mRewardVideoAd.load();
        }
    }
    /**
     * Reports a close to the listener only when the reward flag was set during this ad; closes
     * without a reward are silent. The flag is not reset here, so it stays true until the next
     * public load call.
     */
    private void adClose(Activity mActivity){
        if(reward) {
            if(listener!=null){
                listener.colose(locate);
            }
        }
    }

    private void loadFail(BaseActivity mActivity){
        mActivity.dismissProgressDialog();
    }
}
