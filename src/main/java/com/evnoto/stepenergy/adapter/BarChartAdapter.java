/*
 * Draws one bar per day of step counts. Each item shows the last two characters of its day string
 * and its step count. The bar height is scaled so 20000 steps fill 150dp, and days above 10000
 * steps are drawn in yellow.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.DisplayUtil;
import com.evnoto.stepenergy.model.StepRangeModel;

public class BarChartAdapter extends BaseQuickAdapter<StepRangeModel.StepsDays, BaseViewHolder> {

    private Context mContext;

    public BarChartAdapter(Context context, int layoutId) {
        super(layoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StepRangeModel.StepsDays item) {
        // Shows only the last two characters, such as the day of month; a day string shorter than
        // two characters would throw.
        helper.setText(R.id.tv_day, item.getDay().substring(item.getDay().length() - 2));
        helper.setText(R.id.tv_step, item.getStep() + "");
        // Exactly 10000 steps still takes the blue style; only counts above it turn yellow.
        if (item.getStep() > 10000) {
            helper.setTextColor(R.id.tv_step, mContext.getResources().getColor(R.color.bg_ffbe00));
            helper.setTextColor(R.id.tv_day, mContext.getResources().getColor(R.color.bg_ffbe00));
            helper.setBackgroundRes(R.id.v_bar, R.drawable.bar_chart_light_yelow);
        } else {
            helper.setTextColor(R.id.tv_step, mContext.getResources().getColor(R.color.word_cc));
            helper.setTextColor(R.id.tv_day, mContext.getResources().getColor(R.color.word_cc));
            helper.setBackgroundRes(R.id.v_bar, R.drawable.bar_chart_deep_blue);
        }
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) helper.getView(R.id.v_bar).getLayoutParams();

        // Height is steps over 20000 times 150dp in pixels: at density 2, 10000 steps gives 0.5 ×
        // 300 = 150px, and counts above 20000 grow past 150dp.
        int height = (int) (item.getStep() / 20000f * DisplayUtil.dip2px(mContext, 150));
        //兼容0的情况
        if (height < 10 && item.getStep() != 0) {
            height = 10;
        }
        params.height = height;
        helper.getView(R.id.v_bar).setLayoutParams(params);
    }


}
