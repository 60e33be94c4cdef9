/*
 * Shows an energy balance passed in by the launching intent, plus a list of income entries fetched
 * from the income_stat_list endpoint. initView reads the balance, wires the back control, sets up
 * two lists and sends the request through getData. onResponseSuccess recognises the reply by
 * request code 12291, which is the link between it and getData. On page 1 the first five entries
 * fill the upper list and any further entries fill the lower one, while other pages are appended
 * to the lower list.
 */
package com.evnoto.stepenergy.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.mine.EnergyListAdpter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnergyActivity extends BaseActivity implements ProfileKey {

    @BindView(R.id.recyEnergyOneView)
    RecyclerView recyEnergyOneView;
    @BindView(R.id.recyEnergyTwoView)
    RecyclerView recyEnergyTwoView;
    /**
     * Both lists start empty, so neither list shows anything until a reply arrives.
     */
    List oneDatas = new ArrayList();
    List TwoDatas = new ArrayList();

    EnergyListAdpter adapterOne;
    EnergyListAdpter adapterTwo;
    @BindView(R.id.numEnergyTv)
    TextView numEnergyTv;
    private int energiesNum;
    /**
     * Page sent by getData. onResponseSuccess treats page 1 as a fresh load that splits across
     * both lists, and any other page as an append to the lower list.
     */
    private int pageIndex = 1;

    @Override
    public String getTopOnId1() {
        return "b5f26c1b34bb04";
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
    public int getLayoutres() {
        return R.layout.activity_energy;
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initView(View view) {
        // The balance falls back to 0 when the intent has no energiesNum extra. It is only
        // displayed on this screen.
        energiesNum = getIntent().getIntExtra("energiesNum", 0);
        numEnergyTv.setText(energiesNum + "");
        ViewUtil.setListener(clickListener,view.findViewById(R.id.backEnergy));
        initRecy();
        getData();
    }

    public void getData() {
        Hashtable<String, Object> parameters = new Hashtable<>();
        parameters.put("account_id", AppModel.getAppModel().getAccountId());
        parameters.put("page_number", pageIndex);
        parameters.put("page_size", 50);
        // onResponseSuccess matches code 12291 to recognise this reply. Page size 50 caps how many
        // entries one page can split across the two lists.
        RequestUtil.get(this, 12291, "income_stat_list", parameters);

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The layout supplies its own back control (backEnergy), so the shared title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public void handleMessage(Message msg) {
    }

    private void initRecy() {
        recyEnergyOneView.setLayoutManager(new LinearLayoutManager(this));
        recyEnergyTwoView.setLayoutManager(new LinearLayoutManager(this));

        adapterOne = new EnergyListAdpter(oneDatas);
        recyEnergyOneView.setAdapter(adapterOne);
        adapterTwo = new EnergyListAdpter(TwoDatas);
        recyEnergyTwoView.setAdapter(adapterTwo);
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes, Bundle extras) {
        super.onResponseSuccess(requestCode, bytes, extras);
        String stringBody = new String(bytes);
        try {
            // only validates that the body is JSON
            new JSONObject(stringBody);
            if (requestCode == 12291) {
                IncomeStatListBean bean = GsonUtils.fromJson(stringBody, IncomeStatListBean.class);
                // A null bean, null data, null list or empty list leaves both lists as they were.
                if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                    if (pageIndex == 1) {
                        // Example: with 8 entries, entries 0–4 go to the upper list and 5–7 go to
                        // the lower list. With exactly 5, the upper list gets all five and the
                        // lower list is left untouched. With 3, the else branch puts all three in
                        // the upper list.
                        if (bean.data.list.size() >= 5) {
                            // subList returns a view backed by the parsed list, not a separate
                            // list.
                            List<IncomeStatListBean.DataDTO.ListData> list = bean.data.list.subList(0, 5);
                            adapterOne.setNewData(list);
                            if (bean.data.list.size() >= 6) {
                                List<IncomeStatListBean.DataDTO.ListData> list2 = bean.data.list.subList(5, bean.data.list.size());
                                adapterTwo.setNewData(list2);
                            }


                        } else {
                            List<IncomeStatListBean.DataDTO.ListData> list = bean.data.list.subList(0, bean.data.list.size());
                            adapterOne.setNewData(list);
                        }
                    } else {
                        // Pages after the first are appended to the lower list only, and the upper
                        // list keeps the first five entries.
                        adapterTwo.addData(bean.data.list);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backEnergy:
                    finish();
                default:
                    break;
            }
        }
    };
}
