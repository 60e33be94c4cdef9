/*
 * Runs the wallet screen: it shows balance figures and one of two server-paged lists, balance
 * incomes or withdraw records, inside a NestedScrollView, along with banner ads and two
 * more-awards lists. initView wires the buttons and adapters and requests both records and
 * incomes. List replies arrive in onJsonSuccess, which fills the balance views, stores the server
 * page and hands it to setAdapterData to show in local parts. Scrolling to the bottom first
 * appends further local parts, then asks for the next server page, with pageIndex, localPageIndex,
 * listType, loadMore and localLoadMore as the paging state these methods share.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.InComeTTADAdapter;
import com.evnoto.stepenergy.adapter.MoreAdapterV2;
import com.evnoto.stepenergy.adapter.MoreTopAdapter;
import com.evnoto.stepenergy.adapter.RecorderTTADAdapter;
import com.evnoto.stepenergy.adapter.StepAdListener;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.http.HttpImp;
import com.evnoto.stepenergy.app.providers.LogProvider;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.IncomeDataClean;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.model.bean.Data;
import com.evnoto.stepenergy.model.bean.Recorder;
import com.evnoto.stepenergy.ui.main.InvitedActivity;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.main.WebActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity {
    /**
     * Shows income rows when listType is 1; recorderAdapter shows withdraw records when listType
     * is 2, and switchLIst decides which one the RecyclerView holds.
     */
    InComeTTADAdapter adapter;
    RecorderTTADAdapter recorderAdapter;

    /**
     * Stays true until the first onPause, so onResume refreshes lists only when the screen comes
     * back, not right after initView has already sent its requests.
     */
    boolean first = true;

    @BindView(R.id.tv_invitation_friend)
    TextView tvInvitationFriend;
    @BindView(R.id.radio_shouru)
    RadioButton radioShouru;
    @BindView(R.id.radio_tixian)
    RadioButton radioTixian;
    @BindView(R.id.ivDy)
    ImageView ivDy;
    @BindView(R.id.ivJxw)
    ImageView ivJxw;

    /**
     * The last server page of each kind; setAdapterData reads parts of it by localPageIndex, and
     * each new reply replaces it.
     */
    private List<Recorder> mRecorderList;
    private List<Data> mIncomeList;

    /**
     * 1-based number of the next server page to request; switchLIst resets it to 1 and each
     * handled list reply raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Index of the next local part to take from the stored server page; it goes back to 0 once a
     * part comes back short.
     */
    private int localPageIndex = 0;
    /**
     * 1 for incomes, 2 for withdraw records; list replies whose kind does not match it leave the
     * list untouched.
     */
    private int listType = 2;
    /**
     * Whether the server has pages past pageIndex, set from total_page in onJsonSuccess.
     */
    boolean loadMore = true;
    /**
     * Whether the stored server page may still hold parts not yet shown; checked before loadMore
     * when the user scrolls to the bottom.
     */
    boolean localLoadMore = true;


    String mid = "YOUR_MID";
    String token = "YOUR_TOKEN";

    /**
     * Both cash-out buttons open CashOutActivity and differ only in withdraw_type, 1 or 2, while
     * ivOpenJD opens WebActivity on a URL taken from a string resource.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relative_tixian:
                    startActivity(new Intent(WalletActivity.this, CashOutActivity.class).putExtra("withdraw_type", 1));
                    break;
                case R.id.relative_tixian2:
                    startActivity(new Intent(WalletActivity.this, CashOutActivity.class).putExtra("withdraw_type", 2));
                    break;
                case R.id.ivOpenJD://打开京东页面
                    startActivity(new Intent(WalletActivity.this, WebActivity.class).putExtra("url", getResources().getString(R.string.jingdong_url)));
                    break;
            }
        }
    };

    /**
     * Bound to ll_invited by WalletActivity_ViewBinding, which wraps the call in a debouncing
     * listener.
     */
    @OnClick(R.id.ll_invited)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_invited:
                intent.setClass(this, InvitedActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The checked button gets white text on the commit background and the other gets red text on
     * the red outline, then the matching list is loaded: 1 for radio_shouru, 2 for radio_tixian.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_shouru:
                    radioShouru.setTextColor(getResources().getColor(R.color.white));
                    radioShouru.setBackgroundResource(R.drawable.btn_wallet_commit);
                    radioTixian.setTextColor(getResources().getColor(R.color.word_red));
                    radioTixian.setBackgroundResource(R.drawable.btn_bg_red_12);
                    switchLIst(1);
                    break;
                case R.id.radio_tixian:
                    radioTixian.setTextColor(getResources().getColor(R.color.white));
                    radioTixian.setBackgroundResource(R.drawable.btn_wallet_commit);
                    radioShouru.setTextColor(getResources().getColor(R.color.word_red));
                    radioShouru.setBackgroundResource(R.drawable.btn_bg_red_12);
                    switchLIst(2);
                    break;
            }
        }
    };

    @Override
    public void onInteractionAdDismiss() {
        super.onInteractionAdDismiss();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.findViewById(R.id.back).setVisibility(View.VISIBLE);
        ((TextView) titleBar.findViewById(R.id.title)).setText(R.string.wodeqianbao);
    }

    /**
     * These overrides hand BaseActivity fixed ad placement identifiers and a position name for
     * this screen; getInteractionID supplies an empty one.
     */
    @Override
    public String getInteractionID() {
        return "";
    }

    @Override
    public String getPosId() {
        return "3090896110641516";
    }

    @Override
    public String getTTAdId() {
        return "938959650";
    }

    @Override
    public String getPosName() {
        return "wallet";
    }

    @Override
    public String getTopOnId1() {
        return "b5f26c1b34bb04";
    }

    @Override
    public String getTopOnId2() {
        return "b5ff0805e17b2a";
    }

    /**
     * Called from initView and again by mHandler on every resume, so the banner in bAd1 is
     * reloaded each time.
     */
    private void loadListAd() {
        loadBannerAd(bAd1, "b5f26c2316cc08");
    }

    private void loadBannerAd(ViewGroup group, String id) {
        // A new ADUtil is made for each load, and the TopOn banner config is built from the given
        // placement id.
        new ADUtil().loadAd(group, this, LooperAdBuild.getTopOnBanner(id));
    }

    @BindView(R.id.banner_ad_1)
    RelativeLayout bAd1;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @Override
    public int getLayoutres() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void initView(View returnView) {
        // Steps run in order: adapters must exist before the radio listener fires, because
        // switchLIst calls into them.
        setLoading(true);
        returnView.findViewById(R.id.relative_tixian).setOnClickListener(clickListener);
        // Lets the content grow with the list so the outer NestedScrollView, not this view, sets
        // the scroll extent.
        returnView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        returnView.findViewById(R.id.relative_tixian2).setOnClickListener(clickListener);
        returnView.findViewById(R.id.ivOpenJD).setOnClickListener(clickListener);
        recyclerView = returnView.findViewById(R.id.recyclerView);
        // Vertical scrolling is turned off so the RecyclerView lays out all rows and the
        // NestedScrollView scrolls them; reaching its bottom is what triggers paging.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initAdapter();
        RadioGroup radioGroup = returnView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(listener);
        // Setting a listener does not report the current state, so it is called by hand to style
        // the buttons and load the checked list; with no button checked the id is -1 and no case
        // matches.
        listener.onCheckedChanged(radioGroup, radioGroup.getCheckedRadioButtonId());
        setInvitationFriend();
        setLoadMoreListener();
        loadListAd();
        // The records list is then the one shown, and page 1 of withdraw records is requested.
        switchLIst(2);
        // The incomes reply carries the balances shown at the top; asked for once here, after the
        // records.
        getIncomes();
    }

    MainActivityV2 mainActivityV2;
    int vId;

    /**
     * Returns an empty string when the lookup throws; below Oreo it calls getDeviceId,
     * otherwise it calls getImei by reflection.
     */
    public String getIMEI(Context context) {
        // Stays empty if the service lookup or the reflective call throws.
        String deviceId = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                deviceId = mTelephonyMgr.getDeviceId();
            } else {
                // Looked up by reflection, so an exception (caught below) is all that results when
                // the method is missing or access is refused.
                Method method = mTelephonyMgr.getClass().getMethod("getImei");
                deviceId = (String) method.invoke(mTelephonyMgr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onPostGt3result(String gt3FormInfo) {

    }

    MoreAdapterV2 moreAdapter;
    MoreTopAdapter moreTopAdapter;

    /**
     * Leaves the layout's text unchanged when no invited_bonus has been stored.
     */
    private void setInvitationFriend() {
        String invitedBonus = SharedPreferencesHelper.getInstance().init(this).getStringValue("invited_bonus");
        if (TextUtils.isEmpty(invitedBonus)) return;

        String str = getString(R.string.invitation_friend_get_money, invitedBonus + "g");
        SpannableString spannableString = new SpannableString(str);
        // The span starts at index 6 and covers only the bonus digits, not the added "g"; for a
        // bonus of "50" it colors and enlarges characters 6 to 7, which assumes the formatted
        // string puts the argument at index 6.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_F78B2F)),
                6, 6 + invitedBonus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 6,
                6 + invitedBonus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInvitationFriend.setText(spannableString);
    }

    private void initAdapter() {
        // Both list adapters get ad listeners whose callbacks do nothing.
        this.adapter = new InComeTTADAdapter(this, this, new StepAdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {

            }
        });
        this.recorderAdapter = new RecorderTTADAdapter(this, this, new StepAdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {

            }
        });
        this.moreAdapter = new MoreAdapterV2(R.layout.item_more, this);
        this.moreTopAdapter = new MoreTopAdapter(R.layout.item_more_top, mainActivityV2);
    }

    @Override
    public void initOnCreateState() {
        // The layout's NestedScrollView scrolls (and pages); the base's outer ScrollView would not let it.
        setNeedScroll(false);
    }

    private RecyclerView recyclerView;

    @Override
    public void onResume() {
        super.onResume();

        // interstitialAdLoad is a BaseActivity field; it is set whenever RuntimeHelper.lastPos is
        // non-zero.
        if (RuntimeHelper.lastPos != 0) {
            interstitialAdLoad = true;
        }
        // Dropping any pending message 1 first means quick pause-resume cycles lead to a single
        // delayed refresh.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1,500);

        if (moreAdapter != null)
        moreAdapter.adMobileDlAdDialogDismiss();
        // With incomes shown, switchLIst(1) reloads from page 1; with records shown, only
        // getIncomes is sent, which refreshes the balances while its income rows are ignored
        // because listType is 2.
        if (!first) {
            if (listType == 1) switchLIst(1);
            else getIncomes();
        }
    }
    /**
     * Hides ivDy and ivJxw when FortuneApplication.isShowAD is 0 and shows them otherwise.
     */
    private void doGameStatus(){
        if (FortuneApplication.isShowAD == 0){
            ivDy.setVisibility(View.GONE);
            ivJxw.setVisibility(View.GONE);
        }else {
            ivDy.setVisibility(View.VISIBLE);
            ivJxw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds, Rect dstRect) {

    }


    @Override
    public void onPause() {
        super.onPause();
        this.first = false;
    }

    /**
     * Sent as task 1 for 20 rows of page pageIndex; the reply is handled in onJsonSuccess, both
     * for the balances and for the income list.
     */
    public void getIncomes() {
        Hashtable<String, Object> table = new Hashtable<>();
        table.put("account_id", AppModel.getAppModel().getAccountId());
        table.put("page_number", this.pageIndex);
        table.put("page_size", 20);
        RequestUtil.getNoEnergy(this, 1, "get_incomes", table);
    }

    /**
     * Left empty; the delayed refresh runs through mHandler instead.
     */
    @Override
    public void handleMessage(Message msg) {
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 1 comes from onResume: the banner always reloads, the daily-welfare loop ad
            // only when showMoreAwards is 1, and both more-awards lists only when isShowAD is
            // non-zero.
            if (msg.what == 1) {
                loadListAd();
                if (RuntimeHelper.showMoreAwards == 1) {
                    getLoopAd2();
                }
                if (FortuneApplication.isShowAD != 0) {
                    getMoreTop(WalletActivity.this);
                    getMore();
                }
            }
        }
    };
    /**
     * Sent as task 3 for 20 rows of page pageIndex; the reply fills mRecorderList in
     * onJsonSuccess.
     */
    public void getRecords() {
        Hashtable<String, Object> table = new Hashtable<>();
        table.put("account_id", AppModel.getAppModel().getAccountId());
        table.put("page_number", this.pageIndex);
        table.put("page_size", 20);
        RequestUtil.get(this, 3, "get_withdraw_records", table);
    }

    /**
     * Resets paging to server page 1 and local part 0 and sets listType before sending the
     * request, so the reply, which arrives later, is matched against the new list and replaces the
     * rows instead of appending.
     */
    private void switchLIst(int type) {
        pageIndex = 1;
        localPageIndex = 0;
        this.listType = type;
        this.loadMore = true;
        switch (type) {
            case 1://余额收入
                adapter.setNewData(new ArrayList<>());
                getIncomes();
                recyclerView.setAdapter(adapter);
                break;
            case 2://提现记录
                adapter.setNewData(new ArrayList<>());
                getRecords();
                recyclerView.setAdapter(recorderAdapter);
                break;
        }
    }

    /**
     * Shows the last server page 5 rows at a time (the local page localPageIndex of
     * IncomeDataClean). Replaces the list only for the very first result (pageIndex 1 and no local
     * appends); otherwise appends. A part shorter than 5 ends local appending and resets
     * localPageIndex, while 5 or more allows another local append on the next scroll.
     */
    private void setAdapterData() {
        switch (listType) {
            case 1:
                List<Data> incomePart = IncomeDataClean.getIncomeDataClean(localPageIndex, mIncomeList);
                if (pageIndex == 1 && localPageIndex == 0) {
                    this.adapter.setNewData(incomePart);
                } else {
                    this.adapter.addData(incomePart);
                }
                if (incomePart.size() < 5) {
                    localPageIndex = 0;
                    localLoadMore = false;
                } else {
                    localPageIndex++;
                    localLoadMore = true;
                }
                break;
            case 2:
                List<Recorder> recorderPart = IncomeDataClean.getRecorderData(localPageIndex, mRecorderList);
                if (pageIndex == 1 && localPageIndex == 0) {
                    this.recorderAdapter.setNewData(recorderPart);
                } else {
                    this.recorderAdapter.addData(recorderPart);
                }
                if (recorderPart.size() < 5) {
                    localPageIndex = 0;
                    localLoadMore = false;
                } else {
                    localPageIndex++;
                    localLoadMore = true;
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(int taskId, byte[] response, Bundle carryData) {
        super.onResponseSuccess(taskId, response, carryData);
        String result = new String(response);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);

            switch (taskId) {
                case Constants.RequestId.GET_MORE_AWARDS://更多列表
                    MoreModel model = GsonUtils.fromJson(result, MoreModel.class);
                    if (model != null && model.getData() != null && model.getData().size() > 0) {
                        // An empty DataBean carrying only todayMoreMoney is put at position 0 as
                        // the list's first row; the same is done for request 53 below.
                        MoreModel.DataBean topData = new MoreModel.DataBean();
                        topData.todayMoney = model.todayMoreMoney;
                        model.getData().add(0, topData);
                        moreAdapter.setNewData(model.getData());
                    }
                    break;
                // 53 is the request id that getMoreTop sends.
                case 53://TOP列表
                    MoreModel topModel = GsonUtils.fromJson(result, MoreModel.class);
                    if (topModel != null && topModel.getData() != null && topModel.getData().size() > 0) {
                        MoreModel.DataBean topData = new MoreModel.DataBean();
                        topData.todayMoney = topModel.todayMoreMoney;
                        topModel.getData().add(0, topData);

                        moreTopAdapter.setNewData(topModel.getData());
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonSuccess(JSONObject result, int taskId, Bundle carryData) {
        super.onJsonSuccess(result, taskId, carryData);
        // A reply without data or pagination returns here, so not even the balances are updated.
        JSONObject data = result.optJSONObject("data");
        if (data == null) return;
        JSONObject pagination = data.optJSONObject("pagination");
        if (pagination == null) return;
        int total_page = pagination.optInt("total_page");
        // loadMore changes only when the reply matches the shown list; for example pageIndex 2
        // with total_page 2 sets it false, and a missing total_page reads as 0 and also sets it
        // false.
        if ((taskId == 1 && listType == 1) || (taskId == 3 && listType == 2)) {
            if (pageIndex >= total_page) this.loadMore = false;
            else this.loadMore = true;
        }
        switch (taskId) {
            case 1://余额收入
                JSONObject incomes = data.optJSONObject("incomes");
                // optString gives an empty string for missing keys, so the month and year fields
                // may show only the currency sign.
                String balance = data.optString("balance");
                String invited_balance = data.optString("invited_balance");
                String month_balance = data.optString("month_balance");
                String year_balance = data.optString("year_balance");

                TextView text_money = findViewById(R.id.text_money);
                TextView text_money2 = findViewById(R.id.text_money2);
                TextView tvMonthBalance = findViewById(R.id.tv_month_balance);
                TextView tvYearBalance = findViewById(R.id.tv_year_balance);

                text_money.setText(balance);
                // Shows "0" when StringUtils.isNotNull rejects the invited balance.
                text_money2.setText(StringUtils.isNotNull(invited_balance) ? invited_balance : "0");

                tvMonthBalance.setText("¥" + month_balance);
                tvYearBalance.setText("¥" + year_balance);

                // The balances are already shown, but without an incomes object, or while the
                // records are shown, the list and pageIndex stay as they are.
                if (incomes == null || listType != 1) return;

                List<Data> listData = new ArrayList<>();

                // Each key of incomes holds an array of rows; null values and non-array entries
                // are skipped, and each Data records its key and whether it is the first row of
                // that key's array.
                Iterator<String> keys = incomes.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (incomes.isNull(key)) continue;
                    JSONArray jsonArray = incomes.optJSONArray(key);
                    if (jsonArray == null) continue;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject == null) continue;
                        boolean isFirst = i == 0;
                        listData.add(new Data(jsonObject, pagination, key, isFirst));
                    }
                }
                // The page replaces the stored one and its first part is shown before pageIndex is
                // raised, so setAdapterData still sees pageIndex 1 for the first page and replaces
                // instead of appending.
                mIncomeList = listData;
                setAdapterData();
                pageIndex++;
                break;
            case 3:
                // Handled only while the records list is shown; otherwise the rows of this reply
                // are dropped.
                JSONObject withdrawRecords = data.optJSONObject("withdraw_records");
                if (withdrawRecords == null || listType != 2) return;
                List<Recorder> recoderList = new ArrayList<>();
                Iterator<String> keys2 = withdrawRecords.keys();
                while (keys2.hasNext()) {
                    String key = keys2.next();

                    JSONArray jsonArray = withdrawRecords.optJSONArray(key);
                    if (jsonArray == null) continue;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject == null) continue;
                        LogProvider.print(key, jsonObject);
                        boolean isFirst = i == 0;

                        Recorder recoder = new Recorder(jsonObject, pagination, key, isFirst);
                        recoderList.add(recoder);
                    }
                }
                List<Recorder> list;
                // When rows are already shown, the last of them is passed in with the new rows so
                // IncomeDataClean can take the previous page into account.
                if (recorderAdapter.getData().size() == 0)
                    list = IncomeDataClean.cleanRecorderData(recoderList);
                else
                    list = IncomeDataClean.cleanRecorderData(recorderAdapter.getData().get(recorderAdapter.getData().size() - 1), recoderList);
                mRecorderList = list;
                setAdapterData();
                // Raised after setAdapterData for the same reason as in the incomes case.
                pageIndex++;
                break;
        }
    }

    /**
     * The daily-welfare list (more_awards at home_daily), answered to the host as request 53; the
     * main screen asks for it the same way.
     */
    public static void getMoreTop(HttpImp host) {
        Hashtable<String, Object> table = new Hashtable<>();
        table.put("account_id", AppModel.getAppModel().getAccountId());
        table.put("location", "home_daily");
        table.put("platform", RuntimeHelper.channel);
        table.put("plat_type", RuntimeHelper.playType);
        // In debug builds the request also carries debug=all.
        if (RuntimeHelper.isDebug)
            table.put("debug", "all");
        RequestUtil.get(host, 53, "more_awards", table);
    }

    /**
     * Same query as getMoreTop but at location home_more, answered under GET_MORE_AWARDS and shown
     * by moreAdapter.
     */
    private void getMore() {
        Hashtable<String, Object> table = new Hashtable<>();
        table.put("account_id", AppModel.getAppModel().getAccountId());
        table.put("location", "home_more");
        table.put("platform", RuntimeHelper.channel);
        table.put("plat_type", RuntimeHelper.playType);
        if (RuntimeHelper.isDebug)
            table.put("debug", "all");
        RequestUtil.get(this, Constants.RequestId.GET_MORE_AWARDS, "more_awards", table);
    }

    @Override
    public void shouldShowDialog(boolean show, Map<Integer, Boolean> showMap, Integer dialogType) {

    }

    @Override
    public void onResponseError(int taskId, int status, String msg, Bundle carryData) {
        super.onResponseError(taskId, status, msg, carryData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setLoadMoreListener() {
        // The check fires only when scrollY equals content height minus viewport height; for
        // content 2000 px high in an 800 px view that is at scrollY 1200.
        this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动到底部：先用本地数据续加，否则请求下一页
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Local parts come first: after a 2400 ms wait behind the progress dialog,
                    // setAdapterData appends the next part of the stored page, and only when none
                    // is left is the next server page of the shown list requested.
                    if (WalletActivity.this.localLoadMore) {
                        showProgressDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAdapterData();
                                dismissProgressDialog();
                            }
                        }, 2400);
                    } else if (WalletActivity.this.loadMore) {
                        switch (WalletActivity.this.listType) {
                            case 1:
                                getIncomes();
                                break;
                            case 2:
                                getRecords();
                                break;

                        }
                    }
                }
            }
        });
    }

    /**
     * Fixed numeric ad id supplied to the base activity.
     */
    @Override
    public int getFoxAdId() {
        return 327539;
    }
}
