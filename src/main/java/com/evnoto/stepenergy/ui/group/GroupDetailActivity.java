/*
 * Shows one group's detail screen: a header with the group's name, id, member count and bonus
 * totals, above a list that switches among three modes (step ranking, brokerage balance and
 * management-fee changes). doFirstRequest sends a detail request and a member request, and
 * onResponseSuccess routes their replies to setGroupView and setGroupMemberView. Those methods
 * fill the header and the join/leave button, then rebuild the list. The mode in type, the page
 * counter pageIndex and the cached stepGroupItemList are shared by cleanData and onLoadMoreData,
 * so a mode switch must reset them before paging starts. Tapping a row either opens a friend's
 * step screen or picks that row for the bonus claim that rl_get sends.
 */
package com.evnoto.stepenergy.ui.group;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.StepAdListener;
import com.evnoto.stepenergy.adapter.StepGroupAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.ImageLoadUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StepGroupDataClean;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.GroupBonusesModel;
import com.evnoto.stepenergy.model.GroupDetailModel;
import com.evnoto.stepenergy.model.GroupMemberModel;
import com.evnoto.stepenergy.model.InvitedStepsResponseModelV2;
import com.evnoto.stepenergy.model.StepGroupItem;
import com.evnoto.stepenergy.ui.customView.dialog.ConfirmTitleBonusDialog;
import com.evnoto.stepenergy.ui.customView.dialog.CroupDialog;
import com.evnoto.stepenergy.ui.customView.dialog.CroupInAndOutDialog;
import com.evnoto.stepenergy.ui.step.WalkFortuneActivityV2New;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailActivity extends BaseActivity {
    @BindView(R.id.rv_ranking_list)
    RecyclerView rvRankingList;
    @BindView(R.id.tv_step_ranking)
    TextView tvStepRanking;
    @BindView(R.id.ll_step_ranking)
    LinearLayout llStepRanking;
    @BindView(R.id.tv_brokerage)
    TextView tvBrokerage;
    @BindView(R.id.ll_brokerage)
    LinearLayout llBrokerage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.tv_group_data)
    TextView tvGroupData;
    @BindView(R.id.joinGroupImg)
    ImageView joinGroupImg;
    @BindView(R.id.tv_join_group)
    TextView tvJoinGroup;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_assign_bonus)
    TextView tvAssignBonus;
    @BindView(R.id.rl_get)
    RelativeLayout rlGet;
    StepGroupAdapter mRankingAdapter;
    CroupInAndOutDialog croupJoinDialog;
    CroupDialog croupJoinSuccessDialog;
    GroupDetailModel groupDetailModel;
    GroupMemberModel memberModel;
    GroupBonusesModel bonusesModel;
    /**
     * Set from the group_id extra by initData, or -1 when the extra is absent; the join and leave
     * handlers in onJsonSuccess reuse it to fetch the members again.
     */
    int groupID;
    /**
     * Copy of the in_group flag from the latest member reply; onViewClicked reads it to choose
     * between the join dialog and the leave dialog.
     */
    boolean mIn_group;
    /**
     * List mode: 1 is step ranking, 2 is brokerage balance and 3 is management-fee changes. Each
     * switch method returns early when its mode is already active, and cleanData and
     * onLoadMoreData branch on this value.
     */
    private int type = 1;
    /**
     * Zero-based page of the current list. cleanData resets it to 0 and onLoadMoreData adds one
     * after each rendered page, so page 0 replaces the adapter data and later pages are appended.
     */
    private int pageIndex = 0;
    /**
     * Full cleaned source list for modes 1 and 2, built once by cleanData; onLoadMoreData cuts
     * pages out of it by pageIndex. Mode 3 clears it and builds its rows from bonusesModel
     * instead.
     */
    private List<StepGroupItem> stepGroupItemList = new ArrayList<>();
    /**
     * Adapter position of the row picked for a bonus claim, or -1 when no row is picked. Every use
     * checks it against the current adapter data size, because a list rebuild can leave fewer rows
     * than when the row was picked.
     */
    private int countManagementCharge = -1;
    ConfirmTitleBonusDialog confirmTitleBonusDialog;
    /**
     * While true, a tap on a type 2 row leaves the picked position unchanged;
     * onInteractionAdDismiss sets it back to false.
     */
    boolean isShowIngInteraction = false;

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The layout has its own back control (tv_back, handled in onViewClicked), so the base
        // title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        initAdapter();
        SharedPreferencesHelper.getInstance().getIntValue("current_status");
    }

    /**
     * Sets up the ranking list with a vertical layout, a child-click handler that sorts rows by
     * type, and the load-more listener; both ad listener callbacks are left empty.
     */
    private void initAdapter() {
        rvRankingList.setLayoutManager(new LinearLayoutManager(this));
        rvRankingList.setNestedScrollingEnabled(true);
        mRankingAdapter = new StepGroupAdapter(R.layout.item_step_group_detail,
                this, this, new StepAdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
        rvRankingList.setAdapter(mRankingAdapter);
        mRankingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is read from the adapter's own data, so the position matches the displayed
            // rows even after later pages were appended.
            StepGroupItem stepGroupItem = (StepGroupItem) adapter.getData().get(position);
            // Rows of any type other than 2 open a friend's step view: the splash screen starts at
            // once while the friend step list is requested, and the reply is handled under
            // get_friend_step_list in onResponseSuccess. A type 2 row is only remembered for a
            // claim.
            if (stepGroupItem.getType() != 2) {
                SplashManagerUtil.startSplashActivity(this, false,true, "YOUR_TOPON_PLACEMENT_ID_1");
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("friend_id", stepGroupItem.getUserID());
                // The friend id goes into the application-wide mFriend_id as well as into the
                // request parameters.
                FortuneApplication.mFriend_id = stepGroupItem.getUserID();
                RequestUtil.get(this, Constants.RequestId.get_friend_step_list, "get_friend_step_list", params);
            } else if (!isShowIngInteraction) {
                // Only the position is stored here; gainGroupBonus sends the claim later, when
                // rl_get is tapped.
                countManagementCharge = position;
            }
        });
        setLoadMoreListener();
    }

    @Override
    public void onResponseError(int mgrid, int responseStatusCode, String errorMsg, Bundle bundle) {
        super.onResponseError(mgrid, responseStatusCode, errorMsg, bundle);
        // A failed bonuses page puts the adapter's load-more footer into its failed state; errors
        // from every request show their message.
        if (mgrid == Constants.RequestId.GET_GROUP_BONUSES) {
            mRankingAdapter.loadMoreFail();
        }
        show(errorMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the runtime flag equals 1, both inherited loop methods run on every resume, not
        // only on the first one.
        if (RuntimeHelper.showMoreAwards == 1) {
            getLoopAd1();
            getLoopAd2();
        }
    }

    /**
     * Replies are routed by the request code given to RequestUtil: 26 members, 45 detail, 46 join,
     * 47 leave, 20 fee changes, 22 friend steps. An empty body for 26, 45, 20 and 22 is dropped
     * with no UI change.
     */
    @Override
    public void onResponseSuccess(int mgrid, byte[] info_array, Bundle bundle) {
        super.onResponseSuccess(mgrid, info_array, bundle);
        // The bytes are decoded with the platform default charset before the switch on the request
        // code.
        String json = new String(info_array);

        switch (mgrid) {
            case Constants.RequestId.GET_GROUP_MEMBERS:
                if (TextUtils.isEmpty(json)) return;
                memberModel = GsonUtils.fromJson(json, GroupMemberModel.class);
                // A member reply drives both the join/leave button and a full list rebuild through
                // setRankingData.
                setGroupMemberView(memberModel.getData());
                break;
            case Constants.RequestId.GET_GROUP_DETAIL:
                if (TextUtils.isEmpty(json)) return;
                groupDetailModel = GsonUtils.fromJson(json, GroupDetailModel.class);
                setGroupView(groupDetailModel.getData());
                break;
            case Constants.RequestId.JOIN_GROUP:
            case Constants.RequestId.OUT_GROUP:
                try {
                    JSONObject joinGroup = new JSONObject(json);
                    // Join and leave share this handler. The server message is always shown, and
                    // only an error_code present and equal to 0 reloads detail and members via
                    // initData; any other value, or a missing code, leaves the screen as it is.
                    show(joinGroup.optString("message"));
                    if (joinGroup.has("error_code") && joinGroup.optInt("error_code") == 0) {
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case Constants.RequestId.GET_GROUP_BONUSES:
                if (TextUtils.isEmpty(json)) return;
                bonusesModel = GsonUtils.fromJson(json, GroupBonusesModel.class);
                // The bonuses reply is rendered at the current pageIndex; right after
                // switchManagementChange that is page 0, so it replaces the list.
                onLoadMoreData();
                break;
            case Constants.RequestId.get_friend_step_list:
                try {
                    String json1 = new String(info_array);
                    if (TextUtils.isEmpty(json1)) return;
                    InvitedStepsResponseModelV2 model = GsonUtils.fromJson(json1, InvitedStepsResponseModelV2.class);
                    // When the body cannot be turned into a model, no screen is opened.
                    if (model == null) return;
                    // An error_code of 1 with a message only adds a toast; the step screen is
                    // still opened with the same model.
                    if (model.error_code == 1 && StringUtils.isNotNull(model.message)) {
                        ToastUtil.show(this, model.message);
                    }
                    FortuneApplication.walkModel = false;
                    Intent intent = new Intent();
                    intent.setClass(this, WalkFortuneActivityV2New.class);
                    intent.putExtra("model", model);
                    // The group id is forwarded as this activity received it, -1 when the extra
                    // was absent.
                    intent.putExtra("group_id", getIntent().getIntExtra("group_id",-1));
                    startActivity(intent);
                    SplashManagerUtil.startSplashActivity(this, false,true, "YOUR_TOPON_PLACEMENT_ID_2");
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
    }

    private void setLoadMoreListener() {
        mRankingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each time the adapter asks for more rows, the next page is rendered from the
                // data already held for the current mode; no request is sent from here.
                onLoadMoreData();
            }
        }, rvRankingList);
    }

    @Override
    public void doFirstRequest() {
        initData();
    }

    private void initData() {
        // groupID is read from the intent again each time, so a reload after a join or leave
        // targets the same group. setGroupView and setGroupMemberView change different header
        // views, so either reply can be applied first.
        groupID = getIntent().getIntExtra("group_id", -1);
        getGroupDetail(groupID);
        getGroupMember(groupID);
    }

    private void setGroupView(GroupDetailModel.DataBean data) {
        tvName.setText(data.getName());
        tvGroupData.setText(getString(R.string.group_id) + data.getId());
        tvGroupNum.setText(getString(R.string.member) + data.getMember_count() + "人");
        // Formats without grouping separators and with up to eleven fraction digits and no
        // trailing zeros: a total of 12.5 shows as "+12.5g" and 3.0 as "+3g".
        DecimalFormat df = new DecimalFormat("###################.###########");
        tvMoney.setText("+" + df.format(data.getMember_total_bonus()) + "g");
        tvAssignBonus.setText("+" + df.format(data.getAssign_bonus()) + "g");
        // The group's creator cannot join or leave, so the join/leave image is hidden for them.
        // tvJoinGroup then copies the image's visibility, so the icon and its label always show or
        // hide together.
        isGroupCreate = AppModel.getAppModel().getAccountId() == data.getCreator().getId();
        if (isGroupCreate) {
            joinGroupImg.setVisibility(View.GONE);
        } else {
            joinGroupImg.setVisibility(View.VISIBLE);
        }
        tvJoinGroup.setVisibility(joinGroupImg.getVisibility());
        ImageLoadUtil.setRoundedRectangleImage(this,
                data.getThumb(),
                5,
                ivHead,
                R.mipmap.ic_head_group_default);
    }

    private void setGroupMemberView(GroupMemberModel.DataBean data) {
        mIn_group = data.isIn_group();
        // Members see the leave image and label and non-members the join ones; onViewClicked uses
        // mIn_group to open the matching dialog.
        if (data.isIn_group()) {
            joinGroupImg.setImageResource(R.mipmap.tuiqun_img);
            tvJoinGroup.setText("退出");
        } else {
            joinGroupImg.setImageResource(R.mipmap.add_group_step_img);
            tvJoinGroup.setText("加入");
        }
        // Every member reply rebuilds the list from page 0 in the current mode.
        setRankingData();
    }

    private void setRankingData() {
        // Before the first member reply there is nothing to list, so a tab switch made earlier
        // only changes the tab styling.
        if (memberModel == null) return;
        cleanData();
        onLoadMoreData();
    }

    /**
     * Renders one page for the current mode and advances pageIndex. Modes 1 and 2 take the page
     * out of stepGroupItemList by pageIndex, and mode 3 converts the group_bonus list of the
     * latest bonusesModel. Page 0 replaces the adapter data, later pages are appended.
     */
    private void onLoadMoreData() {
        List<StepGroupItem> cleanData = new ArrayList<>();
        switch (type) {
            case 1: //微群步数排行
                cleanData = StepGroupDataClean.getCleanGroupMemberRankingData(pageIndex, stepGroupItemList);
                if (pageIndex == 0) {
                    mRankingAdapter.setNewData(cleanData);
                } else {
                    mRankingAdapter.addData(cleanData);
                }
                break;
            case 2://微群团长奖励
                cleanData = StepGroupDataClean
                        .getGroupMemberBrokerageADData(pageIndex, stepGroupItemList);
                if (pageIndex == 0) {
                    mRankingAdapter.setNewData(cleanData);
                } else {
                    mRankingAdapter.addData(cleanData);
                }
                break;
            case 3://管理费变更
                // With no bonuses reply yet, the method returns before pageIndex moves and before
                // the load-more state is updated.
                if (bonusesModel == null) return;
                cleanData = StepGroupDataClean
                        .cleanGroupGroupBonusesADData(bonusesModel.getData().getGroup_bonus());
                if (pageIndex == 0) {
                    mRankingAdapter.setNewData(cleanData);
                } else {
                    mRankingAdapter.addData(cleanData);
                }
                break;
            default:
                break;
        }

        pageIndex++;
        // A page shorter than 6 rows is taken as the last. For example, 6 rows on page 0 keep
        // loading open with pageIndex at 1, while 4 rows end loading. The same 6 is sent as
        // page_size by getGroupBonuses.
        if (cleanData.size() < 6) {
            mRankingAdapter.loadMoreEnd();
        } else {
            mRankingAdapter.loadMoreComplete();
        }
    }

    /**
     * Resets paging and rebuilds the cached source list for the current mode from the member
     * reply. Modes 1 and 2 read memberModel.getData(), so callers in those modes must already hold
     * a member reply, as setRankingData checks.
     */
    private void cleanData() {
        pageIndex = 0;
        switch (type) {
            case 1: //微群步数排行
                stepGroupItemList = StepGroupDataClean
                        .cleanGroupMemberRankingData(memberModel.getData().getMembers(), 0);
                break;
            case 2://微群团长奖励
                stepGroupItemList = StepGroupDataClean
                        .cleanGroupMemberBrokerageADData(memberModel.getData().getMembers(), 0);
                break;
            case 3://管理费变更
                // Mode 3 keeps no local source list; its rows come from the bonuses reply.
                stepGroupItemList.clear();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks views up in the activity's current content, so the bound fields and
        // the onViewClicked handler are only wired once this call has run.
        ButterKnife.bind(this);
    }

    /**
     * 切换到排行模式
     */
    private void switchRanking() {
        // Ranking mode is rebuilt from the cached member reply; no new request is sent.
        if (type == 1) return;
        type = 1;
        switchRankingView();
        setRankingData();
        switchListType(type);
    }

    private void switchRankingView() {
        llStepRanking.setBackgroundResource(R.drawable.bg_true_right_top_3);
        tvStepRanking.setTextColor(getResources().getColor(R.color.white));
        llBrokerage.setBackgroundResource(R.drawable.bg_white_left_top_3);
        tvBrokerage.setTextColor(getResources().getColor(R.color.word_28));
    }

    /**
     * 切换到结余模式
     */
    private void switchBrokerageBalance() {
        // Same steps as switchRanking, but the brokerage tab is highlighted and the list is
        // rebuilt from the type 2 cleaning of the members.
        if (type == 2) return;
        type = 2;
        switchBrokerageView();
        setRankingData();
        switchListType(type);

    }

    private void switchBrokerageView() {
        llBrokerage.setBackgroundResource(R.drawable.bg_true_right_top_3);
        tvBrokerage.setTextColor(getResources().getColor(R.color.white));
        llStepRanking.setBackgroundResource(R.drawable.bg_white_left_top_3);
        tvStepRanking.setTextColor(getResources().getColor(R.color.word_28));

    }

    /**
     * 切换到管理费变更
     */
    private void switchManagementChange() {
        // Unlike the other two modes, fee changes need a server request. cleanData runs first so
        // pageIndex is 0 when getGroupBonuses reads it, and both tabs are shown unselected.
        if (type == 3) return;
        type = 3;
        switchManagementChangeView();
        cleanData();
        getGroupBonuses();
        switchListType(type);

    }

    private void switchManagementChangeView() {
        llBrokerage.setBackgroundResource(R.drawable.bg_white_left_top_3);
        tvBrokerage.setTextColor(getResources().getColor(R.color.word_28));
        llStepRanking.setBackgroundResource(R.drawable.bg_white_left_top_3);
        tvStepRanking.setTextColor(getResources().getColor(R.color.word_28));
    }

    private void getGroupDetail(int groupID) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("group_id", groupID);
        params.put("gain_category", "energy");
        RequestUtil.get(this, Constants.RequestId.GET_GROUP_DETAIL, "get_group_detail", params);
    }

    private void getGroupBonuses() {
        int groupID = getIntent().getIntExtra("group_id", -1);
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("group_id", groupID);
        // page_number is the current pageIndex, so the caller must reset it before this request;
        // the page size of 6 is the same number onLoadMoreData uses to detect the last page.
        params.put("page_number", pageIndex);
        params.put("gain_category", "energy");
        params.put("page_size", 6);
        RequestUtil.get(this, Constants.RequestId.GET_GROUP_BONUSES, "group_bonuses", params);
    }

    private void getGroupMember(int groupID) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("group_id", groupID);
        params.put("gain_category", "energy");
        RequestUtil.get(this, Constants.RequestId.GET_GROUP_MEMBERS, "get_group_members", params);
    }

    private void joinGroup() {
        // Join and leave take the id from the detail reply, so before that reply arrives
        // confirming the dialog sends nothing.
        if (groupDetailModel == null) return;
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("group_id", groupDetailModel.getData().getId());
        params.put("gain_category", "energy");
        RequestUtil.postParams(this, Constants.RequestId.JOIN_GROUP, "join_group", params);
    }

    private void goToQrCode() {
        if (groupDetailModel == null) return;
        // The whole detail data object is put into the intent, so its class must be Parcelable or
        // Serializable for putExtra to accept it.
        startActivity(new Intent(this, QRCodeActivity.class)
                .putExtra("group_detail", groupDetailModel.getData()));
    }

    private void goToSetting() {
        int groupID = getIntent().getIntExtra("group_id", -1);
        startActivity(new Intent(this, SettingActivity.class)
                .putExtra("group_id", groupID));

    }

    boolean isGroupCreate = false;

    private void goToManagementCost() {
        interstitialAdLoad = true;
        loadTopOnInteractionAdSecond();

    }

    private void copy() {
        if (groupDetailModel == null) return;
        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Only the numeric group id is copied, turned into text by concatenation with an empty
        // string.
        cm.setPrimaryClip(ClipData.newPlainText("Label",
                groupDetailModel.getData().getId() + ""));
        show("已复制群号");
    }

    @OnClick({R.id.tv_back,
            R.id.joinGroupImg,
            R.id.ll_step_ranking,
            R.id.ll_brokerage,
            R.id.tv_broker_change,
            R.id.tv_copy_code,
            R.id.tv_setting,
            R.id.rl_get,
            R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                goToQrCode();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.joinGroupImg: //退群or加群
                // showJoinGroupDialog's argument is true for joining: members get the leave
                // dialog, everyone else the join dialog.
                if (mIn_group) {
                    showJoinGroupDialog(false);
                } else {
                    showJoinGroupDialog(true);
                }
                break;
            case R.id.ll_step_ranking:
                switchRanking();
                break;
            case R.id.ll_brokerage:
                switchBrokerageBalance();
                break;
            case R.id.tv_broker_change:
                switchManagementChange();
                break;
            case R.id.tv_copy_code:
                copy();
                break;
            case R.id.tv_setting:
                goToSetting();
                break;
            case R.id.rl_get:
                // The claim is sent only when a row is picked, but the management cost screen
                // opens on every tap, with the creator flag set by setGroupView.
                gainGroupBonus();
                int groupID = getIntent().getIntExtra("group_id", -1);
                startActivity(new Intent(this, GroupManagementCostActivity.class)
                        .putExtra("group_id", groupID)
                        .putExtra("is_group_grate", isGroupCreate));
                break;
            default:
                break;
        }
    }

    private void showJoinGroupDialog(boolean inGroup) {
        croupJoinDialog = CroupInAndOutDialog.newInstance("",
                getString(inGroup ? R.string.join_group_text : R.string.out_group_text), false);
        croupJoinDialog.show(getFragmentManager(), "group");
        croupJoinDialog.setOnBtnClickListener(new CroupInAndOutDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                // The dialog closes before the request is sent; this class handles the reply in
                // both onResponseSuccess and onJsonSuccess under the same request code.
                croupJoinDialog.dismiss();
                if (inGroup) {
                    joinGroup();
                } else {
                    outGroup();
                }
            }
        });
    }

    private void outGroup() {
        if (groupDetailModel == null) return;
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("group_id", groupDetailModel.getData().getId());
        // Unlike joinGroup, the leave request sends no gain_category parameter.
        RequestUtil.postParams(this, Constants.RequestId.OUT_GROUP, "leave_group", params);
    }

    private void createJoinSuccessDialog() {
        // Shows a one-button dialog with the join-success text; its button only dismisses it.
        croupJoinSuccessDialog = CroupDialog.newInstance(getString(R.string.join_group_success));
        croupJoinSuccessDialog.show(getFragmentManager(), "group");
        croupJoinSuccessDialog.setOnBtnClickListener(new CroupDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                croupJoinSuccessDialog.dismiss();
            }
        });
    }

    @Override
    public void onPostGt3result(String validate) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onJsonSuccess(JSONObject jsonObject, int mgrid, Bundle bundle) {
        super.onJsonSuccess(jsonObject, mgrid, bundle);
        switch (mgrid) {
            case Constants.RequestId.GAIN_GROUP_BONUS:
                // optJSONObject returns null when the reply has no data object, so a successful
                // claim reply must carry data with a money field.
                showCheckBonusDialog(jsonObject.optJSONObject("data").optString("money"));
                // The picked row is set to state 2 and only that row is redrawn; the size check
                // covers a list that was rebuilt after the pick.
                if (countManagementCharge != -1 && countManagementCharge < mRankingAdapter.getData().size()) {
                    mRankingAdapter.getData().get(countManagementCharge).setState(2);
                    mRankingAdapter.notifyItemChanged(countManagementCharge);
                }
                break;
            case Constants.RequestId.JOIN_GROUP:
                // After a join or leave the flag is set at once and the member list is fetched
                // again, which redraws the button and rebuilds the list.
                mIn_group = true;
                getGroupMember(groupID);
                break;
            case Constants.RequestId.OUT_GROUP:
                mIn_group = false;
                getGroupMember(groupID);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_group_detail;
    }

    private void gainGroupBonus() {
        // Nothing is sent until a row is picked, and the picked position must still fall inside
        // the current adapter data.
        if (countManagementCharge == -1 || countManagementCharge >= mRankingAdapter.getData().size())
            return;
        StepGroupItem stepGroupItem = mRankingAdapter.getData().get(countManagementCharge);
        int groupID = getIntent().getIntExtra("group_id", -1);
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("date", stepGroupItem.getNumberBlack());
        params.put("group_id", groupID);
        RequestUtil.postParams(this, Constants.RequestId.GAIN_GROUP_BONUS, "gain_group_bonus", params);

    }

    @Override
    public void onInteractionAdDismiss() {
        super.onInteractionAdDismiss();
        // Clearing the flag lets taps on type 2 rows pick a row for claiming again.
        isShowIngInteraction = false;
    }

    private void showCheckBonusDialog(String money) {
        // The dialog shows the claimed amount followed by " g "; its button closes the dialog and
        // then starts the splash screen.
        confirmTitleBonusDialog = ConfirmTitleBonusDialog.newInstance(
                getString(R.string.gain_group_bonus),
                money + " g ", "YOUR_TOPON_PLACEMENT_ID_3");

        confirmTitleBonusDialog.show(getFragmentManager(), "bonus");
        confirmTitleBonusDialog.setOnBtnClickListener(new ConfirmTitleBonusDialog.OnBtnClickListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onBtnClick(View view) throws Exception {
                confirmTitleBonusDialog.dismiss();
                SplashManagerUtil.startSplashActivity(GroupDetailActivity.this, false,true, "YOUR_TOPON_PLACEMENT_ID_1");
            }
        });
    }

    @Override
    public String getPosName() {
        // This and the following getters hand the base class the identifiers it uses for this
        // screen's ad slots.
        return "groupDetail";
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID_4";
    }

    @Override
    public String getTopOnId2() {
        return "YOUR_TOPON_PLACEMENT_ID_5";
    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getInteractionID() {
        return "YOUR_TOPON_PLACEMENT_ID_6";
    }

    private void switchListType(int type){
    }
}
