package com.evnoto.stepenergy.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.StepGroupAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseFragment;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.StepGroupDataClean;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.CreateGroupModel;
import com.evnoto.stepenergy.model.JoinGroupModel;
import com.evnoto.stepenergy.model.StepGroupItem;
import com.evnoto.stepenergy.model.bean.StepRankingModel;
import com.evnoto.stepenergy.ui.main.LocationActivity;
import com.evnoto.stepenergy.ui.main.ShareActivity;
import com.zaaach.citypicker.model.City;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The Group tab: the groups I joined, the groups I created and the first page of the group step
 * ranking, with the way to search, create, rank, pick my city and share.
 */
public class GroupFragment extends BaseFragment {

    /**
     * initView reads these view fields directly, so they must be set before it runs.
     */
    TextView tvLocation;
    TextView tvJoinGroupHint;
    RecyclerView rvJoinGroup;
    TextView tvCreateGroup;
    RecyclerView rvCreateGroup;
    RecyclerView rvRankingList;

    /**
     * One adapter per list. All three are created in initView and reused for every reply.
     */
    StepGroupAdapter mJoinGroupAdapter;
    StepGroupAdapter mCreateGroupAdapter;
    StepGroupAdapter mRankingAdapter;

    @Override
    public int getLayoutres() {
        return R.layout.fragment_group;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        // The label shows the first stored city, or the nationwide string when the list is empty.
        // size() is called directly, so getCityList must return a list, not null.
        List<City> cityList = SharedPreferencesHelper.getInstance().init(getContext()).getCityList("nearest_address");
        if (cityList.size() > 0) {
            tvLocation.setText(cityList.get(0).getName());
        } else {
            tvLocation.setText(R.string.nationwide);
        }
        // The two group lists share one item layout; the ranking uses its own.
        mJoinGroupAdapter = initList(rvJoinGroup, R.layout.item_step_group);
        mCreateGroupAdapter = initList(rvCreateGroup, R.layout.item_step_group);
        mRankingAdapter = initList(rvRankingList, R.layout.item_step_ranging);
    }

