/*
 * Base dialog fragment that loads a TopOn native ad into the subclass layout's ad_container and
 * gives the window a fixed size each time it resumes. When RuntimeHelper.showMoreAwards is 1,
 * initNativeView makes the container visible and loads the ad; any other value hides it.
 * Subclasses call it once their view is inflated.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.DisplayUtil;
import com.evnoto.stepenergy.app.utils.IcallUtils;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public class BaseTopOnDialogV2 extends DialogFragment implements DialogInterface.OnKeyListener {

    private FrameLayout mAdContainer;

    public void initNativeView(View view, String nativeId){
        mAdContainer = view.findViewById(R.id.ad_container);
        if (RuntimeHelper.showMoreAwards == 1) {
            mAdContainer.setVisibility(View.VISIBLE);
            // A null or empty id is replaced by the built-in placement id.
            if(TextUtils.isEmpty(nativeId)){
                nativeId = "YOUR_TOPON_PLACEMENT_ID";
            }
            ADUtil mADUtil = new ADUtil();
            mADUtil.loadAd(mAdContainer, (BaseActivity) getActivity(), LooperAdBuild.getTopOnNative(nativeId));
        }else {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is the second entry returned by IcallUtils.getpx and height is 680 dp in pixels;
        // onResume runs after the dialog window exists.
        int[] sizes = IcallUtils.getpx(getActivity());
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setLayout(sizes[1], DisplayUtil.dip2px(getActivity(),680));
    }

    /**
     * Back and search are consumed by returning true; all other keys return false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
