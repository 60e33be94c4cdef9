/*
 * Loads AnyThink ads into a host layout of a BaseActivity and reports exposures and clicks back to
 * that activity. loadAd lets only provider 999 through, and only while FortuneApplication.isShowAD
 * is non-zero; loadTopAd then picks a native ad or a banner from the ad type. A native ad takes
 * two passes: the first attempt finds no cached ad and sends a request, and the load callback then
 * shows the ad once, guarded by the load flag. The atNatives field and that flag are shared by
 * every call on one instance, and each shown ad hooks its cleanup into the activity's lifecycle
 * listener.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.down.DownloadApkConfirmDialogWebView;
import com.evnoto.stepenergy.constant.looperAd.LooperAd;

import java.util.HashMap;
import java.util.Map;

public class ADUtil {

    public static final String TAG = "ADLoadLog";

    /**
     * Holds the loader from the latest initNativeAd call; loadNativeAd and showNativeAdLogic do
     * nothing while it is null.
     */
    ATNative atNatives;
    ViewGroup mAdvancedNativeView;


    /**
     * Provider 999 resets the load flag even when ads are switched off, so the next native load
     * can show again; any other provider does nothing here.
     */
    public void loadAd(ViewGroup view , BaseActivity mActivity, LooperAd looperAd){
        // 只有 provider 999 在这里加载广告
        switch (looperAd.getProvider()){
            case 999:
                load = true;
                if(FortuneApplication.isShowAD !=0){
                    loadTopAd(view,mActivity,looperAd);
                }
                return;
        }
    }

    public void loadTopAd(ViewGroup view , BaseActivity mActivity, LooperAd looperAd){
        // Type 0 needs a FrameLayout and type 1 a RelativeLayout, because the view is cast without
        // a check. A mismatched view throws ClassCastException, and any other type is ignored.
        switch (looperAd.getAdType()){
            case 0:
                loadTopOnNativeAd((FrameLayout) view,mActivity, looperAd);
                break;
            case 1:
                loadTopOnBanner((RelativeLayout) view,mActivity,looperAd);
                break;
        }
    }

    /**
     * Replaces the layout's content with a new banner for the ad's placement id, wires its
     * callbacks and lifecycle cleanup, then starts the load last.
     */
    public void loadTopOnBanner(RelativeLayout layout,BaseActivity mActivity, LooperAd looperAd) {

        final ATBannerView mBannerView = new ATBannerView(mActivity);

        mBannerView.setPlacementId(looperAd.getId());

        layout.removeAllViews();
        layout.addView(mBannerView, layout.getLayoutParams());

        mBannerView.setBannerAdListener(new ATBannerListener() {
            // The exposure is recorded when the banner loads; onBannerShow is left empty.
            @Override
            public void onBannerLoaded() {
                // 广告加载成功回调
                onADExposureRecord(mActivity, looperAd.getId());
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed" + adError.getFullErrorInfo()+"代码位："+looperAd.getName()+"id："+looperAd.getId());
                // 广告加载失败回调，可用来对失败原因进行分析

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                onADClickRecord(mActivity, looperAd.getId());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                // 广告展示回调
            }

            // Closing removes only the banner view from its parent, and the container stays in
            // place.
            @Override
            public void onBannerClose(ATAdInfo entity) {
                // 点击广告叉号回调
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                // 广告自动刷新展示回调
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // 广告自动刷新失败回调
            }
        });

        // 与Activity生命周期同步
        mActivity.setActivityLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onDestroy() {
                if (mBannerView != null) {
                    mBannerView.destroy();
                }
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }
        });

        mBannerView.loadAd();
    }

    public void loadTopOnNativeAd(FrameLayout layout, BaseActivity activity, LooperAd looperAd) {
        initNativeAd(activity,layout,looperAd);
    }

    /**
     * Lets onNativeAdLoaded show an ad only once. It is set false on the first load and set back
     * to true only by loadAd, so later loads, such as the one requested after each impression,
     * only fill the loader's cache.
     */
    private boolean load = true;

    private void initNativeAd(BaseActivity mActivity,FrameLayout frameLayout, LooperAd looperAd) {
        // Replaces atNatives, so every callback in this class acts on the loader from the most
        // recent call.
        atNatives = new ATNative(mActivity, looperAd.getId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if(load){
                    load = false;
                    showNativeAdLogic(mActivity,frameLayout,looperAd.getId());
                }
            }
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "onNativeAdLoadFail" + adError.getFullErrorInfo()+"代码位："+looperAd.getName()+"id："+looperAd.getId());
            }
        });
        // If no ad is cached yet, this call sends the request and the ad is shown later from
        // onNativeAdLoaded; if one is cached, it is shown at once.
        showNativeAdLogic(mActivity,frameLayout,looperAd.getId());
    }


    /**
     * Requests an ad as wide as the screen and as tall as the layout, less maxPadding on each
     * side. With maxPadding 3, a screen 1080 pixels wide and a layout height of 300, it asks for
     * 1074 by 294. The layout needs a fixed pixel height, because MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) would give a negative height.
     */
    private void loadNativeAd(final BaseActivity activity,FrameLayout layout) {
        if (atNatives != null) {
            int maxPadding = DisplayUtil.dip2px(activity, 1);

            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            int nativeAdWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int templateTotalHeight = layoutParams.height - maxPadding * 2;

            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", nativeAdWidth - maxPadding * 2);
            localParams.put("key_height", templateTotalHeight);

            atNatives.setLocalExtra(localParams);
            atNatives.makeAdRequest();

        }
    }
    /**
     * Shows the loader's cached ad if there is one and attaches its close and download-confirm
     * handlers; otherwise it asks for an ad.
     */
    private void showNativeAdLogic(BaseActivity mActivity,FrameLayout frameLayout,String id) {
        ATNative atNative = atNatives;
        if (atNative == null) {
            return;
        }
        final NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            showNativeAd(nativeAd,mActivity,frameLayout,id);
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    if (view.getParent() != null) {
                        ((ViewGroup) (view.getParent())).removeView(view);
                    }
                }
            });


            final NativeDemoRender anyThinkRender = new NativeDemoRender(mActivity);

            nativeAd.setDownloadConfirmListener(new NativeAd.DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Context context, ATAdInfo adInfo, View adView, ATNetworkConfirmInfo networkConfirmInfo) {
                    // Only GDTDownloadFirmInfo is handled, and any other type returns without
                    // confirming. A tap on one of the renderer's direct-download views confirms at
                    // once, with no dialog.
                    if (networkConfirmInfo instanceof GDTDownloadFirmInfo) {
                        //是否为二次确认的view，adView 有可能为null
                        if (adView != null && anyThinkRender.getDownloadDirectViews().contains(adView)) {
                            ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack.onConfirm();
                            return;
                        } else {
                            Log.i(TAG, "nonDownloadConfirm" + " open confirm dialog");

                            // In any other case a dialog shows the app info page and leaves
                            // confirmation to its callback. If building or showing the dialog
                            // throws, the download is confirmed directly so that it does not hang.
                            try {
                                //方案一: 使用框架弹窗
                                new DownloadApkConfirmDialogWebView(context, ((GDTDownloadFirmInfo) networkConfirmInfo).appInfoUrl,
                                        ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack).show();

                                Log.i(TAG, "nonDownloadConfirm" + " open confirm dialog");
                            } catch (Throwable e) {
                                //弹窗失败则直接确认下载
                                if (((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack != null) {
                                    ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack.onConfirm();
                                }
                            }

                        }
                    }
                }
            });
            anyThinkRender.setWhetherSettingDownloadConfirmListener(true);
        } else {
            loadNativeAd(mActivity,frameLayout);
        }
    }

    /**
     * Renders the ad into a new ATNativeAdView with NativeDemoRender, binds clicks to the
     * renderer's click view, and puts the view in place of whatever the frame held.
     */
    private void showNativeAd(NativeAd nativeAd,BaseActivity mActivity,FrameLayout frameLayout,String id) {

        ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(mActivity);

        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                onADExposureRecord(mActivity, id);
                // Each impression requests the next ad in the background; because load is false by
                // then, that ad waits in the cache.
                atNatives.makeAdRequest();
            }
            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                onADClickRecord(mActivity, id);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }
        });

        NativeDemoRender anyThinkRender = new NativeDemoRender(mActivity);

        nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);

        nativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);//设置点击

        frameLayout. removeAllViews ();
        frameLayout. addView(anyThinkNativeAdView, frameLayout.getLayoutParams());

        // Pauses, resumes and destroys the ad together with the activity.
        mActivity.setActivityLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onDestroy() {
                if (nativeAd != null) {
                    nativeAd.destory();
                }
            }

            @Override
            public void onResume() {
                if (nativeAd != null) {
                    nativeAd.onResume();
                }
            }

            @Override
            public void onPause() {
                if (nativeAd != null) {
                    nativeAd.onPause();
                }
            }
        });
    }

    /**
     * Only convertView is set here, so the title and icon fields start as null.
     */
    class OneWayAdViewHolder {
        View convertView;
        TextView item_tv_title;
        ImageView item_img_icon;

        public OneWayAdViewHolder(View convertView) {
            this.convertView = convertView;
        }
    }

    /**
     * Skipped when the activity is null or destroyed. Otherwise the shared RuntimeHelper.AdRecord
     * flag is set before the click is forwarded with the activity's position name.
     */
    private void onADClickRecord(BaseActivity activity,String id) {
        if(activity!=null&&!activity.isDestroyed()) {
            RuntimeHelper.AdRecord = true;
            activity.onADClickRecord(activity.getPosName(),id);
        }
    }

    /**
     * Uses the same guard and flag as onADClickRecord, but for exposures.
     */
    private void onADExposureRecord(BaseActivity activity,String id) {
        if(activity!=null&&!activity.isDestroyed()){
            RuntimeHelper.AdRecord = true;
            activity.onADExposureRecord(activity.getPosName(),id);
        }
    }

}
