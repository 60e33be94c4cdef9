/*
 * Opens a screen with no title bar that shows a MineFragment in frame_content. initView adds it
 * only when no fragment tagged "mineFragment" exists, so a fragment restored after recreation is
 * reused instead of duplicated. The other base-class hooks are empty, and getPosId and getPosName
 * return null.
 */
package com.evnoto.stepenergy.ui;

import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.ui.mine.MineFragment;

public class MineFragmentActivity extends BaseActivity {

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_fragment_mine;
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initView(View view) {
        // This lookup tag must stay equal to the tag passed to add in switchFragment.
        if (getSupportFragmentManager().findFragmentByTag("mineFragment") == null) {
            switchFragment();
        }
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
        return null;
    }

    @Override
    public String getPosName() {
        return null;
    }

    public void switchFragment() {
        MineFragment mineFragment = new MineFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_content, mineFragment, "mineFragment");
        fragmentTransaction.show(mineFragment).commitAllowingStateLoss();
    }
}
