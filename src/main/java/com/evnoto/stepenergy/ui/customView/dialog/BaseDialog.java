/*
 * Shared base for dialog fragments that display a native ad. initNativeView looks up the poster,
 * logo, title, description and container views in a subclass's layout. renderTAdNativeUnifiedAdUi
 * later fills those views from an ad data object and returns the container.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.ImageLoadUtil;

public class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    private NativeAdContainer mNativeAdContainer;
    private ImageView mIvPoster;
    private ImageView mIvLoge;
    private TextView mTvADTitle;
    private TextView mTvADDesc;

    public void initNativeView(View view){
        mIvPoster = view.findViewById(R.id.img_poster);
        mIvLoge = view.findViewById(R.id.img_logo);
        mTvADTitle = view.findViewById(R.id.text_title);
        mTvADDesc = view.findViewById(R.id.text_desc);
        mNativeAdContainer = view.findViewById(R.id.native_ad_container);
    }

    /**
     * initNativeView must run first, otherwise these fields are still null here.
     */
    public NativeAdContainer renderTAdNativeUnifiedAdUi(NativeUnifiedADData unifiedADData) {
        ImageLoadUtil.load(getActivity(),unifiedADData.getImgUrl(),mIvPoster, R.color.default_image_background);
        ImageLoadUtil.load(getActivity(),unifiedADData.getIconUrl(),mIvLoge, R.color.default_image_background);
        mTvADTitle.setText(unifiedADData.getTitle());
        mTvADDesc.setText(unifiedADData.getDesc());
        return mNativeAdContainer;
    }

    /**
     * Consumes back and search and lets every other key through; this only takes effect if a
     * subclass registers the fragment as the dialog's key listener.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
