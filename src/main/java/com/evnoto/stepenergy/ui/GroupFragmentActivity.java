/*
 * Opens a screen with no title bar whose content is a GroupFragment placed in frame_content.
 * initView adds the fragment only when none tagged "mFragment1" exists. This matters after the
 * activity is recreated: the fragment manager has already restored the earlier instance, and
 * adding again would stack a second copy. The other base-class hooks do nothing, and the position
 * id and name are empty strings.
 */
package com.evnoto.stepenergy.ui;

import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.ui.group.GroupFragment;

public class GroupFragmentActivity extends BaseActivity {

    private GroupFragment mGroupFragment;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    public void switchFragment() {
        mGroupFragment = new GroupFragment();

        // commitAllowingStateLoss lets the add go through even after state has been saved, but
        // such a transaction can be lost if the activity is later restored.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_content, mGroupFragment, "mFragment1");
        fragmentTransaction.show(mGroupFragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_fragment_group;
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initView(View view) {
        // The tag checked here must match the one used in switchFragment.
        if (getSupportFragmentManager().findFragmentByTag("mFragment1") == null) {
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
        // These return an empty string, not null.
        return "";
    }

    @Override
    public String getPosName() {
        return "";
    }
}
