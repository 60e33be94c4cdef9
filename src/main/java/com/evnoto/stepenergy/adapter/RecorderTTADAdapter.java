/*
 * Binds a list of Recorder entries whose type field picks one of four layouts: cash-out records,
 * date labels, and two kinds of ad rows. Ad rows are filled by handing the row's bannerContainer
 * and the hosting activity to a new ADUtil, together with an ad object taken from one of two TopOn
 * helper fields created with the adapter. The three-argument constructor supplies the activity
 * used for ad loading and stores the StepAdListener in listener.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.TopOnCommonBannerADUtil;
import com.evnoto.stepenergy.app.utils.TopOnStepNativeADUtil;
import com.evnoto.stepenergy.model.bean.Recorder;

import java.util.List;

public class RecorderTTADAdapter extends BaseQuickAdapter<Recorder, BaseViewHolder> {
    private Context mContext;
    private TTNativeExpressAd mTTAd;
    private List<TTNativeExpressAd> mTTData;
    StepAdListener listener;
    private boolean adStep = false;
    private BaseActivity mActivity;
    /**
     * Sets only the layout and context; mActivity and listener stay null here, and ad rows pass
     * mActivity to ADUtil.loadAd.
     */
    public RecorderTTADAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    /**
     * Passes null as the initial data, so rows come from data set on the adapter afterwards; each
     * Recorder type value gets its own layout.
     */
    public RecorderTTADAdapter(Context context, BaseActivity activity, StepAdListener adListener) {
        super(null);

        mContext = context;
        mActivity = activity;
        // Type values map to layouts as registered below: 1 is the TT ad row, 2 the image ad row,
        // -1 the date label and 0 the cash-out record, and convert switches on the same values.
        setMultiTypeDelegate(new MultiTypeDelegate<Recorder>() {
            @Override
            protected int getItemType(Recorder entity) {
                //根据你的实体类来判断布局类型
                int itemType = entity.getType();
                return itemType;
            }
        });
        //必须和上面getItemType返回的type类型一一对应
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_income_tt_ad)
                .registerItemType(2, R.layout.item_image_ad)
                .registerItemType(-1, R.layout.item_wallet_label)
                .registerItemType(0, R.layout.item_mypacket_shouru);
        this.listener = adListener;
    }


    @Override
    protected void convert(BaseViewHolder holder, Recorder item) {
        // holder.getItemViewType() returns the value getItemType produced for this item, so the
        // cases mirror the registered types; a type with no case binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                // A cash-out record fills two format strings with the amount and recolours text_m
                // on every bind, so a recycled row always ends with this colour.
                holder.setText(R.id.text_stepcount, mContext.getString(R.string.yue_tixian_yuan, item.money));
                holder.setText(R.id.text_readlStep, mContext.getString(R.string.cash_out_success));
                holder.setText(R.id.text_time, item.created_at);
                holder.setTextColor(R.id.text_m, ContextCompat.getColor(mContext, R.color.color_ff6060));
                holder.setText(R.id.text_m, mContext.getString(R.string.tixian_yuan, item.money));
                break;
            case -1:
                // Label rows show only the Recorder's date string.
                holder.setText(R.id.btv_label, item.date);
                break;
            case 1:
                try {
                // With FortuneApplication.isShowAD at 0, binding stops here before any ad is
                // requested.
                if (FortuneApplication.isShowAD == 0) {
                    return;
                }
                    // A fresh ADUtil is built on every bind, so scrolling a recycled ad row back
                    // into view asks bannerADUtil for an ad again; any exception from the lookup
                    // or load is caught and the row stays as laid out.
                    ADUtil adUtil = new ADUtil();
                    adUtil.loadAd((ViewGroup)holder.getView(R.id.bannerContainer), mActivity,
                            bannerADUtil.getBannerAd());
                } catch (Exception e) {
                }

                break;
            case 2:
                try {
                    // Image-ad rows draw from nativeADUtil instead, and this branch does not check
                    // isShowAD.
                    ADUtil adUtil = new ADUtil();
                    adUtil.loadAd((ViewGroup)holder.getView(R.id.bannerContainer), mActivity,
                            nativeADUtil.getNativeAd());
                } catch (Exception e) {
                }

                break;
            default:
                break;
        }
    }


    private void bindAdListener(final TTNativeExpressAd ad,final  FrameLayout bannerContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdLoaded();
                Log.i(TAG, "onADExposure" );
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (bannerContainer != null){
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }

            }
        });
    }

    /**
     * Field initialisers run before the constructor body, so both helpers exist by the first
     * convert call and each adapter instance has its own pair.
     */
    TopOnStepNativeADUtil nativeADUtil = new TopOnStepNativeADUtil();
    TopOnCommonBannerADUtil bannerADUtil = new TopOnCommonBannerADUtil();


    private String getBannerTTID() {

        return "YOUR_TT_BANNER_ID";
    }



}
