/*
 * Binds a ranking list of StepGroupItem rows whose type picks a person-or-group row, an ad banner
 * row or a management-charge row. Person rows show rank, avatar, name, tag, step figures and a
 * state badge whose text, colours and clickability depend on whether the row is the signed-in
 * account and on the item's grab flag. Badge clicks go through the base adapter's child-click
 * mechanism. Banner rows load a TopOn banner through ADUtil. As a UnifiedBannerADListener, the
 * adapter forwards banner exposure and click events to the StepAdListener handed to its
 * four-argument constructor.
 */
package com.evnoto.stepenergy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.ImageLoadUtil;
import com.evnoto.stepenergy.app.utils.TopOnAllBannerADUtil;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.StepGroupItem;

public class StepGroupAdapter extends BaseQuickAdapter<StepGroupItem, BaseViewHolder> implements UnifiedBannerADListener {
    private Context mContext;
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    StepAdListener listener;
    Activity mActivity;
    /**
     * layoutResId is used only for type 0 rows, and the other two types have fixed layouts;
     * activity must be a BaseActivity, because banner rows cast it to one.
     */
    public StepGroupAdapter( int layoutResId, Activity activity, Context context, StepAdListener adListener) {
        super(null);

        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<StepGroupItem>() {
            @Override
            protected int getItemType(StepGroupItem entity) {
                //根据你的实体类来判断布局类型
                int itemType = entity.getType();
                return itemType;
            }
        });
        //必须和上面getItemType返回的type类型一一对应
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_ad)
                .registerItemType(0, layoutResId)
                .registerItemType(2, R.layout.item_step_group_management_charge);
        listener = adListener;
        mActivity = activity;
    }

    /**
     * Sets no type delegate and leaves listener and mActivity null.
     */
    public StepGroupAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, StepGroupItem item) {
        // Cases follow the types registered in the constructor; any other type binds nothing.
        switch (holder.getItemViewType()) {
            case 0: {
                // setGone shows the view when its flag is true and hides it with GONE otherwise,
                // so a ranking of -1 marks an unranked row and hides the rank label.
                holder.setGone(R.id.tv_ranking, item.getRanking() != -1);
                if (item.getRanking() != -1) {
                    // Ranks 1 to 3 use medal images with blank text; any other rank, for example
                    // 7, is shown as the string "7" on a transparent background.
                    switch (item.getRanking()) {
                        case 1: {
                            holder.setText(R.id.tv_ranking, "");
                            holder.setBackgroundRes(R.id.tv_ranking, R.mipmap.one_step_group_img);
                            break;
                        }
                        case 2: {
                            holder.setText(R.id.tv_ranking, "");
                            holder.setBackgroundRes(R.id.tv_ranking, R.mipmap.two_step_group_img);
                            break;
                        }
                        case 3: {
                            holder.setText(R.id.tv_ranking, "");
                            holder.setBackgroundRes(R.id.tv_ranking, R.mipmap.three_step_group_img);
                            break;
                        }
                        default: {
                            holder.setText(R.id.tv_ranking, String.valueOf(item.getRanking()));
                            holder.setBackgroundRes(R.id.tv_ranking, R.drawable.button_transparent);
                            break;
                        }
                    }
                }
                // Group avatars get rounded corners of radius 5 through ImageLoadUtil, while
                // personal avatars are circle-cropped by Glide and fall back to the default head
                // image while loading or on failure.
                if (item.isGroup()) {
                    ImageLoadUtil.setRoundedRectangleImage(mContext, item.getImage(), 5, (ImageView) holder.getView(R.id.iv_head), R.mipmap.ic_head_group_default);
                } else {
                    Glide.with(mContext).load(item.getImage())
                            .placeholder(R.mipmap.ic_head_default)
                            .error(R.mipmap.ic_head_default)
                            .transform(new CircleCrop())
                            .into((ImageView) holder.getView(R.id.iv_head));
                }
                // Each text view is hidden when its value is null or empty, and the text is set
                // either way, so a visible view never keeps a recycled row's value.
                holder.setGone(R.id.tv_name, !TextUtils.isEmpty(item.getName()));
                holder.setText(R.id.tv_name, item.getName());
                holder.setGone(R.id.tv_tag, !TextUtils.isEmpty(item.getTag()));
                holder.setText(R.id.tv_tag, item.getTag());
                holder.setGone(R.id.tv_black, !TextUtils.isEmpty(item.getNumberBlack()));
                // The step suffix is appended even for an empty value, which stays invisible
                // because the view is then gone.
                holder.setText(R.id.tv_black, item.getNumberBlack() + "步");
                holder.setGone(R.id.tv_red, !TextUtils.isEmpty(item.getNumberRed()));
                holder.setText(R.id.tv_red, item.getNumberRed());
                // The badge is styled only when state text exists; with no text the view is gone
                // and keeps its last styling.
                holder.setGone(R.id.tv_state, !TextUtils.isEmpty(item.getStateText()));
                if (!TextUtils.isEmpty(item.getStateText())) {
                    // When the signed-in account ID equals the row's user ID, the row is the
                    // user's own, and its badge gets no click target.
                    if (AppModel.getAppModel().getAccountId() == item.getUserID()) {
                        //自己
                        holder.setText(R.id.tv_state, "我自己");
                        holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.word_5b));
                        holder.setBackgroundRes(R.id.tv_state, R.drawable.button_transparent);
                    } else {
                        if (item.getType() != 2) {
                            // A grabbable row shows the steal label and registers tv_state as a
                            // child click target; otherwise the row's own state text is shown
                            // without one.
                            if (item.isCanRrab()) {
                                holder.setText(R.id.tv_state, "可偷取");
                                holder.addOnClickListener(R.id.tv_state);
                                holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.white));
                                holder.setBackgroundRes(R.id.tv_state, R.drawable.bg_end_r8);
                            } else {
                                holder.setText(R.id.tv_state, item.getStateText());
                                holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.word_28));
                                holder.setBackgroundRes(R.id.tv_state, R.drawable.button_transparent);
                            }
                        } else {
                            if(item.getState() == 1) {
                                holder.setText(R.id.tv_state, "未领取");
                                holder.addOnClickListener(R.id.tv_state);
                                holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.white));
                                holder.setBackgroundRes(R.id.tv_state, R.drawable.bg_end_r8);
                            }else{
                                holder.setText(R.id.tv_state, "已领取");
                                holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.word_a3));
                                holder.setBackgroundRes(R.id.tv_state, R.drawable.button_transparent);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                // With ads switched off the container is hidden; otherwise a banner is loaded into
                // it, with mActivity cast to BaseActivity.
                if (FortuneApplication.isShowAD == 0) {
                    holder.getView(R.id.bannerContainer).setVisibility(View.GONE);
                } else {
                    ADUtil adUtil = new ADUtil();
                    adUtil.loadAd((ViewGroup) holder.getView(R.id.bannerContainer), (BaseActivity) mActivity,
                            bannerADUtil.getBannerAd());
                }
                break;
            }
            case 2: {
                // Charge rows show both figures directly, with no visibility checks.
                holder.setText(R.id.tv_black, item.getNumberBlack());
                holder.setText(R.id.tv_red, item.getNumberRed());
                // State 1 is unclaimed and clickable and state 2 is claimed; other states set no
                // badge text or style.
                switch (item.getState()){
                    case 1:{
                        holder.setText(R.id.tv_state, "未领取");
                        holder.addOnClickListener(R.id.tv_state);
                        holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.white));
                        holder.setBackgroundRes(R.id.tv_state, R.drawable.bg_red_f9_eb_gradation_10);
                        break;
                    }
                    case 2:{
                        holder.setText(R.id.tv_state, "已领取");
                        holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.word_a3));
                        holder.setBackgroundRes(R.id.tv_state, R.drawable.button_transparent);
                        break;
                    }
                }
                break;
            }
            default:
                break;

        }
    }

    private void loadTencentAd(NativeExpressADView adView, ViewGroup containerView) {

        if (containerView.getVisibility() != View.VISIBLE) {
            containerView.setVisibility(View.VISIBLE);
        }
        if (containerView.getChildCount() > 0) {
            containerView.removeAllViews();
        }
        containerView.addView(adView);
        adView.render();

    }


    /**
     * This field initialiser runs with each adapter, so the banner helper is ready before the
     * first bind.
     */
    TopOnAllBannerADUtil bannerADUtil = new TopOnAllBannerADUtil();
    private String getBannerPosID() {
        return "YOUR_GDT_BANNER_POS_ID";

    }

    UnifiedBannerView bv;
    FrameLayout bannerContainer;
    private void loadBannerAd(FrameLayout bannerContainer) {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(mActivity, "YOUR_GDT_APP_ID", getBannerPosID(), this);
        bv.setRefresh(30);
        /* 发起广告请求，收到广告数据后会展示数据    */
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        bv.loadAD();

    }

    /**
     * Uses the full screen width and a height that keeps a 640:100 ratio, so a 1080-pixel-wide
     * screen gives 1080 / 6.4 = 168.75, rounded to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / (640f / 100)));
    }
    /**
     * No-ad, receive, close, leave-app and overlay events are ignored, and only exposure and
     * clicks reach the listener.
     */
    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADReceive() {

    }

    /**
     * A banner exposure is reported to the listener as loaded; the listener comes from the
     * four-argument constructor.
     */
    @Override
    public void onADExposure() {
        listener.onAdLoaded();
    }

    @Override
    public void onADClosed() {

    }

    /**
     * Clicks pass straight through to the listener.
     */
    @Override
    public void onADClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }
}
