/*
 * Binds each income-stat entry into an energy_lay_item row: BaseQuickAdapter inflates that layout
 * for every row and calls convert with the row's ListData. convert writes the entry's date into
 * the time view and its bonus, suffixed with "g", into the amount view, passing both strings
 * through StringUtils.judgeString.
 */
package com.evnoto.stepenergy.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.ui.mine.IncomeStatListBean;

import java.util.List;

public class EnergyListAdpter extends BaseQuickAdapter<IncomeStatListBean.DataDTO.ListData, BaseViewHolder> {
    public EnergyListAdpter(List<IncomeStatListBean.DataDTO.ListData> data) {
        super(R.layout.energy_lay_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeStatListBean.DataDTO.ListData item) {

        ImageView shuyeImg = helper.getView(R.id.shuyeImg);
        TextView timeEnergyItemTv = helper.getView(R.id.timeEnergyItemTv);
        TextView addNumEnergyItemTv = helper.getView(R.id.addNumEnergyItemTv);

        timeEnergyItemTv.setText(StringUtils.judgeString(item.date));
        // The suffix is appended before judgeString runs, so a bonus of 15 arrives there as the
        // string "15g".
        addNumEnergyItemTv.setText(StringUtils.judgeString(item.bonus + "g"));
    }
}
