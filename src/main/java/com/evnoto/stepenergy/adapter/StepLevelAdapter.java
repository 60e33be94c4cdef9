/*
 * Binds step milestone rows from StepEntity data, showing each milestone's minimum step count and
 * a status label whose text, colour and background follow a numeric status from 1 to 5. The label
 * for being short of steps uses the count pushed in through setStepCount, and every row registers
 * its label as a child click target.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.StepEntity;

public class StepLevelAdapter extends BaseQuickAdapter<StepEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the current steps; it stays 0 until setStepCount is called and is read only for status
     * 4 rows.
     */
    int stepCount;
    public StepLevelAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StepEntity item) {
        // A null item or null data binds nothing for this row.
        if (item == null) {
            return;
        }
        StepEntity.DataEntity bean = item.getData();
        if (bean == null) {
            return;
        }
        helper.setText(R.id.tv_step,  "" + bean.getMin_step());
        // Status 1 also greys the step number; every other status, including unknown ones, uses
        // the normal colour.
        int status = bean.getStatus();
        if (status == 1) {
            helper.setTextColor(R.id.tv_step, mContext.getResources().getColor(R.color.word_9e));
        } else {
            helper.setTextColor(R.id.tv_step, mContext.getResources().getColor(R.color.word_36));
        }
        if (status == 1) {
            //已领取
            helper.setText(R.id.tv_type, "已领取");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_9e));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_grey);
        } else if (status == 2) {
            //已错过
            helper.setText(R.id.tv_type, "已错过");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_orange));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_orange);
        } else if (status == 3) {
            //待领取
            helper.setText(R.id.tv_type, "待领取");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_3e));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_transparent);
        } else if (status == 4) {
            //差xx步
            helper.setText(R.id.tv_type, "差" + (bean.getMin_step()- stepCount) + "步");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_3e));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_transparent);
        }else if(status == 5) {
            //已被偷
            helper.setText(R.id.tv_type, "已被偷");
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.word_b8));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.button_grey);
        }
        // The click target is registered for every status, so claimed or missed rows still reach
        // any child-click listener set on the adapter.
        helper.addOnClickListener(R.id.tv_type);
    }

    /**
     * Only stores the count; rows already on screen show the new difference once they are rebound.
     */
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
