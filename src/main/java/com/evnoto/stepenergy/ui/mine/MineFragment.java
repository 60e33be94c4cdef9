/*
 * Builds the mine tab from four account requests that doFirstRequest sends on each show: the
 * profile, energy totals, unread count and invite code. onJsonSuccess routes each reply by request
 * id. The profile is saved to preferences for other screens, the totals are kept in fields and
 * passed on to the exchange, energy and today screens, and the badge and invite code are updated.
 * A fixed list of rows opens profile, binding, record and rule screens; banners load when ads are
 * enabled, and the push switch mirrors the system notification setting.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.baseUi.BaseFragment;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.customView.dialog.MsgPushDialog;
import com.evnoto.stepenergy.ui.main.AccountDetailActivity;
import com.evnoto.stepenergy.ui.main.InvitedActivity;
import com.evnoto.stepenergy.ui.main.VideoHelpActivity;
import com.evnoto.stepenergy.ui.wallet.BonusRulesActivity;
import com.evnoto.stepenergy.ui.wallet.CashRuleActivity;
import com.evnoto.stepenergy.ui.wallet.WalletActivity;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mine tab: account id, energy totals (total opens the energy details, today the today list),
 * wallet and exchange buttons, message badge, invite banner, push switch and the list of the
 * profile, binding, record and rule screens.
 */
public class MineFragment extends BaseFragment implements ProfileKey {
    @BindView(R.id.banner_ad_1)
    RelativeLayout bAd1;
    @BindView(R.id.banner_ad_2)
    RelativeLayout bAd2;
    @BindView(R.id.banner_ad_3)
    RelativeLayout bAd3;
    @BindView(R.id.pushOpenSwitch)
    Switch pushOpenSwitch;
    @BindView(R.id.pushLayout)
    RelativeLayout pushLayout;
    @BindView(R.id.topBtnLayout)
    LinearLayout topBtnLayout;
    @BindView(R.id.tixianLin)
    LinearLayout tixianLin;
    @BindView(R.id.tv_mine_id)
    TextView tv_mine_id;
    @BindView(R.id.mineZongjiTv)
    TextView mineZongjiTv;
    @BindView(R.id.mineJinRiTv)
    TextView mineJinRiTv;
    @BindView(R.id.tv_message_hint)
    TextView tvMessageHint;
    @BindView(R.id.tv_invitation_friend)
    TextView tvInvitationFriend;
    @BindView(R.id.recyFillClass)
    RecyclerView recyFillClass;
    @BindView(R.id.duiHuanLin)
    LinearLayout duiHuanLin;
    @BindView(R.id.tvMineInvited)
    TextView tvMineInvited;

    /**
     * Both stay 0 until the 0x3002 reply arrives, so a tap before then passes 0 to the next
     * screen.
     */
    private int energiesNum;
    private int todayNum;

    /** The rows of recyFillClass: title and the screen it opens. */
    private static final Integer[] FILL_TITLES = {R.string.gerenxinxi, R.string.real_name, R.string.banding_ali_pay,
            R.string.banding_bank_card, R.string.zhanghu_mingxi, R.string.message_title, R.string.jiangjin_guize,
            R.string.tixian_rule, R.string.help_video, R.string.info};
    /**
     * Runs parallel to FILL_TITLES: the same order and length, with one position indexing both, so
     * a row added to one must be added to the other at the same index.
     */
    private static final Class<?>[] FILL_CLASSES = {PersonActivityV2.class, RealNameActivity.class, ALiPayBingActivityV2.class,
            BankCardActivity.class, AccountDetailActivity.class, MessageActivity.class, BonusRulesActivity.class,
            CashRuleActivity.class, VideoHelpActivity.class, MineInfoActivity.class};

    /**
     * One listener serves the six views registered in initView, switching on the clicked view's
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tixianLin:
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                    break;
                case R.id.duiHuanLin:
                    startActivity(new Intent(getActivity(), ExchangeActivity.class).putExtra("energiesNum", energiesNum));
                    break;
                case R.id.mineZongjiTv:
                    startActivity(new Intent(getActivity(), EnergyActivity.class).putExtra("energiesNum", energiesNum));
                    break;
                case R.id.mineJinRiTv:
                    startActivity(new Intent(getActivity(), TodayActivity.class).putExtra("todayNum", todayNum));
                    break;
                case R.id.tv_message_hint:
                    // The badge is hidden at once; the next unread-count reply shows it again if
                    // any messages are still unread.
                    tvMessageHint.setVisibility(View.GONE);
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case R.id.pushOpenSwitch:
                    // The tap toggles the switch, and showPushDialog sets it back to the real
                    // system state before asking.
                    showPushDialog();
                    break;
            }
        }
    };

    @OnClick(R.id.ll_invited)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_invited:
                startActivity(new Intent(getActivity(), InvitedActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        ViewUtil.setListener(clickListener, tixianLin, duiHuanLin, mineZongjiTv, mineJinRiTv, tvMessageHint, pushOpenSwitch);
        recyFillClass.setLayoutManager(new LinearLayoutManager(getContext()));
        // The items are string resource ids, and convert turns each one into the row's title text.
        BaseQuickAdapter<Integer, BaseViewHolder> fillAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_mine_fill,
                Arrays.asList(FILL_TITLES)) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                helper.setText(R.id.tv_title, getString(item));
            }
        };
        fillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // position comes from the same list as FILL_TITLES, so it picks the matching
                // screen.
                startActivity(new Intent(getActivity(), FILL_CLASSES[position]));
            }
        });
        recyFillClass.setAdapter(fillAdapter);
        // Any nonzero isShowAD loads all three banners; with 0 their containers stay empty.
        if (FortuneApplication.isShowAD != 0) {
            loadBannerAd(bAd1, "YOUR_TOPON_BANNER_ID_1");
            loadBannerAd(bAd2, "YOUR_TOPON_BANNER_ID_2");
            loadBannerAd(bAd3, "YOUR_TOPON_BANNER_ID_3");
        }
    }

    private void loadBannerAd(ViewGroup group, String id) {
        // Each banner gets its own ADUtil, and the fragment's host activity must be a BaseActivity
        // for the cast to succeed.
        new ADUtil().loadAd(group, (BaseActivity) getActivity(), LooperAdBuild.getTopOnBanner(id));
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    /** Runs on creation and on every resume: profile, energy totals, unread count and invite code. */
    @Override
    public void doFirstRequest() {
        // The same account_id table serves all four requests; each reply is told apart by its
        // request id.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, 1, "account/profile", params);
        RequestUtil.get(this, 0x3002, "account_detail", params);
        RequestUtil.get(this, Constants.RequestId.GET_UNREAD_MESSAGE_COUNT, "get_unread_message_count", params);
        RequestUtil.get(this, Constants.RequestId.get_invited_code, "get_invited_code", params);
        setInvitationFriend();
        // Re-reads the system setting on each show, so a change made in system settings appears
        // when the user returns.
        pushOpenSwitch.setChecked(NotificationManagerCompat.from(getContext()).areNotificationsEnabled());
    }

