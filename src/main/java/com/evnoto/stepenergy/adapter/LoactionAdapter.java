/*
 * Binds StepEntity rows for step milestones, each showing the milestone's minimum step count and a
 * status button. The owner feeds in the user's current count through setStepCount, and unreached
 * milestones use that count to show how many steps are still missing. Taps on the status button
 * reach the owner through the adapter's child-click mechanism.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.StepEntity;

public class LoactionAdapter extends BaseQuickAdapter<StepEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * The user's current step count, 0 until setStepCount is called. convert reads it at bind
     * time, so set it before the rows are bound or refreshed.
     */
    int stepCount;

    public LoactionAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StepEntity item) {
        // A null entity or a null data block leaves the row exactly as the recycled view had it.
        if (item == null) {
            return;
        }
        StepEntity.DataEntity dataEntity = item.getData();
        if (dataEntity == null) {
            return;
        }

        helper.setText(R.id.tv_step, dataEntity.getMin_step() + "");
        int status = dataEntity.getStatus();
        // Status 1 greys the step number; every other status uses the dark color.
        if (status == 1) {
            helper.setTextColor(R.id.tv_step, mContext.getResources().getColor(R.color.word_9e));
        } else {
            helper.setTextColor(R.id.tv_step, mContext.getResources().getColor(R.color.word_36));
        }

        // Status 1 is claimed, 2 missed, 3 ready to claim, and 4 not yet reached. For 4 the label
        // shows min_step minus stepCount; with min_step 5000 and stepCount 3200 it reads "差1800步".
        // Any other status leaves tv_type as it was.
        if (status == 1) {
            helper.setText(R.id.tv_type, "已领取");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_9e));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_grey);

        } else if (status == 2) {
            helper.setText(R.id.tv_type, "已错过");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_orange));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_orange);

        } else if (status == 3) {
            helper.setText(R.id.tv_type, "待领取");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_3e));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_transparent);

        } else if (status == 4) {
            helper.setText(R.id.tv_type, "差" + (dataEntity.getMin_step() - stepCount) + "步");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_3e));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_transparent);
        }
        // Registers tv_type as a child-click view, so the owner's item-child click listener
        // receives its taps.
        helper.addOnClickListener(R.id.tv_type);
    }

    /**
     * This only stores the value. Rows already on screen change only when they are bound again.
     */
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
