/*
 * Lists the management-fee bonuses of one group page by page and lets the group's creator claim
 * one after a splash ad. initView reads the group-created flag, sets up the adapter and requests
 * page 1; the adapter's load-more callback requests each later page, and onResponseSuccess adds it
 * and advances pageIndex. Tapping a claimable row records its position in countManagementCharge
 * and opens the splash screen with shared RuntimeHelper flags set; onResume checks those flags
 * and, when they mark a bonus ad, posts the claim for that row. The claim reply opens a dialog
 * with the amount, and its button marks the claimed row.
 */
package com.evnoto.stepenergy.ui.group;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.StepAdListener;
import com.evnoto.stepenergy.adapter.StepGroupAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StepGroupDataClean;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.GroupBonusesModel;
import com.evnoto.stepenergy.model.StepGroupItem;
import com.evnoto.stepenergy.ui.customView.dialog.ConfirmTitleBonusDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class GroupManagementCostActivity extends BaseActivity {


    @BindView(R.id.rv_ranking_list)
    RecyclerView rvRankingList;

    StepGroupAdapter mRankingAdapter;
    /**
     * Next page to request, starting at 1; it advances only after a successful page, so a failed
     * page is requested again.
     */
    private int pageIndex = 1;
    private List<StepGroupItem> stepGroupItemList = new ArrayList<>();
    //是否创建了团队
    boolean isGroupCreate;
    GroupBonusesModel bonusesModel;
    /**
     * Adapter position of the row whose bonus is being claimed, or -1 when none; set before the
     * splash ad opens and read when the claim is sent and when its dialog is closed.
     */
    int countManagementCharge=-1;
    boolean isShowIngInteraction=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(View contentView) {
        initAdapter();
        setTencentListNumber(3);
        // The flag is read from the starting intent under the key is_group_grate; it is false when
        // absent, which blocks every claim.
        isGroupCreate = getIntent().getBooleanExtra("is_group_grate",false);
        // Called after initAdapter because the reply fills mRankingAdapter.
        getGroupBonuses();
    }

    private void initAdapter() {
        rvRankingList.setLayoutManager(new LinearLayoutManager(this));
        rvRankingList.setNestedScrollingEnabled(true);
        mRankingAdapter = new StepGroupAdapter(R.layout.item_step_group_detail,this,this,new StepAdListener(){
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {

            }
        });
        rvRankingList.setAdapter(mRankingAdapter);
        mRankingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Non-creators only see a hint dialog; no position is recorded and no ad opens.
            if (!isGroupCreate){
                showHintDialog(getString(R.string.not_create_group_hint),"b5f2579e16edd8");
                return;
            }
            // Only rows of type 2 start a claim; child clicks on other rows do nothing here.
            if (((StepGroupItem) adapter.getData().get(position)).getType()==2){
                //先展示开屏广告，返回后在onResume中领取奖励
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The position is stored and adForm set to 3 before the splash starts,
                        // because onResume uses both to decide whether to call gainGroupBonus.
                        countManagementCharge=position;
                        RuntimeHelper.isSplashShow = true;
                        RuntimeHelper.adForm = 3;
                        SplashManagerUtil.startSplashActivity(GroupManagementCostActivity.this,false,true,"b5f6a10e93dcc7");
                    }
                });

            }
        });

        setLoadMoreListener();
    }

    private void setLoadMoreListener(){
        // Each load-more request reuses getGroupBonuses with the current pageIndex; the adapter's
        // loading state is closed in onResponseSuccess or onResponseError.
        mRankingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGroupBonuses();
            }
        },rvRankingList);
    }

    private void getGroupBonuses(){
        // group_id is read from the intent on every call, -1 if absent; page_size is fixed at 6,
        // the same number the end-of-list check in onResponseSuccess compares against.
        int groupId =  getIntent().getIntExtra("group_id",-1);
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("account_id", AppModel.getAppModel().getAccountId());
        hashtable.put("group_id",groupId);
        hashtable.put("page_number",pageIndex);
        hashtable.put("page_size",6);
        RequestUtil.get(this, Constants.RequestId.GET_GROUP_BONUSES, "group_bonuses", hashtable);
    }


    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onJsonSuccess(JSONObject response, int requestCode, Bundle ext) {
        super.onJsonSuccess(response, requestCode, ext);
        JSONObject data ;
        switch (requestCode){
            case Constants.RequestId.GAIN_GROUP_BONUS:
              // The claim reply's data.money value becomes the amount shown in the confirm dialog.
              data = response.optJSONObject("data");
              showCheckBonusDialog(data.optString("money"));
                break;
        }

    }

    @Override
    public void onResponseError(int requestCode, int responseCode, String message, Bundle ext) {
        super.onResponseError(requestCode, responseCode, message, ext);
        // Only the list request resets load-more, marking it failed so scrolling can retry the
        // same pageIndex; the error message is shown for every request.
        if (requestCode == Constants.RequestId.GET_GROUP_BONUSES) {
            mRankingAdapter.loadMoreFail();
        }
        show(message);

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] response, Bundle ext) {
        super.onResponseSuccess(requestCode, response, ext);
        String str = new String(response);
        switch (requestCode) {
            case Constants.RequestId.GET_GROUP_BONUSES:
                // An empty body returns without changing the list or the load-more state.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                bonusesModel = GsonUtils.fromJson(str, GroupBonusesModel.class);
                List<GroupBonusesModel.DataBean.GroupBonusBean> groupBonusBeans = new ArrayList<>();
                if (bonusesModel == null) return;
                // Rows come from the cleaner and may differ in number from the raw bonus list; the
                // end check below counts the raw list.
                List<StepGroupItem> stepGroupItems = StepGroupDataClean.cleanGroupGroupBonusesADData(bonusesModel.getData().getGroup_bonus());
                if (pageIndex == 1) {
                    mRankingAdapter.setNewData(stepGroupItems);
                } else {
                    mRankingAdapter.addData(stepGroupItems);
                }
                // Example: page 1 returns 6 bonuses, so the data is replaced, pageIndex becomes 2
                // and more can load; page 2 returns 4, so they are appended, pageIndex becomes 3
                // and loading ends.
                pageIndex++;
                if (bonusesModel.getData().getGroup_bonus().size()<6){
                    mRankingAdapter.loadMoreEnd();
                }else {
                    mRankingAdapter.loadMoreComplete();
                }

                break;
        }


    }

    private void gainGroupBonus(){
        // Nothing is claimed unless a row tap recorded a position.
        if (countManagementCharge ==-1)return;
        if (countManagementCharge>mRankingAdapter.getData().size()){
            return;
        }
        StepGroupItem stepGroupItem = mRankingAdapter.getData().get(countManagementCharge);
        int groupId =  getIntent().getIntExtra("group_id",-1);
        Hashtable<String, Object> hashTable = new Hashtable<>();
        hashTable.put("account_id", AppModel.getAppModel().getAccountId());
        // The row's getNumberBlack value is sent as the date of the bonus to claim, together with
        // the group id from the intent.
        hashTable.put("date",stepGroupItem.getNumberBlack());
        hashTable.put("group_id",groupId);
        RequestUtil.postParams(this, Constants.RequestId.GAIN_GROUP_BONUS, "gain_group_bonus", hashTable);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_management_cost;
    }

    @Override
    public String getTopOnId1() {
        return "b5f257557c92be";
    }

    @Override
    public String getTAdNativeUnifiedId() {
        return "9041803576098790";
    }

    @Override
    public String getTAdNativeUnifiedHintId() {
        return "1071900589113864";
    }

    @Override
    public String getPosId() {
        return null;
    }

    @Override
    public String getPosName() {
        return null;
    }

    @Override
    public void onPostGt3result(String validateRequestResult) {

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public String getInteractionID() {
        return "";
    }

    @Override
    public void onInteractionAdDismiss() {
        super.onInteractionAdDismiss();

    }

    private void showCheckBonusDialog(String text){
        // The dialog message is the amount followed by " g ".
        confirmTitleBonusDialog = ConfirmTitleBonusDialog.newInstance(getString(R.string.gain_group_bonus),text+" g ","b5f257563af0d3");
        confirmTitleBonusDialog.show(getFragmentManager(), "bonus");
        confirmTitleBonusDialog.setOnBtnClickListener(new ConfirmTitleBonusDialog.OnBtnClickListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onBtnClick(View view) throws Exception {
                confirmTitleBonusDialog.dismiss();
                if (mRankingAdapter!=null){
                    // After the dialog closes, the recorded row, if still in range, is set to
                    // state 2 and redrawn; countManagementCharge itself keeps its value.
                    if (countManagementCharge !=-1){
                        if (countManagementCharge<mRankingAdapter.getData().size()){
                            mRankingAdapter.getData().get(countManagementCharge).setState(2);
                            mRankingAdapter.notifyItemChanged(countManagementCharge);
                        }
                    }

                }

            }
        });
    }

    /**
     * Dialog showing the claimed amount; each claim reply replaces it.
     */
    ConfirmTitleBonusDialog confirmTitleBonusDialog;




    /**
     * Only the back view is wired here; tapping it closes the activity.
     */
    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the shared flag before acting makes each time it is set lead to at most one
        // claim.
        if (RuntimeHelper.isSplashShow) {
            RuntimeHelper.isSplashShow = false;

            switch (RuntimeHelper.adForm) {
                case 0:
                case 1:
                case 2:
                default:
                    break;
                // adForm 3 is the value the bonus-row tap sets; other values do nothing here.
                case 3:
                    if (!isGroupCreate)return;
                    gainGroupBonus();
                    break;
            }
            // adForm goes back to 0 so a later splash return does not claim again.
            RuntimeHelper.adForm = 0;
        }
        if (RuntimeHelper.showMoreAwards == 1) {
            getLoopAd1();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared whenever this activity stops, so onResume claims only if the flag
        // was set again after that point.
        RuntimeHelper.isSplashShow = false;
    }
}