    private void setInvitationFriend() {
        String invitedBonus = SharedPreferencesHelper.getInstance().init(getContext()).getStringValue("invited_bonus");
        // With no saved bonus, the invitation text keeps its layout default.
        if (TextUtils.isEmpty(invitedBonus)) return;
        SpannableString spannableString = new SpannableString(getString(R.string.invitation_friend_get_money, invitedBonus + "g"));
        // The highlight covers characters 6 through 6+length of the bonus, so "50" colours indexes
        // 6 and 7. It lines up with the amount only when the formatted string puts the amount at
        // index 6; the appended "g" stays unhighlighted.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_F78B2F)),
                6, 6 + invitedBonus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 6, 6 + invitedBonus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInvitationFriend.setText(spannableString);
    }

    /** Push is switched in the system's notification settings; the switch shows their state. */
    private void showPushDialog() {
        // The app can't change the setting itself, so the switch is reset to the system value and
        // the dialog offers the settings screen.
        boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        pushOpenSwitch.setChecked(enabled);
        // The wording depends on the current state: turning off when enabled, turning on when
        // disabled.
        MsgPushDialog dialog = MsgPushDialog.newInstance(enabled ? "关闭后将收不到消息推送，去系统设置关闭？" : "开启消息推送，及时收到奖励和好友消息，去系统设置开启？",
                "去设置", "取消");
        dialog.setOnBtnClickListener(new MsgPushDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                // ACTION_APP_NOTIFICATION_SETTINGS opens this package's own notification page in
                // system settings.
                startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName()));
            }

            @Override
            public void onBtnCancel(View view) {
            }
        });
        // Uses the framework fragment manager from the activity, not the fragment's support
        // manager.
        dialog.show(getActivity().getFragmentManager(), "push");
    }

    @Override
    public void onJsonSuccess(JSONObject json, int requestId, Bundle bundle) {
        super.onJsonSuccess(json, requestId, bundle);
        JSONObject data = json.optJSONObject("data");
        // A reply without a "data" object changes nothing on screen, whatever its id.
        if (data == null) return;
        switch (requestId) {
            case 1:
                // The profile screens read these from the preferences.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                        .putString(nickname, data.optString(nickname))
                        .putString(phone, data.optString(phone))
                        .putInt(gender, data.optInt(gender))
                        .putString(realname, data.optString(realname))
                        .putString(id_card, data.optString(id_card))
                        .putString(alipay_account, data.optString(alipay_account))
                        .putString(bank_name, data.optString(bank_name))
                        .putString(bank_no, data.optString(bank_no))
                        .apply();
                // Nickname and avatar are also written to the SharedPreferencesHelper store, which
                // is separate from the default preferences above.
                SharedPreferencesHelper.getInstance().init(getContext()).putStringValue(nickname, data.optString(nickname));
                SharedPreferencesHelper.getInstance().init(getContext()).putStringValue(avatar, data.optString(avatar));
                // optInt gives 0 when id is missing, so the label then reads ID：0.
                tv_mine_id.setText("ID：" + data.optInt(id));
                break;
            case 0x3002:
                // The whole reply is parsed again into AccountDetailBean rather than read from
                // data.
                AccountDetailBean bean = GsonUtils.fromJson(json.toString(), AccountDetailBean.class);
                if (bean == null || bean.getData() == null) return;
                energiesNum = bean.getData().getEnergies();
                todayNum = bean.getData().getToday_energies();
                mineZongjiTv.setText(energiesNum + "");
                mineJinRiTv.setText(todayNum + "");
                break;
            case Constants.RequestId.GET_UNREAD_MESSAGE_COUNT:
                // A missing count reads as 0, which hides the badge.
                int count = data.optInt("count");
                tvMessageHint.setText(count + "");
                tvMessageHint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            case Constants.RequestId.get_invited_code:
                tvMineInvited.setText("我的邀请码：" + data.optString("invited_code"));
                break;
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
    public void shouldShowDialog(boolean isClose, Map<Integer, Boolean> map, Integer psgParam) {
    }

    @Override
    public void onBoundsChange(Rect bounds, Rect oldBounds) {
    }

    @Override
    public String getPosId() {
        return "YOUR_AD_POS_ID";
    }

    @Override
    public String getPosName() {
        // "mine" is the position name this fragment reports for its ads.
        return "mine";
    }

    @Override
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }
}
