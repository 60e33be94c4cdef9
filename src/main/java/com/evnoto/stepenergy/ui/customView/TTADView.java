/*
 * Hosts a single express banner ad from the com.bytedance open ad SDK. init reads a height
 * attribute, sizes the view to full width by that height in dp, inflates the container layout and
 * creates the ad loader. loadTTAd must come after that, with an ad code id. The first returned ad
 * is rendered, and on successful rendering its view replaces the contents of bannerContainer. Load
 * and render errors appear as long toasts.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.MiscUtil;
import com.evnoto.stepenergy.constant.TTAdManagerHolder;

import java.util.List;

public class TTADView extends FrameLayout {
    private FrameLayout bannerContainer;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private View rootView;
    private int ad_style;
    private int height;

    public TTADView(Context context) {
        // This constructor runs init without attributes, so the default height is used.
        super(context);
        init(context, null);
    }

    public TTADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TTADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TTADView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ADView);
        // Attribute index 0 of the ADView styleable; the default of 120 is used both as dp for the
        // layout and as the accepted ad height.
        height = typedArray.getInt(0, 120);
        typedArray.recycle();
        // The height is converted from dp to pixels here: 120dp at density 3 gives 360px.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, MiscUtil.dipToPx(context, height));
        setLayoutParams(layoutParams);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // rootView is the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_tt_ad, this);
        bannerContainer = rootView.findViewById(R.id.bannerContainer);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public void loadTTAd(String id) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(320, height)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showLong("穿山甲加载错误 : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is ignored without any message.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The global isShowAD switch set to 0 drops a loaded ad before it is rendered.
                if (FortuneApplication.isShowAD == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The listener is bound before render so that the render result callbacks reach
                // it.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ToastUtils.showLong("穿山甲渲染开失败 : " + code + ", " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (bannerContainer != null) {
                    // Clearing first keeps one ad view in the container when loadTTAd runs more
                    // than once.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            }
        });
    }

}
