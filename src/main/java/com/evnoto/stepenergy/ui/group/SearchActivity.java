/*
 * Searches step groups by keyword and opens the chosen group's detail screen. Pressing Enter in
 * the field or tapping the search icon calls search, which sends a GET_GROUPS request with the
 * account id and the typed text. onResponseSuccess parses the reply into StepSearchModel and
 * replaces the adapter's whole list, or shows an empty view when nothing matches. Tapping a result
 * starts GroupDetailActivity with that group's id and closes this screen. ButterKnife.bind in
 * onCreate fills the view fields and the click handler.
 */
package com.evnoto.stepenergy.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.StepGroupAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.StepGroupDataClean;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.StepGroupItem;
import com.evnoto.stepenergy.model.StepSearchModel;

import java.util.ArrayList;
import java.util.Hashtable;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * Holds the current result list; initAdapter creates it, and the response handler and the
     * close button replace its data.
     */
    StepGroupAdapter mSearchAdapter;

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_search;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The title bar's view with id back is used as a TextView to show this screen's title.
        TextView tvTitle = titleBar.findViewById(R.id.back);
        tvTitle.setText(R.string.search);
    }

    @Override
    public void initView(View view) {
        initAdapter();

        // Only the Enter key is handled here. A null event, which an IME action can deliver, and
        // any other key return false, so default handling goes on.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    switch (event.getAction()) {
                        // Searching only on ACTION_UP gives one search per key press. Returning
                        // true for both the down and the up event consumes the whole press.
                        case KeyEvent.ACTION_UP:
                            //处理事件
                            search(etSearch.getText().toString());
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Lays the results out in a vertical list and wires taps on rows.
     */
    private void initAdapter() {
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new StepGroupAdapter(this,R.layout.item_step_group);
        rvSearch.setAdapter(mSearchAdapter);
        // The tapped row is read from the adapter's current data by position. The screen then
        // finishes, so Back from the detail screen skips the search.
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            goToGroupDetail((StepGroupItem) adapter.getData().get(position));
            finish();
        });
    }
    private void goToGroupDetail(StepGroupItem stepGroupItem) {
        // The group id is passed under the extra key group_id.
        startActivity(new Intent(this, GroupDetailActivity.class).putExtra("group_id", stepGroupItem.getGroupID()));
    }
    /**
     * The text is sent exactly as typed, with no trimming. The reply comes back to
     * onResponseSuccess under the GET_GROUPS id.
     */
    private void search(String key) {
        Hashtable<String, Object> map = new Hashtable<>();
        map.put("account_id", AppModel.getAppModel().getAccountId());
        map.put("keywords", key);
        RequestUtil.get(SearchActivity.this, Constants.RequestId.GET_GROUPS, "get_groups", map);
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] data, Bundle bundle) {
        super.onResponseSuccess(requestId, data, bundle);
        // The bytes are decoded with the platform default charset.
        String json = new String(data);
        switch (requestId) {
            case Constants.RequestId.GET_GROUPS:
                // An empty body leaves the results already shown untouched.
                if (TextUtils.isEmpty(json)) return;
                StepSearchModel searchModel = GsonUtils.fromJson(json, StepSearchModel.class);
                // With no matches the old results are cleared and the empty view is set.
                if (searchModel == null || searchModel.getData() == null || searchModel.getData().size() == 0) {
                    mSearchAdapter.setEmptyView(R.layout.empty_search, rvSearch);
                    mSearchAdapter.setNewData(new ArrayList<>());
                } else {
                    // Matches pass through StepGroupDataClean and then replace the whole list, so
                    // each search shows only its own results.
                    mSearchAdapter.setNewData(StepGroupDataClean.cleanSearchGroupData(searchModel.getData()));
                }

                break;
        }
    }

    @Override
    public void onResponseError(int requestId, int errorCode, String errorText, Bundle bundle) {
        super.onResponseError(requestId, errorCode, errorText, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler after the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_close, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing resets both the text and the list; the search icon searches as Enter does.
            case R.id.iv_close:
                etSearch.setText("");
                mSearchAdapter.setNewData(new ArrayList<>());
                break;
            case R.id.iv_search:
                search(etSearch.getText().toString());
                break;
        }
    }

    /**
     * Nothing is requested on start, so the list stays empty until the user searches.
     */
    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onPostGt3result(String gt3result) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * getPosId, getPosName and getTopOnId1 return fixed strings to the base class.
     */
    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getPosName() {
        return "groupFunction";
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID";
    }
}
