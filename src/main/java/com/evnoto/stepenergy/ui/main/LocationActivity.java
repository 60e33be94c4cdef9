/*
 * Lets the user pick a city from a server-supplied list and returns the choice to the calling
 * screen. initView requests the area list and loads the recently chosen cities from shared
 * preferences. When that response arrives, onResponseSuccess flattens its grouped lists into
 * mAllCities and builds the indexed list, side index bar and search box on the UI thread. Typing
 * schedules a delayed search request through MyHandler, and that response replaces the list
 * contents. A pick goes through dismiss, which updates the recent-city history and sets the "city"
 * result.
 */
package com.evnoto.stepenergy.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.CityModel;
import com.evnoto.stepenergy.model.SearchCityModel;
import com.zaaach.citypicker.adapter.CityListAdapter;
import com.zaaach.citypicker.adapter.GridListAdapter;
import com.zaaach.citypicker.adapter.InnerListener;
import com.zaaach.citypicker.adapter.decoration.DividerItemDecoration;
import com.zaaach.citypicker.adapter.decoration.GridItemDecoration;
import com.zaaach.citypicker.adapter.decoration.SectionItemDecoration;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.util.ScreenUtil;
import com.zaaach.citypicker.view.SideIndexBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as the search box watcher, click handler, index bar listener and the adapters' inner
 * listener, so every user action arrives at a method of this class.
 */
public class LocationActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SideIndexBar.OnIndexTouchedChangedListener, InnerListener {

    private RecyclerView mRecyclerView,mRvCurrent,mRvNearest;
    /**
     * Built from every group of the area_list response plus two header entries that initData
     * inserts at positions 0 and 1; the adapter and the section decoration receive this same list
     * object.
     */
    private List<City> mAllCities = new ArrayList<>();

    /**
     * Holds either the parsed search results or, after the box is cleared, the very same object as
     * mAllCities.
     */
    private List<City> mResults = new ArrayList<>();
    /**
     * Recent picks under the preference key "nearest_address", newest first; dismiss keeps at most
     * 9.
     */
    private List<City> mNearestCities = new ArrayList<>();
    /**
     * Its size doubles as the toggle state of the grid: empty means the grid is hidden.
     */
    private List<City> mCurrentCities = new ArrayList<>();
    /**
     * Becomes the newest recent pick; stays a blank City when no history is stored.
     */
    private City mCurrentCity=new City();

    private LinearLayoutManager mLayoutManager;
    private CityListAdapter mAdapter;
    private GridListAdapter mCurrentAdapter;

    private EditText mSearchBox;

    private ImageView mClearAllBtn,mIvSwitch;
    private TextView mTvArea,mTvSwitch;
    /**
     * Set by initData before the adapter is constructed, because the constructor takes it.
     */
    private int locateState;
    private List<City> mHotCities;
    private View mEmptyView;

    private TextView mOverlayTextView;
    private SideIndexBar mIndexBar;

    private LocatedCity mLocatedCity;
    private boolean enableAnim = false;
    private int mAnimStyle = R.style.DefaultCityPickerAnimation;
    private int width, height;

