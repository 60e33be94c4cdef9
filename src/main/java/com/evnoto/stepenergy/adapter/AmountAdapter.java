/*
 * Binds withdrawal amount options to a tag-and-text view. Each item shows its amount, or a
 * custom-amount label for "all", an optional first-time tag, and colours that depend on whether
 * the amount is within balance and whether it is selected.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.model.PayTypeStatusModel;
import com.evnoto.stepenergy.ui.customView.TagImageTextView;

public class AmountAdapter extends BaseQuickAdapter<PayTypeStatusModel.DataBean.AmountListBean, BaseViewHolder> {

    private Context mContext;

    public AmountAdapter(Context context, int layoutId) {
        super(layoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeStatusModel.DataBean.AmountListBean item) {
        TagImageTextView tvItemAmountLine2 = helper.getView(R.id.tiv_amount);
        tvItemAmountLine2.setTagColor(mContext.getResources().getColor(R.color.white));
        // This text is overwritten by the branch below in every case.
        tvItemAmountLine2.setText("¥ " + item.getAmount());
        // The value "all" marks the custom-amount entry; the null check comes first so a missing
        // amount falls to the price text.
        if (StringUtils.isNotNull(item.getAmount()) && item.getAmount().equals("all")) {
            tvItemAmountLine2.setText("自定义");
        } else {
            tvItemAmountLine2.setText("¥ " + item.getAmount());
        }
        // Items flagged as first show the string resource tag; others clear it so a recycled view
        // does not keep an old tag.
        if (item.isfirst()) {
            tvItemAmountLine2.setTag(mContext.getString(R.string.shouciketi));
        } else {
            tvItemAmountLine2.setTag("");
        }
        // Only amounts within balance can be shown as selected; selection switches between the
        // blue filled and white outlined styles.
        if (item.isover_balance()) {
            if (item.isSelect()) {
                tvItemAmountLine2.setTextColor(mContext.getResources().getColor(R.color.white));
                tvItemAmountLine2.setTextBackGround(R.drawable.bg_deep_blue_gradation_3);
            } else {
                tvItemAmountLine2.setTextBackGround(R.drawable.bg_white_stroke_3);
                tvItemAmountLine2.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            tvItemAmountLine2.setTagBackGround(R.drawable.bg_red_gradation_9);
        } else {
            // Amounts over balance always get the grey style, whatever their selection flag.
            tvItemAmountLine2.setTextBackGround(R.drawable.bg_f5_stroke_3);
            tvItemAmountLine2.setTextColor(mContext.getResources().getColor(R.color.color_c9c9c9));
            tvItemAmountLine2.setTagBackGround(R.drawable.bg_grey_gradation_9);
        }
    }


}
