/*
 * Lists step groups in pages of six with load-more, and opens a group's detail screen when one is
 * tapped. initView builds the adapter, shows a progress dialog and asks for page 1. Each
 * GET_GROUP_RANK reply either replaces the list (page 1) or appends to it, sets the adapter's
 * load-more state from the page size, and moves pageIndex on. The load-more listener is attached
 * only after the first page arrives and calls getGroupRank for each next page. Ad load and click
 * events are posted to statistic_ad_visit_log.
 */
package com.evnoto.stepenergy.ui.group;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.StepAdListener;
import com.evnoto.stepenergy.adapter.StepGroupAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.StepGroupDataClean;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.StepGroupItem;
import com.evnoto.stepenergy.model.bean.StepRankingModel;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class StepRankingActivity extends BaseActivity {


    @BindView(R.id.rv_ranking_list)
    RecyclerView rvRankingList;
    /**
     * Built by initAdapter with the ranking item layout and an ad listener; it holds every page
     * loaded so far.
     */
    StepGroupAdapter mStepGroupRankingAdapter;

    @Override
    public void onResponseError(int requestId, int errorCode, String errorText, Bundle bundle) {
        super.onResponseError(requestId, errorCode, errorText, bundle);
        // Only a failed later page marks the adapter's load-more as failed. A failed first page
        // just shows the error text.
        if (requestId == Constants.RequestId.GET_GROUP_RANK && pageIndex > 1) {
            mStepGroupRankingAdapter.loadMoreFail();
        }
        show(errorText);
    }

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
    public int getLayoutres() {
        return R.layout.activity_step_ranking;
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void shouldShowDialog(boolean shouldShowDialog, Map<Integer, Boolean> mShouldShowDialogMap, Integer requestId) {
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView tvTitle = titleBar.findViewById(R.id.back);
        tvTitle.setText(R.string.step_ranking_list);
    }

    @Override
    public void initView(View view) {
        setTencentListNumber(4);
        initAdapter();
        // The dialog is dismissed in onResponseSuccess.
        showProgressDialog();
        getGroupRank();
    }
    private void initAdapter() {
        rvRankingList.setLayoutManager(new LinearLayoutManager(this));
        // Both ad callbacks are empty, so ad events from the adapter do nothing on this screen.
        mStepGroupRankingAdapter = new StepGroupAdapter(R.layout.item_step_ranging,this,this,new StepAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {

            }
        });
        rvRankingList.setAdapter(mStepGroupRankingAdapter);
        mStepGroupRankingAdapter.setOnItemClickListener((adapter, view, position) -> goToGroupDetail((StepGroupItem) adapter.getData().get(position)));
    }

    private void setLoadMoreListener() {
        // Passing rvRankingList lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mStepGroupRankingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGroupRank();
            }
        }, rvRankingList);
    }


    /**
     * Posts a load event with the account id, ad unit name and platform. Request id 32 has no case
     * in onResponseSuccess, so its reply is not used here.
     */
    public void onWalkAdLoaded(String name) {
        Hashtable<String, Object> map = new Hashtable<>();
        map.put("account_id", AppModel.getAppModel().getAccountId());
        map.put("ad_unit_id", "YOUR_AD_UNIT_ID");
        map.put("ad_unit_name", name);
        map.put("event", "load");
        map.put("platform", "android");
        RequestUtil.postParams(StepRankingActivity.this, 32, "statistic_ad_visit_log", map);
    }

    @Override
    public void onBoundsChange(Rect rect, Rect rect1) {
    }

    /**
     * Same as onWalkAdLoaded, but the event is click.
     */
    public void onWalkAdClicked(String name) {
        Hashtable<String, Object> map = new Hashtable<>();
        map.put("account_id", AppModel.getAppModel().getAccountId());
        map.put("ad_unit_id", "YOUR_AD_UNIT_ID");
        map.put("ad_unit_name", name);
        map.put("event", "click");
        map.put("platform", "android");
        RequestUtil.postParams(StepRankingActivity.this, 32, "statistic_ad_visit_log", map);
    }


    /**
     * 跟随组队Item点击事件
     */
    private void goToGroupDetail(StepGroupItem stepGroupItem) {
        startActivity(new Intent(this, GroupDetailActivity.class).putExtra("group_id", stepGroupItem.getGroupID()));
    }

    /**
     * 1-based page to request next. It only goes up, once after each successful GET_GROUP_RANK
     * reply.
     */
    private int pageIndex = 1;
    /**
     * -1 means no area is chosen, and area_id 0 is sent instead.
     */
    private int areaId =-1;
    private void getGroupRank() {
        Hashtable<String, Object> map = new Hashtable<>();
        // Both branches send the same fields with page size 6. Only area_id differs: the stored
        // area, or 0 when it is -1.
        if (areaId != -1) {
            map.put("account_id", AppModel.getAppModel().getAccountId());
            map.put("area_id", areaId);
            map.put("page_number", pageIndex);
            map.put("page_size", 6);
        } else {
            map.put("account_id", AppModel.getAppModel().getAccountId());
            map.put("area_id", 0);
            map.put("page_number", pageIndex);
            map.put("page_size", 6);
        }
        RequestUtil.get(StepRankingActivity.this, Constants.RequestId.GET_GROUP_RANK, "get_group_rank", map);
    }

    /**
     * Holds only the most recently received page, not the full list.
     */
    List<StepRankingModel.Item> rankingList;

    @Override
    public void onResponseSuccess(int requestId, byte[] data, Bundle bundle) {
        super.onResponseSuccess(requestId, data, bundle);
        String json = new String(data);
        dismissProgressDialog();
        switch (requestId) {
            case Constants.RequestId.GET_GROUP_RANK:
                if (TextUtils.isEmpty(json)) return;
                StepRankingModel stepRankingModel = GsonUtils.fromJson(json, StepRankingModel.class);
                rankingList = stepRankingModel.getData();
                // Fewer than six rows marks the last page; for example, 4 rows ends loading. A
                // full page of six leaves more pages possible.
                if(rankingList.size() == 0) {
                    mStepGroupRankingAdapter.loadMoreEnd();
                }else if (rankingList.size() < 6){
                    mStepGroupRankingAdapter.loadMoreEnd();
                }else {
                    mStepGroupRankingAdapter.loadMoreComplete();
                }
                // The first page replaces the data before load-more is attached, so the listener
                // cannot fire while the list is still empty.
                if (pageIndex == 1) {
                    mStepGroupRankingAdapter.setNewData(StepGroupDataClean.cleanRankingGroupData(rankingList));
                    setLoadMoreListener();
                } else {
                    // Later pages are cleaned with (pageIndex-1)*6, the number of rows already
                    // loaded from earlier full pages; for page 3 that is 12.
                    List<StepGroupItem> stepGroupRankingListDatas = StepGroupDataClean.cleanRankingGroupData(rankingList, (pageIndex - 1) * 6);
                    mStepGroupRankingAdapter.addData(stepGroupRankingListDatas);
                }
                // Moved on after each reply, so the next load-more asks for the following page.
                pageIndex++;

                break;

        }
    }

    @Override
    public void onPostGt3result(String gt3result) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getPosName() {
        return "groupFunction";
    }
}
