package com.evnoto.stepenergy.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.AdMobileDlAdDialog;
import com.evnoto.stepenergy.app.utils.StepEntity;
import com.evnoto.stepenergy.app.utils.TimeButtonByStep;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Step-level list of the walk-fortune screens (own levels and a friend's), built by
 * WalkFortuneDataClean: -1 section label, 0 level row, 1 banner, 2 native ad. The row marked
 * isTimeStart counts down first; until it ends, RuntimeHelper.stepDelay keeps claims off.
 */
public class StepV2QuickAdapter extends BaseQuickAdapter<StepEntity, BaseViewHolder> {
    private Context mContext;
    private BaseActivity mActivity;
    StepV2AdListener listener;
    AdMobileDlAdDialog adMobileDlAdDialog;
    private int stepCount;
    private TimeButtonByStep timeButton;

    public StepV2QuickAdapter(Context context, BaseActivity activity, StepV2AdListener adListener) {
        super(null);
        mContext = context;
        mActivity = activity;
        setMultiTypeDelegate(new MultiTypeDelegate<StepEntity>() {
            @Override
            protected int getItemType(StepEntity entity) {
                return entity.getType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(-1, R.layout.item_wallet_label)
                .registerItemType(0, R.layout.item_step_v2)
                .registerItemType(1, R.layout.item_income_tt_ad)
                .registerItemType(2, R.layout.item_image_ad);
        this.listener = adListener;
    }

    /**
     * The award map (rewarded-video slots) has no row here: WalkFortuneDataClean adds no
     * encourage-video entries.
     */
    public StepV2QuickAdapter(Context context, BaseActivity activity, StepV2AdListener adListener, HashMap<String, Integer> awardBonusMap) {
        this(context, activity, adListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepEntity item) {
        switch (helper.getItemViewType()) {
            case -1:
                helper.setText(R.id.btv_label, item.getLabel());
                break;
            case 0:
                StepEntity.DataEntity bean = item.getData();
                if (bean == null) {
                    return;
                }
                helper.setText(R.id.tv_step, bean.getMin_step() + "步");
                helper.setText(R.id.tv_money, "+" + new DecimalFormat("###################.###########").format(bean.getMoney()) + "g");
                setStatus(helper, bean);
                helper.addOnClickListener(R.id.tv_status);
                break;
            case 1:
                // Only TopOn (provider 999) entries load; the other providers' slots stay empty.
                if (item.getProvider() == 999) {
                    new ADUtil().loadAd(helper.getView(R.id.bannerContainer), mActivity, LooperAdBuild.getTopOnBanner(item.getAdId()));
                }
                break;
            case 2:
                if (item.getProvider() == 999) {
                    new ADUtil().loadAd(helper.getView(R.id.bannerContainer), mActivity, LooperAdBuild.getTopOnNative(item.getAdId()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Status values: 1 claimed, 2 missed, 3 ready to claim, 4 steps still needed, 5 stolen.
     */
    private void setStatus(BaseViewHolder helper, StepEntity.DataEntity bean) {
        int status = bean.getStatus();
        if (status == 1) {
            helper.setText(R.id.tv_status, "已领取");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.word_9e));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.button_grey);
        } else if (status == 2) {
            helper.setText(R.id.tv_status, "已错过");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.word_orange));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.button_orange);
        } else if (status == 3) {
            helper.setText(R.id.tv_status, "待领取");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.word_3e));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.button_transparent);
            if (bean.isTimeStart && RuntimeHelper.stepDelay && timeButton == null) {
                TextView tvStatus = helper.getView(R.id.tv_status);
                timeButton = new TimeButtonByStep(tvStatus, 1000 * 5, new TimeButtonByStep.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        RuntimeHelper.stepDelay = false;
                        tvStatus.setEnabled(true);
                        tvStatus.setText("待领取");
                    }
                });
                timeButton.start();
            }
        } else if (status == 4) {
            helper.setText(R.id.tv_status, "差" + (bean.getMin_step() - stepCount) + "步");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.word_3e));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.button_transparent);
        } else if (status == 5) {
            helper.setText(R.id.tv_status, "已被偷");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.word_b8));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.button_grey);
        }
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void adMobileDlAdDialogDismiss() {
        if (adMobileDlAdDialog != null) {
            adMobileDlAdDialog.dismiss();
        }
    }
}
