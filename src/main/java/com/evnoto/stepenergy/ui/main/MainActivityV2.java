package com.evnoto.stepenergy.ui.main;

import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.model.event.GotoMineEvent;
import com.evnoto.stepenergy.ui.GroupFragmentActivity;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.step.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: hosts the home tab (HomeFragment); the group and mine tabs open in their own
 * hosts, GroupFragmentActivity and MineFragmentActivity.
 */
public class MainActivityV2 extends BaseActivity {

    private HomeFragment homeFragment;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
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
        EventBus.getDefault().register(this);
        // LoginActivity sets isGotoMine just before opening this screen; a fresh login starts on
        // the home tab, so the flag is only cleared here.
        FortuneApplication.isGotoMine = false;
        homeFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main_content, homeFragment, "homeFragment");
        fragmentTransaction.show(homeFragment).commitAllowingStateLoss();
    }

    /**
     * 走路赚收入 / 运动赚收入: the walk screen, opened the way the home tab opens it.
     */
    public void getHomeJumpWalk() {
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

    @Override
    public void doFirstRequest() {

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
