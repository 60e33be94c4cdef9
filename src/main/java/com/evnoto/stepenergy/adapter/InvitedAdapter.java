/*
 * Shows invited friends in list_item rows, each with a circular avatar, a rank badge, a nickname
 * and a claim-state button. The status passed to the constructor picks the interaction. With
 * status 0 the button is visible and tapping it requests the bonus, or shows a toast when the
 * bonus can't be claimed. With any other status the button is hidden and a tap anywhere on the row
 * passes the friend's id to the listener.
 */
package com.evnoto.stepenergy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.ImageLoadUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.model.bean.InvitedListBean;

import java.util.List;

public class InvitedAdapter extends BaseQuickAdapter<InvitedListBean.DataBean, BaseViewHolder> {
    /**
     * 0 selects the claim-button mode; any other value selects the whole-row click mode. It is
     * fixed at construction.
     */
    int curStatus;

    public InvitedAdapter(List<InvitedListBean.DataBean> data, InvitedListener listener, int status) {
        super(R.layout.list_item, data);
        this.listener = listener;
        this.curStatus = status;
    }

    InvitedListener listener;

    /**
     * The owner implements this interface. getMoney receives the item's id and is called from both
     * click modes below.
     */
    public interface InvitedListener {
        void getMoney(int id);

        void goFriendData(int id);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InvitedListBean.DataBean item) {
        ImageView iv = helper.getView(R.id.iv_head);
        ImageLoadUtil.setImageCircle(mContext, item.avatar, R.drawable.avatar_default, iv);
        TextView textView = helper.getView(R.id.icon);
        TextView tvGet = helper.getView(R.id.tvGet);
        // The first three positions get badge drawables, with their text cleared. From position 3
        // on, the row shows a 1-based rank instead, so position 3 shows "4". The background is
        // reset to none so a recycled view doesn't keep a badge.
        if (helper.getAdapterPosition() == 0){
            textView.setBackgroundResource(R.drawable.invited_one);
            textView.setText("");
        }
        else if (helper.getAdapterPosition() == 1){
            textView.setBackgroundResource(R.drawable.invited_two);
            textView.setText("");
        }
        else if (helper.getAdapterPosition() == 2){
            textView.setBackgroundResource(R.drawable.invited_three);
            textView.setText("");
        }
        else {
            textView.setBackgroundResource(0);
            textView.setText(helper.getAdapterPosition() + 1 + "");
        }
        // A can_get_invited_bonus of 1 means claimable and 0 means not yet claimable; any other
        // value is shown as already claimed.
        if (item.can_get_invited_bonus == 1) {
            tvGet.setText("可领取");
            tvGet.setBackgroundResource(R.drawable.text_commit_v2);
        } else if (item.can_get_invited_bonus == 0) {
            tvGet.setText("不可领取");
            tvGet.setBackgroundResource(R.drawable.text_uncommit_v2);
        } else {
            tvGet.setText("已领取");
            tvGet.setBackgroundResource(R.drawable.text_uncommit_v2);
        }
        // A nickname that StringUtils.isNull rejects is shown as the "not set" placeholder.
        helper.setText(R.id.tvName, StringUtils.isNull(item.nickname) ? "未设置" : item.nickname);

        if (curStatus == 0) {
            int invitedCount = item.invited_counts;
            tvGet.setVisibility(View.VISIBLE);
        } else {
            tvGet.setVisibility(View.GONE);
        }

        // In status 0 only the button reacts. A value of 1 requests the bonus, 0 and 2 show a
        // toast, and any other value does nothing.
        if (curStatus == 0){
            tvGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.can_get_invited_bonus == 1) {
                        listener.getMoney(item.id);
                    } else if (item.can_get_invited_bonus == 0) {
                        ToastUtil.show(mContext, "暂时不可领取");
                    } else if (item.can_get_invited_bonus == 2) {
                        ToastUtil.show(mContext, "已领取");
                    }
                }
            });
        }else {
            // In other statuses, the whole item_layout calls getMoney with the id whatever the
            // bonus state.
            helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.getMoney(item.id);
                }
            });
        }
    }
}
