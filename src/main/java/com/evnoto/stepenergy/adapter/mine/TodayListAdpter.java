/*
 * Hands a list of TagsDataBean items to BaseQuickAdapter, which inflates today_list_item for every
 * row and passes that row's holder and item to convert. convert looks up the todayItemImg image
 * and the awardTypeTv, realityStepNumTv and addNumTv text views by id.
 */
package com.evnoto.stepenergy.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;

import java.util.List;

public class TodayListAdpter extends BaseQuickAdapter<TagsDataBean, BaseViewHolder> {

    public TodayListAdpter(List<TagsDataBean> data) {
        super(R.layout.today_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsDataBean item) {

        ImageView todayItemImg = helper.getView(R.id.todayItemImg);
        TextView awardTypeTv = helper.getView(R.id.awardTypeTv);
        TextView realityStepNumTv = helper.getView(R.id.realityStepNumTv);
        TextView addNumTv = helper.getView(R.id.addNumTv);

    }
}
