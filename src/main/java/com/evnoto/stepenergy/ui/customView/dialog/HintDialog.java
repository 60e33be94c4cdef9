/*
 * Builds a frameless hint dialog from string arguments: a factory stores text, an optional rule
 * line, an optional money line and a nativeId. onCreateDialog inflates dialog_hint and fills the
 * text views, hiding the rule and money views when their value is empty. It then hands the view
 * and nativeId to initNativeView from the base class. The confirm button forwards the click to the
 * OnBtnClickListener and then dismisses, while the cancel icon or an outside tap only dismisses.
 * onCreateDialog, onActivityCreated and onDismiss all call the listener, so setOnBtnClickListener
 * must be called before the dialog is shown.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class HintDialog extends BaseTopOnDialog implements View.OnClickListener{

    private OnBtnClickListener onBtnClickListener;
    private TextView btnConfirm;
    private ImageView iv_cancel;
    private TextView tvText, tvRule, tvMoney;


    public HintDialog() {

    }

    /**
     * This form leaves rule and money unset, so getString returns null for both and onCreateDialog
     * hides those views.
     */
    public static HintDialog newInstance(String text,String nativeId) {
        HintDialog frg = new HintDialog();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("nativeId", nativeId);
        frg.setArguments(args);
        return frg;
    }
    public static HintDialog newInstance(String text,String rule,String money,String nativeId) {
        HintDialog frg = new HintDialog();
        Bundle args = new Bundle();
        args.putString("nativeId", nativeId);
        args.putString("text", text);
        args.putString("rule", rule);
        args.putString("money", money);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar);
        View view = getRoteView();

        // Background color 0 is fully transparent, so the inflated layout draws its own shape
        // instead of the AlertDialog frame.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        tvText = view.findViewById(R.id.tv_text);
        tvRule = view.findViewById(R.id.tv_rule);
        tvMoney = view.findViewById(R.id.tv_money);

        String text = getArguments().getString("text");
        // A null or empty text keeps whatever text the layout already holds for tv_text.
        if (!TextUtils.isEmpty(text)) {
            tvText.setText(text);
        }
        String rule = getArguments().getString("rule");
        if (!TextUtils.isEmpty(rule)) {
            tvRule.setVisibility(View.VISIBLE);
            tvRule.setText(rule);
        }else{
            tvRule.setVisibility(View.GONE);
        }
        String money = getArguments().getString("money");
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText(money);
            tvMoney.setVisibility(View.VISIBLE);
        }else{
            tvMoney.setVisibility(View.GONE);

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

        String nativeId = getArguments().getString("nativeId");
        initNativeView(view,nativeId);
        // The listener's onCreate fires here before the window is sized, and onActivityCreated
        // calls it again.
        onBtnClickListener.onCreate();
        // The window gets full width and content height; this runs after create() so getWindow()
        // is the created dialog's window.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public View getRoteView() {
      return   getActivity().getLayoutInflater().inflate(R.layout.dialog_hint, null);

    }

    @Override
    public void onClick(View v) {
        // A listener exception is printed and swallowed, so the dismiss below still runs; clicks
        // from any other view only dismiss.
        if (v.getId() == R.id.tv_confirm) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs for every way the dialog closes: confirm, the cancel icon and an outside tap.
        onBtnClickListener.onDismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onBtnClickListener.onCreate();
    }

    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;

        void onDismiss();
        void onCreate();
    }
}
