/*
 * Shows today's income entries in a list under a total passed in by the caller. initView reads the
 * todayNum extra, builds the adapter, attaches it to the RecyclerView and then requests
 * get_incomes for the current date with request code 1. onJsonSuccess flattens the grouped incomes
 * in the response into Data items and replaces the adapter's contents. The shared title bar is
 * hidden, and a separate backToday view closes the screen.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.InComeTTADAdapter;
import com.evnoto.stepenergy.adapter.StepAdListener;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.bean.Data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayActivity extends BaseActivity implements ProfileKey {

    /**
     * Filled by TodayActivity_ViewBinding in the same package, so these fields must not be
     * private.
     */
    @BindView(R.id.recyTodayView)
    RecyclerView recyTodayView;
    @BindView(R.id.numEnergyTv)
    TextView numEnergyTv;


    InComeTTADAdapter adapter;

    @Override
    public String getPosName() {
        return null;
    }

    @Override
    public String getPosId() {
        return null;
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_ID_2";
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_today;
    }

    int todayNum;

    @Override
    public void initView(View rootView) {
        Intent intent = this.getIntent();
        // If the extra is missing, the total shows 0.
        todayNum = intent.getIntExtra("todayNum", 0);
        numEnergyTv.setText(todayNum + "");

        ViewUtil.setListener(backClickListener, rootView.findViewById(R.id.backToday));
        // initAdapter must run before initRecy, which hands the adapter field to the RecyclerView;
        // otherwise a null adapter would be attached. getData runs last, after the list is ready.
        initAdapter();
        initRecy();
        getData();
    }

    private void initAdapter() {
        // Both ad callbacks are empty, so ad loads and clicks change nothing on this screen.
        adapter = new InComeTTADAdapter(this, this, new StepAdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }


    private void getData() {
        Date nowdate = new Date();
        // The pattern gives a four-digit year with a zero-padded month and day, taken in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(nowdate.getTime());
        Hashtable<String, Object> hash = new Hashtable<String, Object>();
        hash.put("account_id", AppModel.getAppModel().getAccountId());
        hash.put("date", currentDate);
        RequestUtil.get(this, 1, "get_incomes", hash);
    }

    private void initRecy() {
        recyTodayView.setLayoutManager(new LinearLayoutManager(this));
        recyTodayView.setAdapter(adapter);
    }

    /**
     * Only backToday is wired to this listener, so the switch has a single case.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backToday:
                    TodayActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public void onJsonSuccess(JSONObject json, int requestcode, Bundle bundle) {
        super.onJsonSuccess(json, requestcode, bundle);
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson == null) return;
        // Unless the response has both data and data.pagination, it is dropped before the request
        // code is checked.
        JSONObject paginationJson = dataJson.optJSONObject("pagination");
        if (paginationJson == null) return;
        if (requestcode == 1) {
            JSONObject json0 = dataJson.optJSONObject("incomes");
            if (json0 == null) return;
            List<Data> datas = new ArrayList<>();

            // incomes is an object whose keys each map to an array of entries; null or non-array
            // values, and null items inside arrays, are skipped.
            Iterator<String> keys = json0.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (json0.isNull(key)) continue;
                JSONArray itemlist = json0.optJSONArray(key);


                if (itemlist == null) continue;

                for (int i = 0; i < itemlist.length(); i++) {
                    JSONObject json1 = itemlist.optJSONObject(i);
                    if (json1 == null) continue;
                    // Each item gets its group key and the shared pagination object. The flag is
                    // true only for the first item in its group, so a group of three yields true,
                    // false, false.
                    Data data = new Data(json1, paginationJson, key, i == 0);
                    datas.add(data);
                }
            }
            // The list is replaced rather than appended to, even when no items were built.
            adapter.setNewData(datas);
        }
    }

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
    public void onPostGt3result(String validate) {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The shared title bar is hidden; backToday in the layout closes the screen instead.
        titleBar.setVisibility(View.GONE);
    }

}
