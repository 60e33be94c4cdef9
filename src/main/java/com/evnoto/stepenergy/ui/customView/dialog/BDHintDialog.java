/*
 * Hint dialog fragment that shows an optional message, rule and amount passed as arguments, along
 * with a close icon, a confirm button and a Baidu banner ad sized from the screen. A caller
 * creates it through newInstance and must call setOnBtnClickListener before showing it. The
 * listener then receives onCreate, onBtnClick for confirm and onDismiss. Native ad views are only
 * looked up here through the inherited initNativeView; renderTAdNativeUnifiedAdUi fills them
 * later.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.evnoto.stepenergy.R;

import org.json.JSONObject;

public class BDHintDialog extends BaseDialog implements View.OnClickListener {
	public static final String TAG = "BDHintDialog";
	private OnBtnClickListener onBtnClickListener;
	private TextView btnConfirm;
	private TextView tvRule, tvMoney;
	private ImageView iv_cancel;
	private TextView tvText;
    private RelativeLayout mRlAdContainer;
    private static final String AD_PLACE_ID_20_3 = "YOUR_BAIDU_AD_PLACE_ID";

    /**
     * This factory leaves rule and money unset, so those views keep the visibility the layout
     * gives them.
     */
    public static BDHintDialog newInstance(String info) {
		BDHintDialog dialog = new BDHintDialog();
		Bundle bundle = new Bundle();
		bundle.putString("text", info);
		dialog.setArguments(bundle);
		return dialog;
	}
	public static BDHintDialog newInstance(String info,String rule,String money) {
		BDHintDialog dialog = new BDHintDialog();
		Bundle bundle = new Bundle();
		bundle.putString("text", info);
		bundle.putString("rule", rule);
		bundle.putString("money", money);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getRoteView();
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		// A transparent window background means only the inflated layout's own shape shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		tvText = view.findViewById(R.id.tv_text);
		tvRule = view.findViewById(R.id.tv_rule);
		tvMoney = view.findViewById(R.id.tv_money);
		String info = getArguments().getString("text");
		// Empty or missing text hides the message view; rule and money below have no else branch
		// and are only ever switched to visible.
		if (!TextUtils.isEmpty(info)) {
			tvText.setText(info);
			tvText.setVisibility(View.VISIBLE);
		}else {
			tvText.setVisibility(View.GONE);
		}
		String rule = getArguments().getString("rule");
		if (!TextUtils.isEmpty(rule)){
			tvRule.setVisibility(View.VISIBLE);
			tvRule.setText(rule);
		}
		String money = getArguments().getString("money");
		if (!TextUtils.isEmpty(money)){
			tvMoney.setText(money);
			tvMoney.setVisibility(View.VISIBLE);
		}
		btnConfirm = view.findViewById(R.id.tv_confirm);
		iv_cancel = view.findViewById(R.id.iv_cancel);
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		btnConfirm.setOnClickListener(this);
        // Binds the inherited native-ad fields to this layout's views before anything renders into
        // them.
        initNativeView(view);
        mRlAdContainer = view.findViewById(R.id.ad_container);
        // A 20:3 ratio makes the banner three twentieths as high as it is wide.
        bindBannerView(mRlAdContainer, AD_PLACE_ID_20_3, 20, 3);
		// The listener's onCreate fires here and again from onActivityCreated, and neither call
		// site checks for a null listener.
		onBtnClickListener.onCreate();
		return dialog;
	}

    private void bindBannerView(RelativeLayout mRlAdContainer, String adPlaceId, int wRatio, int hRatio) {
        AdView adView;
        adView = new AdView(getActivity(), adPlaceId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Log.w(TAG, "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                Log.w(TAG, "onAdShow " + info.toString());
            }

            @Override
            public void onAdReady(AdView adView) {
                Log.w(TAG, "onAdReady " + adView);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
                RelativeLayout.LayoutParams relParams =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            @Override
            public void onAdClose(JSONObject arg0) {
                Log.w(TAG, "onAdClose");
            }

            @Override
            public void onAdClick(JSONObject arg0) {

            }
        });
        // Banner takes the shorter screen side as width, height follows the given ratio
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int adWidth = Math.min(dm.widthPixels, dm.heightPixels);
        // On a 1080 x 1920 screen the width is 1080 and the height is 3 * 1080 / 20 = 162 pixels;
        // multiplying first keeps integer division from truncating 3 / 20 to zero.
        int adHeight = hRatio * adWidth / wRatio;
        RelativeLayout.LayoutParams relParams =
				new RelativeLayout.LayoutParams(adWidth, adHeight);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRlAdContainer.addView(adView, relParams);
    }
	/**
	 * The view is inflated with no parent because the AlertDialog builder attaches it itself.
	 */
	public View getRoteView() {
		return getActivity().getLayoutInflater().inflate(R.layout.dialog_baidu_hint, null);
	}

	@Override
	public void onClick(View v) {
		// Only the tv_confirm id reaches the listener; any other click just dismisses.
		if (v.getId() == R.id.tv_confirm) {
			// Exceptions from the listener are printed and swallowed, so dismiss still runs.
			try {
				onBtnClickListener.onBtnClick(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dismiss();
	}

	/**
	 * Runs for every way the dialog closes (close icon, confirm or outside touch) and forwards the
	 * event to the listener.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		onBtnClickListener.onDismiss();
	}

	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}

	/**
	 * The host supplies these callbacks; onBtnClick may throw because onClick catches the
	 * exception.
	 */
	public interface OnBtnClickListener {
		void onBtnClick(View view) throws Exception;
		void onCreate();
		void onDismiss();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onBtnClickListener.onCreate();
	}
}
