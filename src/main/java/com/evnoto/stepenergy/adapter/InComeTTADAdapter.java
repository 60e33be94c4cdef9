/*
 * Binds a list of Data items to four row layouts, chosen by each item's own type: a banner ad slot
 * (1), a native ad slot (2), a date label (-1) and an income entry (0). The multi-type constructor
 * registers those layouts. convert then switches on the row's view type. Ad rows pass their
 * bannerContainer and the stored activity to ADUtil, along with an ad taken from one of the two
 * TopOn helpers this adapter holds. Income rows fill a title, subtitle, time and amount. A
 * separate helper wires an express ad's interaction callbacks to the StepAdListener and puts the
 * rendered view into a container.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.TopOnCommonBannerADUtil;
import com.evnoto.stepenergy.app.utils.TopOnStepNativeADUtil;
import com.evnoto.stepenergy.model.bean.Data;

public class InComeTTADAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    private Context mContext;
    private BaseActivity mActivity;
    StepAdListener listener;

    public InComeTTADAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    /**
     * Use this constructor whenever ad or label rows are present. It registers all four view types
     * and keeps the activity that ad loading receives. super gets null because each layout comes
     * from the delegate registrations, not from a single layout id.
     */
    public InComeTTADAdapter(Context context, BaseActivity activity, StepAdListener listener) {
        super(null);
        mContext = context;
        mActivity = activity;
        setMultiTypeDelegate(new MultiTypeDelegate<Data>() {
            @Override
            protected int getItemType(Data entity) {
                // The layout is picked from the item's own type value, so each Data must carry one
                // of the four types registered below.
                return entity.getType();
            }
        });
        // 1: banner ad, 2: native ad, -1: date label, 0: income entry
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_income_tt_ad)
                .registerItemType(2, R.layout.item_image_ad)
                .registerItemType(-1, R.layout.item_wallet_label)
                .registerItemType(0, R.layout.item_mypacket_shouru);
        this.listener = listener;
    }

    private boolean adStep = false;
    /**
     * Each adapter has one native helper and one banner helper, and every ad row of that kind asks
     * the same helper for its ad.
     */
    TopOnStepNativeADUtil nativeADUtil = new TopOnStepNativeADUtil();
    TopOnCommonBannerADUtil bannerADUtil = new TopOnCommonBannerADUtil();

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Banner rows load only when the global isShowAD flag is non-zero; otherwise the
                // container is left untouched. Native rows (case 2) load without this check.
                if (FortuneApplication.isShowAD != 0) {
                    new ADUtil().loadAd(helper.getView(R.id.bannerContainer), mActivity, bannerADUtil.getBannerAd());
                }
                break;
            case -1:
                helper.setText(R.id.btv_label, item.date);
                break;
            case 0:
                String income_title = item.income_title;
                String income_sub_title = item.income_sub_title;
                // Only entries whose money_type is exactly "group_bonus" get both title lines
                // colored with color_ff6060; all other entries keep the layout's colors.
                if (TextUtils.equals(item.money_type, "group_bonus")) {
                    helper.setTextColor(R.id.text_stepcount, ContextCompat.getColor(mContext, R.color.color_ff6060));
                    helper.setText(R.id.text_stepcount, income_title);
                    helper.setTextColor(R.id.text_readlStep, ContextCompat.getColor(mContext, R.color.color_ff6060));
                    helper.setText(R.id.text_readlStep, income_sub_title);
                } else {
                    helper.setText(R.id.text_stepcount, income_title);
                    helper.setText(R.id.text_readlStep, income_sub_title);
                }
                helper.setText(R.id.text_time, item.created_at);
                // The amount shows energies when StringUtils.isNotNull accepts it, and otherwise
                // money, both formatted through the shouru_yuan string. For example, null energies
                // with money "1.50" puts "1.50" into that string.
                if (StringUtils.isNotNull(item.energies)) {
                    helper.setText(R.id.text_m, mContext.getString(R.string.shouru_yuan, item.energies));
                } else {
                    helper.setText(R.id.text_m, mContext.getString(R.string.shouru_yuan, item.money));
                }
                helper.setTextColor(R.id.text_m, ContextCompat.getColor(mContext, R.color.color_2dc493));
                break;
            case 2:
                new ADUtil().loadAd(helper.getView(R.id.bannerContainer), mActivity, nativeADUtil.getNativeAd());
                break;
            default:
                break;
        }
    }

    /**
     * An ad click is forwarded as onAdClicked and an ad show as onAdLoaded, so listener must be
     * set before these callbacks fire. On a successful render, the container's old content is
     * replaced by the rendered view; render failures change nothing.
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
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            }
        });
    }

    private String getBannerTTID() {
        return "944571852";
    }
}
