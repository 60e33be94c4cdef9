/*
 * Bonus confirmation dialog that shows an amount, a close icon and a confirm button, plus a TopOn
 * native ad loaded through the inherited initNativeView with a placement id taken from the
 * arguments. Window size and key handling come from BaseTopOnDialog. The host must set a listener
 * before showing it, because onActivityCreated calls onCreate and confirm calls onBtnClick without
 * null checks; both buttons end by dismissing.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class ConfirmBonusDialog extends BaseTopOnDialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    private OnBtnClickListener onBtnClickListener;
    private ImageView iv_cancel;
    private TextView btnConfirm,tv_money;

    /**
     * The amount is stored under the money key; a null or empty nativeId makes initNativeView use
     * its default placement.
     */
    public static ConfirmBonusDialog newInstance(String info,String nativeId) {
        ConfirmBonusDialog dialog = new ConfirmBonusDialog();
        Bundle bundle = new Bundle();
        bundle.putString("money", info);
        bundle.putString("nativeId", nativeId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getRoteView();
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tv_money = view.findViewById(R.id.tv_money);
        tv_money.setText(getArguments().getString("money"));
        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // Runs after inflation because initNativeView looks for ad_container inside this view.
        initNativeView(view, getArguments().getString("nativeId"));
        btnConfirm.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onBtnClickListener.onCreate();
    }

    public View getRoteView() {
        return getActivity().getLayoutInflater().inflate(R.layout.dialog_bonus_confirm, null);
    }

    @Override
    public void onClick(View v) {
        // Only btn_confirmDialog reaches the listener, and its exceptions are printed so the
        // dialog still dismisses.
        if (v.getId() == R.id.btn_confirmDialog) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * No dismiss callback is offered, so hosts hear only about creation and confirm.
     */
    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;
        void onCreate();
    }
}
