/*
 * Shows a fixed prompt from dialog_grade_hint with two confirm texts and one cancel text;
 * newInstance takes no arguments. onCreateDialog wires all three views to this class, and onClick
 * maps both confirm views to DialogListener.onConfirm and the cancel view to onCancel, then
 * dismisses. The listener must be set with setDialogListener before any click, since onClick calls
 * it with no null check or catch. Outside touches also dismiss, without a callback.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class GradeHintDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private TextView tvConfirm;
    private TextView tvConfirm2;
    private TextView tvCancel;

    private DialogListener onDialogListener;

    public static GradeHintDialog newInstance() {
        return new GradeHintDialog();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_grade_hint, null);
        AlertDialog customDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm2 = view.findViewById(R.id.tv_confirm2);
        tvCancel = view.findViewById(R.id.tv_cancel);
        customDialog.setCanceledOnTouchOutside(true);
        tvConfirm.setOnClickListener(this);
        tvConfirm2.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return customDialog;
    }


    @Override
    public void onClick(View v) {
        // Both confirm ids share one case, so tv_confirm and tv_confirm2 behave identically; an id
        // matching no case skips the listener but still dismisses.
        switch (v.getId()) {
            case R.id.tv_cancel:
                onDialogListener.onCancel();
                break;
            case R.id.tv_confirm:
            case R.id.tv_confirm2:
                onDialogListener.onConfirm();
                break;
        }

        dismiss();
    }

    /**
     * 设置弹窗监听器
     *
     */
    public void setDialogListener(DialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Back and search return true, which consumes them; other keys fall through with false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // 拦截返回键和搜索键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
