package com.evnoto.stepenergy.ui.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.AmountAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.baseUi.BaseTextView;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.MsgKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.PayTypeStatusModel;
import com.evnoto.stepenergy.ui.customView.TagImageTextView;
import com.evnoto.stepenergy.ui.main.AccountDetailActivity;
import com.evnoto.stepenergy.ui.main.InvitedActivity;
import com.evnoto.stepenergy.ui.mine.ALiPayBingActivityV2;
import com.evnoto.stepenergy.ui.mine.BankCardActivity;
import com.evnoto.stepenergy.ui.mine.RealNameActivity;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Cash out from the account balance (withdraw_type 1) or the invitation brokerage (2): pick an
 * amount from get_pay_type_status's list and a channel (bank card, WeChat, Alipay); a channel
 * without real name or binding sends the user to the screen that sets it. The withdrawal is sent
 * as gain_bonus (Constants.WITHDRAWAL).
 */
public class CashOutActivity extends BaseActivity {
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_brokerage_balance)
    TextView tvBrokerageBalance;
    @BindView(R.id.text_money)
    TextView textMoney;
    @BindView(R.id.tiv_we_chart)
    TagImageTextView tivWeChart;
    @BindView(R.id.tiv_ali_pay)
    TagImageTextView tivAliPay;
    @BindView(R.id.tiv_card)
    TagImageTextView tivCard;
    @BindView(R.id.text_tixian)
    BaseTextView textTixian;
    @BindView(R.id.tv_check_income)
    BaseTextView tvCheckIncome;
    @BindView(R.id.rv_amount)
    RecyclerView rvAmount;
    @BindView(R.id.ll_cash_out_to)
    LinearLayout llCashUutTo;
    @BindView(R.id.ll_account_balance)
    LinearLayout llAccountBalance;
    @BindView(R.id.ll_brokerage_balance)
    LinearLayout llBrokerageBalance;
    @BindView(R.id.tv_invitation_friend)
    TextView tvInvitationFriend;

    AmountAdapter amountAdapter;
    private PayTypeStatusModel.DataBean payStatus;
    private int withdrawType;
    private int payType;

    @OnClick({R.id.tiv_we_chart, R.id.tiv_ali_pay, R.id.tiv_card, R.id.text_tixian, R.id.tv_check_income,
            R.id.ll_account_balance, R.id.ll_brokerage_balance, R.id.ll_invited})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tiv_we_chart:
                choosePayType(MsgKey.PAY_TYPE_WE_CHAT);
                break;
            case R.id.tiv_ali_pay:
                choosePayType(MsgKey.PAY_TYPE_ALI_PAY);
                break;
            case R.id.tiv_card:
                choosePayType(MsgKey.PAY_TYPE_BANK);
                break;
            case R.id.text_tixian:
                withdraw();
                break;
            case R.id.tv_check_income:
                startActivity(new Intent(this, AccountDetailActivity.class));
                break;
            case R.id.ll_account_balance:
                withdrawType = MsgKey.WITHDRAW_TYPE_SENT;
                showWithdrawType();
                getPayTypeStatus();
                break;
            case R.id.ll_brokerage_balance:
                withdrawType = MsgKey.WITHDRAW_TYPE_INVITATION;
                showWithdrawType();
                getPayTypeStatus();
                break;
            case R.id.ll_invited:
                startActivity(new Intent(this, InvitedActivity.class));
                break;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        ((TextView) titleBar.findViewById(R.id.back)).setText(R.string.tixian);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_cash_out;
    }

    @Override
    public void initView(View view) {
        rvAmount.setLayoutManager(new GridLayoutManager(this, 3));
        amountAdapter = new AmountAdapter(this, R.layout.item_amount);
        amountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                PayTypeStatusModel.DataBean.AmountListBean item = amountAdapter.getData().get(position);
                // Greyed amounts (over the balance, or first-time only) can't be picked.
                if (!item.isover_balance()) {
                    show("该金额暂不可提现");
                    return;
                }
                for (PayTypeStatusModel.DataBean.AmountListBean bean : amountAdapter.getData()) {
                    bean.setIslect(bean == item);
                }
                amountAdapter.notifyDataSetChanged();
            }
        });
        rvAmount.setAdapter(amountAdapter);
        showWithdrawType();
        showPayType();
        setInvitationFriend();
    }

    /** Runs before initView on creation and again on every return, e.g. from a binding screen. */
    @Override
    public void doFirstRequest() {
        if (withdrawType == 0) {
            withdrawType = getIntent().getIntExtra(MsgKey.WITHDRAW_TYPE, MsgKey.WITHDRAW_TYPE_SENT);
        }
        getPayTypeStatus();
    }

    private void getPayTypeStatus() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put(MsgKey.WITHDRAW_TYPE, withdrawType);
        RequestUtil.get(this, Constants.RequestId.get_pay_type_status, Constants.get_pay_type_status, params);
    }

    private void showWithdrawType() {
        llAccountBalance.setBackgroundColor(withdrawType == MsgKey.WITHDRAW_TYPE_INVITATION ? Color.WHITE : 0xFFFFF3E6);
        llBrokerageBalance.setBackgroundColor(withdrawType == MsgKey.WITHDRAW_TYPE_INVITATION ? 0xFFFFF3E6 : Color.WHITE);
    }

    private void showPayType() {
        showSelected(tivCard, payType == MsgKey.PAY_TYPE_BANK);
        showSelected(tivWeChart, payType == MsgKey.PAY_TYPE_WE_CHAT);
        showSelected(tivAliPay, payType == MsgKey.PAY_TYPE_ALI_PAY);
    }

    private void showSelected(TagImageTextView view, boolean selected) {
        view.setTextBackGround(selected ? R.drawable.bg_deep_blue_gradation_3 : R.drawable.bg_white_stroke_3);
        view.setTextColor(getResources().getColor(selected ? R.color.white : R.color.black));
    }

    /**
     * A channel is chosen only when the server supports it for this user, the real name is set
     * and the account is bound; otherwise the screen that sets the missing part opens.
     */
    private void choosePayType(int type) {
        if (payStatus == null || payStatus.getPay_type() == null) return;
        PayTypeStatusModel.DataBean.PayTypeBean payTypes = payStatus.getPay_type();
        boolean support, realname, banded;
        String errMsg;
        if (type == MsgKey.PAY_TYPE_BANK && payTypes.getBank() != null) {
            support = payTypes.getBank().isSupport();
            realname = payTypes.getBank().isRealname();
            banded = payTypes.getBank().isbanded();
            errMsg = payTypes.getBank().getErr_msg();
        } else if (type == MsgKey.PAY_TYPE_WE_CHAT && payTypes.getWechat() != null) {
            support = payTypes.getWechat().isSupport();
            realname = payTypes.getWechat().isRealname();
            banded = payTypes.getWechat().isbanded();
            errMsg = payTypes.getWechat().getErr_msg();
        } else if (type == MsgKey.PAY_TYPE_ALI_PAY && payTypes.getAlipay() != null) {
            support = payTypes.getAlipay().isSupport();
            realname = payTypes.getAlipay().isRealname();
            banded = payTypes.getAlipay().isbanded();
            errMsg = payTypes.getAlipay().getErr_msg();
        } else {
            return;
        }
        if (!support) {
            show(errMsg);
            return;
        }
        if (!realname) {
            show("请先完成实名认证");
            startActivity(new Intent(this, RealNameActivity.class));
            return;
        }
        if (!banded) {
            if (type == MsgKey.PAY_TYPE_BANK) {
                startActivity(new Intent(this, BankCardActivity.class));
            } else if (type == MsgKey.PAY_TYPE_ALI_PAY) {
                startActivity(new Intent(this, ALiPayBingActivityV2.class));
            } else {
                show(errMsg);
            }
            return;
        }
        payType = type;
        showPayType();
    }

    private void withdraw() {
        PayTypeStatusModel.DataBean.AmountListBean selected = null;
        for (PayTypeStatusModel.DataBean.AmountListBean bean : amountAdapter.getData()) {
            if (bean.isSelect()) selected = bean;
        }
        if (selected == null) {
            show("请选择提现金额");
            return;
        }
        if (payType == 0) {
            show("请选择提现方式");
            return;
        }
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put(MsgKey.WITHDRAW_TYPE, withdrawType);
        // "all" (shown as 自定义) withdraws the whole balance of the chosen kind.
        params.put("amount", "all".equals(selected.getAmount()) ? textMoney.getText().toString() : selected.getAmount());
        params.put("pay_type", payType);
        RequestUtil.postToJson(this, Constants.RequestId.WITHDRAWAL, Constants.WITHDRAWAL, params);
    }

    private void setInvitationFriend() {
        String invitedBonus = SharedPreferencesHelper.getInstance().init(this).getStringValue("invited_bonus");
        if (TextUtils.isEmpty(invitedBonus)) return;
        SpannableString spannableString = new SpannableString(getString(R.string.invitation_friend_get_money, invitedBonus + "g"));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_F78B2F)),
                6, 6 + invitedBonus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 6, 6 + invitedBonus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInvitationFriend.setText(spannableString);
    }

    @Override
    public void onJsonSuccess(JSONObject json, int tag, Bundle bd) {
        super.onJsonSuccess(json, tag, bd);
        if (tag == Constants.RequestId.get_pay_type_status) {
            PayTypeStatusModel model = GsonUtils.fromJson(json.toString(), PayTypeStatusModel.class);
            JSONObject data = json.optJSONObject("data");
            if (model == null || model.getData() == null || data == null) return;
            payStatus = model.getData();
            tvAccountBalance.setText(data.optString("balance"));
            tvBrokerageBalance.setText(data.optString("invited_balance"));
            textMoney.setText(data.optString(withdrawType == MsgKey.WITHDRAW_TYPE_INVITATION ? "invited_balance" : "balance"));
            amountAdapter.setNewData(payStatus.getAmount_list());
        } else if (tag == Constants.RequestId.WITHDRAWAL) {
            show(json.optString("message"));
            getPayTypeStatus();
        }
    }

    @Override
    public void onResponseError(int tag, int errorCode, String errorText, Bundle bd) {
        super.onResponseError(tag, errorCode, errorText, bd);
        // error_code 1 carries the server's reason (400 is toasted by the base).
        if (errorCode == -1) {
            show(errorText);
        }
    }

    @Override
    public void initOnCreateState() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onPostGt3result(String result) {
    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getPosName() {
        return "withdraw_page";
    }
}
