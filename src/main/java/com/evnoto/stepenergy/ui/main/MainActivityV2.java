/*
 * Hosts the home tab and the daily-welfare list, and moves on to the walk, group and mine screens.
 * initView adds HomeFragment once, fills the list adapter and handles the one-time jump to the
 * mine tab after a login. doFirstRequest asks for the daily list, and onResponseSuccess takes only
 * reply 53, putting a header row in front of the items. The screen listens on EventBus from
 * initView until onDestroy.
 */
package com.evnoto.stepenergy.ui.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.MoreTopAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.model.event.GotoMineEvent;
import com.evnoto.stepenergy.ui.GroupFragmentActivity;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.step.HomeFragment;
import com.evnoto.stepenergy.ui.wallet.WalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: hosts the home tab (HomeFragment), the daily-welfare list (MoreTopAdapter) and
 * the entry to the more-rewards tasks; the group and mine tabs open in their own hosts,
 * GroupFragmentActivity and MineFragmentActivity.
 */
public class MainActivityV2 extends BaseActivity {

    private HomeFragment homeFragment;
    private MoreTopAdapter moreTopAdapter;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // This screen has no title bar; its layout draws its own top area.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_main_v2;
    }

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void initView(View view) {
        // The registration pairs with the unregister in onDestroy; without it, onGotoMineEvent
        // would never be called.
        EventBus.getDefault().register(this);
        trafficListener();
        initPermission();
        // After the activity is recreated, the fragment manager already holds the fragment under
        // this tag, so it is reused rather than added a second time over main_content.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.main_content, homeFragment, "homeFragment");
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved.
            fragmentTransaction.show(homeFragment).commitAllowingStateLoss();
        }
        RecyclerView dailyList = view.findViewById(R.id.rv_daily);
        dailyList.setLayoutManager(new LinearLayoutManager(this));
        moreTopAdapter = new MoreTopAdapter(R.layout.item_more_top, this);
        dailyList.setAdapter(moreTopAdapter);
        // homeFragment is non-null at this point, whether it was found or created above.
        view.findViewById(R.id.tv_earn_more).setOnClickListener(v -> homeFragment.goMore());
        // LoginActivity sets isGotoMine just before opening this screen: a login lands on the mine tab.
        if (FortuneApplication.isGotoMine) {
            // The flag is cleared before navigating, so the jump happens only once per login.
            FortuneApplication.isGotoMine = false;
            UIManager.turnToAct(this, MineFragmentActivity.class);
        }
    }

    /**
     * 走路赚收入 / 运动赚收入: the walk screen, opened the way the home tab opens it.
     */
    public void getHomeJumpWalk() {
        // Delegates to the fragment, so the walk screen opens the same way from here as it does
        // from the home tab.
        homeFragment.goWalkFortuneActivity();
    }

    /**
     * The group tab.
     */
    public void gotoHomeGroup() {
        UIManager.turnToAct(this, GroupFragmentActivity.class);
    }

    /**
     * Posted by the home tab's "more" button: the mine tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoMineEvent(GotoMineEvent event) {
        UIManager.turnToAct(this, MineFragmentActivity.class);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The daily-welfare list: more_awards at home_daily (53), asked again each time the screen returns.
     */
    @Override
    public void doFirstRequest() {
        WalletActivity.getMoreTop(this);
    }

    @Override
    public void onResponseSuccess(int taskId, byte[] response, Bundle carryData) {
        super.onResponseSuccess(taskId, response, carryData);
        // Every other task id falls through with topModel set to null and leaves the list
        // untouched.
        MoreModel topModel = taskId == 53 ? GsonUtils.fromJson(new String(response), MoreModel.class) : null;
        // An empty or missing list keeps the rows already shown instead of clearing them.
        if (topModel != null && topModel.getData() != null && topModel.getData().size() > 0) {
            // Row 0 is the header with today's total.
            MoreModel.DataBean topData = new MoreModel.DataBean();
            topData.todayMoney = topModel.todayMoreMoney;
            // The new header is inserted in front, so a reply with 3 items becomes 4 rows: the
            // total and then the 3 items.
            topModel.getData().add(0, topData);
            moreTopAdapter.setNewData(topModel.getData());
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String gt3string) {

    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "";
    }
}
