/*
 * Shows a second hint dialog variant that inflates dialog_hint_v2, puts the text argument in the
 * title and shows the money line only when it is non-empty. It then passes the view and nativeId
 * to initNativeView from its base class. Its confirm control is an image that starts disabled with
 * a gray picture and is re-enabled with its normal picture after a delay, so a confirm reaches the
 * OnBtnClickListener only after that delay. The cancel icon and an outside tap close it at any
 * time. The listener must be set before showing, since onCreateDialog, onActivityCreated and
 * onDismiss all call it.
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

public class HintDialogV2 extends BaseTopOnStepDialog implements View.OnClickListener{

    private OnBtnClickListener onBtnClickListener;
    private ImageView btnConfirm;
      private ImageView iv_cancel;
    private TextView tvTitle,  tvMoney;


    public HintDialogV2() {

    }

    /**
     * Without a money argument, getString returns null and tvMoney is set to GONE.
     */
    public static HintDialogV2 newInstance(String text, String nativeId) {
        HintDialogV2 frg = new HintDialogV2();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("nativeId", nativeId);
        frg.setArguments(args);
        return frg;
    }
    public static HintDialogV2 newInstance(String text, String rule, String money, String nativeId) {
        HintDialogV2 frg = new HintDialogV2();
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

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        tvTitle = view.findViewById(R.id.tv_title);
          tvMoney = view.findViewById(R.id.tv_money);

        String text = getArguments().getString("text");
        // A null or empty text keeps the title text defined in the layout.
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }

        String money = getArguments().getString("money");
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText(money);
            tvMoney.setVisibility(View.VISIBLE);
        }else{
            tvMoney.setVisibility(View.GONE);

        }




        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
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
        // The listener's onCreate is called here, and onActivityCreated calls it again.
        onBtnClickListener.onCreate();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // keep the confirm button disabled and grayed out for 3 seconds
        btnConfirm.setEnabled(false);
        btnConfirm.setImageResource(R.mipmap.dialog_hint_gray);
        // postDelayed on the view runs the Runnable on the main thread after 3000 ms, so touching
        // the button from it is allowed. Until then the disabled button ignores taps, and only the
        // cancel icon or an outside tap can close the dialog.
        btnConfirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnConfirm.setImageResource(R.mipmap.dialog_hint_v2_btn);
                btnConfirm.setEnabled(true);

            }
        },3000);

        return dialog;
    }

    public View getRoteView() {
        return   getActivity().getLayoutInflater().inflate(R.layout.dialog_hint_v2, null);

    }

    @Override
    public void onClick(View v) {
        // The check is against the image button's id; any other clicked view skips the listener
        // but still reaches dismiss below.
        if (v.getId() == R.id.btn_confirmDialog) {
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
        // This is also called when the dialog is closed by cancel or an outside tap before the
        // delay ends, without any onBtnClick.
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
