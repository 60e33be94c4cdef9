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
 * Shows the typed real name and Alipay account for a last check; confirm hands over to the
 * listener, both buttons close the dialog.
 */
public class ConfirmDialogAli extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;

    public static ConfirmDialogAli newInstance(String realName, String alipayAccount) {
        ConfirmDialogAli dialog = new ConfirmDialogAli();
        Bundle bundle = new Bundle();
        bundle.putString("realName", realName);
        bundle.putString("alipayAccount", alipayAccount);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ok_canacel_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) view.findViewById(R.id.tv_content)).setText("请确认支付宝信息\n真实姓名：" + getArguments().getString("realName")
                + "\n支付宝账号：" + getArguments().getString("alipayAccount"));
        view.findViewById(R.id.btn_confirmDialog).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog && onBtnClickListener != null) {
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

    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;
    }
}
