package com.evnoto.stepenergy.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

/**
 * Intro shown on opening the typed Alipay binding: what to fill in. One button closes it.
 */
public class ConfirmDialogAliFirst extends DialogFragment {

    public static ConfirmDialogAliFirst newInstance() {
        return new ConfirmDialogAliFirst();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ok_canacel_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) view.findViewById(R.id.tv_content)).setText("请填写与支付宝实名一致的真实姓名，支付宝账号为手机号或邮箱，提现将转入该账号");
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_confirmDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
}
