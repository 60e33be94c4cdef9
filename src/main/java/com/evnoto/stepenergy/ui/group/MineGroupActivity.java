/*
 * Shows the groups the account has created and those it has joined, in two lists. doFirstRequest
 * sends both list requests at once; onResponseSuccess tells the replies apart by request id and
 * fills the matching adapter or gives it an empty-state view. For created groups it also sets the
 * ad count from the list size. Tapping an item in either list opens GroupDetailActivity for that
 * group, while the create button or the created-list empty view opens CreateGroupActivity. Each
 * reply touches only its own adapter, so they may arrive in either order.
 */
package com.evnoto.stepenergy.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.adapter.StepAdListener;
import com.evnoto.stepenergy.adapter.StepGroupAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.StepGroupDataClean;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.CreateGroupModel;
import com.evnoto.stepenergy.model.JoinGroupModel;
import com.evnoto.stepenergy.model.StepGroupItem;

import java.util.Hashtable;
import java.util.List;

public class MineGroupActivity extends BaseActivity implements ProfileKey, View.OnClickListener {

    @BindView(R.id.rv_join_group)
    RecyclerView rvJoinGroup;

    @BindView(R.id.rv_create_group)
    RecyclerView rvCreateGroup;


    /**
     * Adapter for joined groups; it is built without an ad listener, unlike mCrateAdapter.
     */
    StepGroupAdapter mJoinGroupAdapter;
    StepGroupAdapter mCrateAdapter;
    /**
     * Raw created-group items from the last non-empty reply; null until such a reply arrives.
     */
    List<CreateGroupModel.Item> createGroupList;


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
        // The title text is written into the bar's back view, the same view that onViewClicked
        // finishes the activity for.
        TextView title = titleBar.findViewById(R.id.back);
        title.setText(R.string.mine_group);
    }

    @Override
    public void initView(View contentView) {
        initAdapter();
        // Only the created-groups list has nested scrolling turned off; the joined list keeps the
        // default.
        rvCreateGroup.setNestedScrollingEnabled(false);
    }

    private void initAdapter() {
        //加入团队
        rvJoinGroup.setLayoutManager(new LinearLayoutManager(this));
        mJoinGroupAdapter = new StepGroupAdapter(this,R.layout.item_step_group);
        rvJoinGroup.setAdapter(mJoinGroupAdapter);
        mJoinGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Both lists open details the same way: the tapped item's group id goes in the
            // group_id extra.
            goToGroupDetail(((StepGroupItem) adapter.getData().get(position)));
        });



        //创建团队
        rvCreateGroup.setLayoutManager(new LinearLayoutManager(this));
        mCrateAdapter = new StepGroupAdapter(R.layout.item_step_group,this,this,new StepAdListener(){
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {

            }
        });
        rvCreateGroup.setAdapter(mCrateAdapter);
        mCrateAdapter.setOnItemClickListener((adapter, view, position) -> {
            goToGroupDetail(((StepGroupItem) adapter.getData().get(position)));
        });
    }

    private void setLoadMoreListener(){
    }

    private void goToGroupDetail(StepGroupItem stepGroupItem){
        Intent intent = new Intent(MineGroupActivity.this,GroupDetailActivity.class);
        intent.putExtra("group_id",stepGroupItem.getGroupID());
        startActivity(intent);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void doFirstRequest() {
        // One params table holding only account_id serves both requests; replies are matched by
        // request id, not by arrival order.
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.get(this,Constants.RequestId.GET_CREATED_GROUPS,"get_created_groups",params);
        RequestUtil.get(this,Constants.RequestId.GET_JOINED_GROUPS,"get_joined_groups",params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loop ads reload on every resume, but only while showMoreAwards is 1.
        if (RuntimeHelper.showMoreAwards == 1) {
            getLoopAd1();
            getLoopAd2();
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] response, Bundle ext) {
        super.onResponseSuccess(requestCode, response, ext);
        JoinGroupModel joinGroupModel;
        CreateGroupModel createGroupModel;
        String str = new String(response);
        switch (requestCode){
            case Constants.RequestId.GET_CREATED_GROUPS:
                // An empty body leaves the list as it was.
                if (TextUtils.isEmpty(str))return;
                createGroupModel = GsonUtils.fromJson(str,CreateGroupModel.class);
                // With no created groups, the list shows a tappable empty view that leads to group
                // creation, and the method returns before any ad count is set.
                if (createGroupModel.getData().size()==0) {
                    View emptyView = LayoutInflater.from(rvCreateGroup.getContext()).inflate(R.layout.empty_create_group, rvCreateGroup,false);
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MineGroupActivity.this,CreateGroupActivity.class));
                        }
                    });
                    mCrateAdapter.setEmptyView(emptyView);
                    return;
                }
                createGroupList = createGroupModel.getData();
                // The ad count is half the number of created groups, rounded down but at least
                // one: 1 group gives 1, 5 give 2, 6 give 3.
                if (createGroupList.size()<2){
                    setTencentListNumber(1);
                }else{
                    setTencentListNumber(createGroupList.size()/2);
                }
                // The saved avatar, or an empty string when none is stored, is passed to the
                // cleaner along with the items.
                mCrateAdapter.setNewData(StepGroupDataClean.cleanCreateGroupADData(createGroupList,sharedPreferences.getString("avatar","")));
                break;

            case Constants.RequestId.GET_JOINED_GROUPS:

                if (TextUtils.isEmpty(str))return;
                joinGroupModel = GsonUtils.fromJson(str,JoinGroupModel.class);
                if (joinGroupModel.getData().size()==0){
                    // The joined list's empty view is given as a layout id with no click action,
                    // unlike the created-groups case.
                    mJoinGroupAdapter.setEmptyView(R.layout.empty_join_group,rvJoinGroup);
                }else {
                    mJoinGroupAdapter.setNewData(StepGroupDataClean.cleanjoinGroupData(joinGroupModel.getData()));
                }


                break;
        }

    }

    @Override
    public void onResponseError(int requestCode, int responseCode, String message, Bundle ext) {
        super.onResponseError(requestCode, responseCode, message, ext);

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_mine_group;
    }

    @Override
    public String getTopOnId1() {
        return "b5f257557c92be";
    }

    @Override
    public String getTopOnId2() {
        return "b5f26c1b34bb04";
    }

    @Override
    public String getPosId() {
        return "3051308662172346";
    }

    @Override
    public String getPosName() {
        return "groupDetail";
    }

    @Override
    public void onPostGt3result(String validateRequestResult) {

    }

    @OnClick({R.id.bt_create_group, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The create button opens CreateGroupActivity just as the created-list empty view
            // does.
            case R.id.bt_create_group:
                startActivity(new Intent(MineGroupActivity.this, CreateGroupActivity.class));
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