    /**
     * Shared setup for all three lists. Each gets a vertical layout manager, its adapter and a
     * click handler that opens the tapped row's group.
     */
    private StepGroupAdapter initList(RecyclerView recyclerView, int layoutResId) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, so these lists move with the outer scrolling container instead
        // of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        StepGroupAdapter adapter = new StepGroupAdapter(getContext(), layoutResId);
        recyclerView.setAdapter(adapter);
        // The position indexes the adapter's data list directly. The cast holds because every list
        // is filled only with StepGroupItem rows from StepGroupDataClean.
        adapter.setOnItemClickListener((a, v, position) -> goToGroupDetail((StepGroupItem) a.getData().get(position)));
        return adapter;
    }

    private void goToGroupDetail(StepGroupItem stepGroupItem) {
        startActivity(new Intent(getContext(), GroupDetailActivity.class).putExtra("group_id", stepGroupItem.getGroupID()));
    }

    /**
     * The lists are asked for on every resume, so a group created, joined or left on another
     * screen shows when the user comes back to the tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        getGroups();
    }

    private void getGroups() {
        // Both group-list requests need only the account id, so the same table is passed to both
        // calls.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this, Constants.RequestId.GET_CREATED_GROUPS, "get_created_groups", params);
        RequestUtil.get(this, Constants.RequestId.GET_JOINED_GROUPS, "get_joined_groups", params);
        // The ranking preview uses its own map and asks for the first page of six rows.
        Hashtable<String, Object> map = new Hashtable<>();
        map.put("account_id", AppModel.getAppModel().getAccountId());
        map.put("area_id", 0);
        map.put("page_number", 1);
        map.put("page_size", 6);
        // The three requests are independent; their replies may arrive in any order, and each is
        // routed by its request id.
        RequestUtil.get(this, Constants.RequestId.GET_GROUP_RANK, "get_group_rank", map);
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] data, Bundle bundle) {
        super.onResponseSuccess(requestId, data, bundle);
        // The body is decoded with the platform's default charset. An empty body is ignored and
        // leaves every list as it was.
        String json = new String(data);
        if (TextUtils.isEmpty(json)) return;
        switch (requestId) {
            case Constants.RequestId.GET_CREATED_GROUPS:
                CreateGroupModel createGroupModel = GsonUtils.fromJson(json, CreateGroupModel.class);
                // A reply that fails to parse, or has no data, keeps the old rows instead of
                // clearing the list.
                if (createGroupModel == null || createGroupModel.getData() == null) return;
                mCreateGroupAdapter.setNewData(StepGroupDataClean.cleanCreateGroupData(createGroupModel.getData(), ""));
                break;
            case Constants.RequestId.GET_JOINED_GROUPS:
                JoinGroupModel joinGroupModel = GsonUtils.fromJson(json, JoinGroupModel.class);
                if (joinGroupModel == null || joinGroupModel.getData() == null) return;
                // The hint is set when the list is empty and cleared otherwise, so it goes away
                // once the user has joined a group.
                tvJoinGroupHint.setText(joinGroupModel.getData().size() == 0 ? "还没有加入群组" : "");
                // setNewData replaces the whole list, so each resume shows the server's current
                // state rather than adding to old rows.
                mJoinGroupAdapter.setNewData(StepGroupDataClean.cleanjoinGroupData(joinGroupModel.getData()));
                break;
            case Constants.RequestId.GET_GROUP_RANK:
                StepRankingModel stepRankingModel = GsonUtils.fromJson(json, StepRankingModel.class);
                if (stepRankingModel == null || stepRankingModel.getData() == null) return;
                // Ranking rows come from their own converter, which is separate from the two group
                // lists.
                mRankingAdapter.setNewData(StepGroupDataClean.cleanRankingGroupData(stepRankingModel.getData()));
                break;
        }
    }

    /**
     * All header clicks come here and are told apart by view id. Stacked cases give two views,
     * such as an icon and its text, the same action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create_group:
            case R.id.ivCreateGroup:
                startActivity(new Intent(getContext(), CreateGroupActivity.class));
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.tv_more:
                startActivity(new Intent(getContext(), MineGroupActivity.class));
                break;
            case R.id.tv_ranking_more:
                startActivity(new Intent(getContext(), StepRankingActivity.class));
                break;
            case R.id.ll_location:
                // Started for a result, so the chosen city comes back through onActivityResult
                // under this request code.
                startActivityForResult(new Intent(getContext(), LocationActivity.class), Constants.REQUEST_FOR_UPDATE_ADDRESS);
                break;
            case R.id.ll_share:
                startActivity(new Intent(getContext(), ShareActivity.class));
                break;
            // iv_scan: the code names no scanner, so the scan button does nothing.
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择城市后刷新位置
        if (requestCode == Constants.REQUEST_FOR_UPDATE_ADDRESS && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, data is read without a null check, and the "city" extra must be a
            // serialised City. A missing city leaves the label and the server untouched.
            City city = (City) data.getSerializableExtra("city");
            if (city != null) {
                tvLocation.setText(city.getName());
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("area_id", city.getId());
                // The location update is posted, not fetched. No case in onResponseSuccess handles
                // its request id, so nothing on screen waits on its reply.
                RequestUtil.postParams(this, Constants.RequestId.refresh_location, "refresh_location", params);
            }
        }
    }

    /**
     * These BaseFragment hooks have nothing to do on this tab, so they are left empty.
     */
    @Override
    public void initOnCreateState() {
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onPostGt3result(String result) {
    }

    @Override
    public void shouldShowDialog(boolean isInit, Map<Integer, Boolean> showDialogMap, Integer requestcode) {
    }

    @Override
    public void onBoundsChange(Rect oldBound, Rect newBound) {
    }

    /**
     * Fixed per-fragment strings that BaseFragment asks for: two ad identifiers and the position
     * name "group".
     */
    @Override
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }

    @Override
    public String getPosName() {
        return "group";
    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }
}
