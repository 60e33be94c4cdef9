/*
 * Shows a message list mixed with banner ad rows, choosing each layout from the item's ad type: 0
 * for a message, 1 for an ad. Message rows show the title, the content, a detail marker when the
 * message is a link, and a reformatted time. Ad rows load a TopOn banner through ADUtil when the
 * global isShowAD flag is set, and hide the container otherwise. Further helpers serve express
 * ads: forwarding interaction callbacks to the AdListener, and setting the call-to-action button
 * by interaction type. For download ads, a listener is attached per view holder and tracked in a
 * weak map, so only the newest listener for a holder may change its labels.
 */
package com.evnoto.stepenergy.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.DateTimeUtils;
import com.evnoto.stepenergy.app.utils.TopOnCommonBannerADUtil;
import com.evnoto.stepenergy.model.MessageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MessageADAdapter extends BaseQuickAdapter<MessageModel.DataBean.MessagesBean, BaseViewHolder> {

    private TopOnCommonBannerADUtil topOnCommonBannerADUtil = new TopOnCommonBannerADUtil();
    private BaseActivity mContext;
    AdListener listener;
    private List<TTNativeExpressAd> mTTData;

    public MessageADAdapter(BaseActivity context, int layoutResId) {
        super(layoutResId);
        mContext = context;

    }

    /**
     * super gets null because both layouts come from the multi-type registrations below.
     */
    public MessageADAdapter(BaseActivity context, AdListener listener, List<TTNativeExpressAd> ttData) {
        super(null);

        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<MessageModel.DataBean.MessagesBean>() {
            @Override
            protected int getItemType(MessageModel.DataBean.MessagesBean entity) {
                return entity.getAdType();
            }
        });
        // 1: banner ad, 0: message
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_message_ad)
                .registerItemType(0, R.layout.item_message);
        this.listener = listener;
        mTTData = ttData;
    }

    /**
     * Clicks and shows are forwarded to listener, and shows and render failures are logged. On a
     * successful render, the container's content is replaced by the ad view, so bannerContainer
     * must not be null here.
     */
    private void bindAdListener(final TTNativeExpressAd ad, final FrameLayout bannerContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdLoaded();
                Log.i(TAG, "onADExposure");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }
        });
    }

    /**
     * Sets the creative button from the ad's interaction type. Download ads (4) show the button
     * and attach a download listener. Calls (5), browser (2) and landing-page (3) ads get fixed
     * labels and hide the stop and remove controls. Any other type hides all three.
     */
    private void bindData(final BaseViewHolder holder, TTNativeExpressAd ad) {
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(holder.itemView);
        ArrayList<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.getView(R.id.btn_listitem_creative));
        Button button = holder.getView(R.id.btn_listitem_creative);
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 4: //下载类广告
                button.setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_listitem_creative).setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                bindDownloadListener(button, holder, ad);
                bindDownLoadStatusController(holder, ad);
                break;
            case 5: //拨打电话
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                holder.getView(R.id.btn_listitem_stop).setVisibility(View.GONE);
                holder.getView(R.id.btn_listitem_remove).setVisibility(View.GONE);
                break;
            case 2: //调用浏览器
            case 3://落地页
                button.setVisibility(View.VISIBLE);
                button.setText("查看详情");
                holder.getView(R.id.btn_listitem_stop).setVisibility(View.GONE);
                holder.getView(R.id.btn_listitem_remove).setVisibility(View.GONE);
                break;
            default:
                button.setVisibility(View.GONE);
                holder.getView(R.id.btn_listitem_stop).setVisibility(View.GONE);
                holder.getView(R.id.btn_listitem_remove).setVisibility(View.GONE);
        }


    }

    /**
     * Maps each holder to the download listener last bound to it. A new put for a rebound holder
     * replaces the old entry, and weak keys let entries disappear once a holder is no longer
     * referenced.
     */
    private Map<BaseViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

    private void bindDownLoadStatusController(BaseViewHolder holder, TTNativeExpressAd ad) {
    }

    /**
     * Each callback first checks isValid. Without it, a listener left over from an ad that was
     * previously bound to this recycled holder would overwrite the new ad's labels.
     */
    private void bindDownloadListener(Button adCreativeButton, BaseViewHolder helper, TTNativeExpressAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("开始下载");
                helper.setText(R.id.btn_listitem_stop, "开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // A total of zero or less shows 0% to avoid dividing by zero. Otherwise,
                // multiplying before dividing keeps whole-percent precision in long arithmetic:
                // 2,500,000 of 10,000,000 bytes gives 25%.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("0%");
                } else {
                    adCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
                helper.setText(R.id.btn_listitem_stop, "下载中");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("0%");
                } else {
                    adCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
                helper.setText(R.id.btn_listitem_stop, "下载暂停");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("重新下载");
                helper.setText(R.id.btn_listitem_stop, "重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击打开");
                helper.setText(R.id.btn_listitem_stop, "点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击安装");
                helper.setText(R.id.btn_listitem_stop, "点击安装");
            }

            // Only the listener last bound to this holder may update it
            private boolean isValid() {
                return mTTAppDownloadListenerMap.get(helper) == this;
            }
        };
        // The listener goes to the ad first and is then recorded as this holder's current one,
        // which is the entry isValid compares against.
        ad.setDownloadListener(downloadListener);
        mTTAppDownloadListenerMap.put(helper, downloadListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel.DataBean.MessagesBean item) {

        switch (helper.getItemViewType()) {
            case 0:
                LinearLayout ll_common = helper.getView(R.id.ll_common);
                LinearLayout ll_cash = helper.getView(R.id.ll_cash);
                helper.setText(R.id.tv_title, item.getTitle());

                // Message rows always hide the cash block and show the common block with the
                // content.
                ll_cash.setVisibility(View.GONE);
                helper.setText(R.id.tv_common, item.getContent());
                ll_common.setVisibility(View.VISIBLE);
                // The detail marker appears only when is_link is exactly 1.
                if (item.getIs_link() == 1) {
                    helper.getView(R.id.tv_detail).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_detail).setVisibility(View.GONE);
                }
                // Reformats the time from "yyyy-MM-dd HH:mm:ss" to "MM.dd HH:mm". If that throws,
                // the exception is printed and tv_message_time keeps whatever text it had.
                try {
                    helper.setText(R.id.tv_message_time,
                            DateTimeUtils.getInstance().getDateToDate("yyyy-MM-dd HH:mm:ss", "MM.dd HH:mm", item.getCreated_at()));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case 1:
                // When ads are switched off, the container is hidden so the row takes no visible
                // space.
                if (FortuneApplication.isShowAD != 0) {
                    new ADUtil().loadTopAd(helper.getView(R.id.bannerContainer), mContext, topOnCommonBannerADUtil.getBannerAd());
                } else{
                    helper.getView(R.id.bannerContainer).setVisibility(View.GONE);
                }
                break;
        }
    }

}