    /**
     * The handler keeps only a weak reference, so a pending delayed search does not hold a
     * finished activity in memory.
     */
    MyHandler mHandler = new MyHandler(this);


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
    public void onStart() {
        super.onStart();
        measure();
    }
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The layout supplies its own back control (tv_back), so the base title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_location;
    }

    @Override
    public void initView(View v) {
        Hashtable<String, Object> params = new Hashtable<>();
       // The list views are built only when this response arrives; until then mRecyclerView,
       // mAdapter, mSearchBox and mEmptyView are still null.
       RequestUtil.get(LocationActivity.this,Constants.RequestId.area_list,"area_list",params);
        mNearestCities = SharedPreferencesHelper.getInstance().init(this).getCityList("nearest_address");
        mCurrentAdapter=new GridListAdapter(this);
        mCurrentAdapter.setInnerListener(this);
        mRvCurrent=findViewById(R.id.rv_current);
        mRvCurrent.setAdapter(mCurrentAdapter);
        mRvCurrent.setHasFixedSize(true);
        // Three-column grid for the cities related to the current one.
        mRvCurrent.setLayoutManager(new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false));
        int space = getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
        mRvCurrent.addItemDecoration(new GridItemDecoration(3,space));

        // Index 0 is the latest pick because dismiss always inserts there.
        if (mNearestCities!=null&&mNearestCities.size()>0){
            mCurrentCity=mNearestCities.get(0);
            if (mCurrentCity!=null&&mCurrentCity.getName()!=null) {
                mTvArea = findViewById(R.id.tv_area);
                mTvArea.setText(mCurrentCity.getName());
            }
        }
        mClearAllBtn = findViewById(R.id.cp_clear_all);
        mClearAllBtn.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);
        findViewById(R.id.iv_switch).setOnClickListener(this);

    }

    @Override
    public String getPosName() {
        return null;
    }

    @Override
    public String getPosId() {
        return null;
    }

    @Override
    public void locate() {
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void handleMessage(Message msg) {
        // Reads the box at firing time, so the request uses the text as it stands after the last
        // keystroke.
        if (msg.what == 1002) {
            search(mSearchBox.getText().toString());
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] response, Bundle bundle) {
        super.onResponseSuccess(requestCode, response, bundle);
        switch (requestCode){
            case Constants.RequestId.search_area:
                try {
                    // Decoded with the platform default charset.
                    String json = new String(response);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    SearchCityModel searchCityModel = GsonUtils.fromJson(json, SearchCityModel.class);
                    mResults=searchCityModel.getData();
                    // Index 0 is the SectionItemDecoration that initViews adds at a fixed
                    // position; it gets the new data before the adapter so the headers match the
                    // rows.
                    SectionItemDecoration itemDecoration = (SectionItemDecoration) mRecyclerView.getItemDecorationAt(0);
                    itemDecoration.setData(mResults);
                    // On an empty result only the empty view is shown; the adapter keeps its
                    // previous rows.
                    if (null == mResults || mResults.isEmpty()) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mAdapter.updateData(mResults);
                    }

                } catch (Exception e) {

                }
                // no break: the response is also tried as a full city list
            case Constants.RequestId.area_list:
                try {
                    String json = new String(response);
                    if (!TextUtils.isEmpty(json)) {

                        CityModel cityModel = GsonUtils.fromJson(json, CityModel.class);
                        // Groups are appended in the iteration order of the returned map's values.
                        for (List<City> list:cityModel.getData().getList().values()) {
                            mAllCities.addAll(list);
                        }
                        mHotCities = cityModel.getData().getHot();
                        // Views are touched, so the build runs on the UI thread whichever thread
                        // delivered the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // initData must run first: it replaces a null hot list, sets
                                // locateState and inserts the header entries that the adapter
                                // constructor reads.
                                initData();
                                initViews();
                            }
                        });

                    }

                } catch (Exception e) {

                }
                break;
        }
    }
    private void initViews() {
        mRecyclerView = findViewById(R.id.cp_city_recyclerview);
        mRvCurrent=findViewById(R.id.rv_current);

        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Explicit indices 0 and 1 keep getItemDecorationAt(0) returning the section decoration in
        // the search and clear paths.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, mAllCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this), 1);
        mAdapter = new CityListAdapter(this, mAllCities, mHotCities,mNearestCities, locateState);
        mAdapter.autoLocate(true);
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The location row is refreshed only once scrolling has stopped.
                    mAdapter.refreshLocationItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        mEmptyView = findViewById(R.id.cp_empty_view);

        mOverlayTextView = findViewById(R.id.cp_overlay);
        mIndexBar = findViewById(R.id.cp_side_index_bar);
        // Offsets the index bar by the navigation bar height.
        mIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(this));
        mIndexBar.setOverlayTextView(mOverlayTextView).setOnIndexChangedListener(this);

        mSearchBox = findViewById(R.id.cp_search_box);
        // The watcher is attached only after the list exists, so typing before the data loads
        // sends no search.
        mSearchBox.addTextChangedListener(this);
    }

    private void initData() {

        enableAnim = false;
        if (mHotCities == null || mHotCities.isEmpty()) {
            mHotCities = new ArrayList<>();
        }
        // On the first call a placeholder located city with the "locating" text is created and
        // state 123 is used; a later call finds it set and uses 132.
        if (mLocatedCity == null) {
            mLocatedCity = new LocatedCity(101, " ", " ", 123, 0, getString(R.string.cp_locating),0);
            locateState = 123;
        } else {
            locateState = 132;
        }
        // Two placeholder entries at positions 0 and 1 carry the section labels for the recent and
        // hot headers, ahead of all server cities.
        mAllCities.add(0, new City(101,"成都","成都", 123, 0, "最近",1));
        mAllCities.add(1, new City(101,"成都","成都", 123, 0, "热门城市",1));
    }

    private void measure() {
        // From KitKat on, the real metrics of the default display are used; on older versions the
        // resource display metrics are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // An empty box restores the full list at once, without a request.
        if (TextUtils.isEmpty(s.toString())) {
            mEmptyView.setVisibility(View.GONE);
            mResults = mAllCities;
            SectionItemDecoration itemDecoration = (SectionItemDecoration) mRecyclerView.getItemDecorationAt(0);
            itemDecoration.setData(mResults);
            mAdapter.updateData(mResults);
        } else {
            // Dropping the pending message makes only the last keystroke within 600 ms search;
            // typing "a" then "b" 200 ms apart sends one request, 600 ms after "b".
            if (mHandler.hasMessages(1002)) {
                mHandler.removeMessages(1002);
            }
            mHandler.sendEmptyMessageDelayed(1002, 600);
        }
        // The list jumps back to the top after every change.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 定位改变时调用此方法
     *
     * @param location  新的地理位置
     * @param state 定位状态
     */
    public void locationChanged(LocatedCity location, int state) {
        // Needs initViews to have run; before the area list arrives mAdapter is null.
        this.mAdapter.updateLocateState(location, state);
    }

    @Override
    public void onPostGt3result(String result) {

    }

    /**
     * Forwards messages to the activity only while it is still reachable; otherwise they are
     * dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<LocationActivity> mActivityReference;

        MyHandler(LocationActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LocationActivity activity = mActivityReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    @Override
    public void onResponseError(int requestCode, int code, String message, Bundle bundle) {
        super.onResponseError(requestCode, code, message, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cp_clear_all:
                if (mSearchBox != null) {
                    mSearchBox.setText("");
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            // Both switch controls fall through to default, which only breaks, so each of them
            // toggles the grid once.
            case R.id.tv_switch:
            case R.id.iv_switch:
               switchCityArea();
            default:
                break;

        }
    }

    @Override
    public void onIndexChanged(String index, int position) {
        mAdapter.scrollToSection(index);
    }

    @Override
    public void dismiss(int position, City data) {
        // When the caller sets is_just_select_area, the pick is returned without touching the
        // history.
        if (!getIntent().getBooleanExtra("is_just_select_area",false)){
            // Removing an entry with the same id avoids duplicates; breaking right after remove
            // keeps the iterator from advancing over the modified list.
            for (City c1:mNearestCities) {
                if (c1.getId()==data.getId()){
                    mNearestCities.remove(c1);
                    break;
                }
            }
            mNearestCities.add(0,data);
            // The size can reach 10 only here; for example, 9 entries plus a new city give 10, and
            // index 9, the oldest, is dropped.
            if (mNearestCities.size()>9){
                mNearestCities.remove(9);
            }
            // Persisted so the next visit shows the updated recent list and current area.
            SharedPreferencesHelper.getInstance().init(this).setDataList("nearest_address",mNearestCities);
        }

        Intent intent1 = new Intent();
        intent1.putExtra("city", data);
        setResult(RESULT_OK, intent1);
        finish();
    }
    private void switchCityArea() {

        // An empty list means the grid is hidden, so it is filled and shown; otherwise it is
        // emptied and hidden.
        if (mCurrentCities.size()==0){
            showCurrentCityAreaLogic();
            mRvCurrent.setVisibility(View.VISIBLE);
        }else {
            mCurrentCities=new ArrayList<>();
            mCurrentAdapter.setData(mCurrentCities);
            mRvCurrent.setVisibility(View.GONE);
        }
    }

    private void showCurrentCityAreaLogic() {
        // For a level 2 city this collects the city and its children (parent_id equal to its id);
        // for any other level it collects its siblings and its parent. With no match the list
        // stays empty, so the grid shows nothing and the next toggle fills it again.
        if (mCurrentCity!=null&&mAllCities!=null){
            for (City c1:mAllCities) {
                if (mCurrentCity.getLevel()==2){
                    if (c1.getParent_id()==mCurrentCity.getId()||c1.getId()==mCurrentCity.getId()){
                        mCurrentCities.add(c1);
                    }
                }else {
                    if (c1.getParent_id()==mCurrentCity.getParent_id()||c1.getId()==mCurrentCity.getParent_id()){
                        mCurrentCities.add(c1);
                    }
                }
            }
            mCurrentAdapter.setData(mCurrentCities);
        }
    }
    private void search(String aName){
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("name",aName);
        // The response is handled by the search_area case of onResponseSuccess.
        RequestUtil.get(LocationActivity.this,Constants.RequestId.search_area,"search_area",params);
    }
}
