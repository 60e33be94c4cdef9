/*
 * Shows a fixed two-button prompt from the single_btn_dialog_text layout; newInstance only
 * attaches an empty argument bundle. Confirm is forwarded to OnBtnClickListener and then
 * dismisses, while cancel dismisses without notifying anyone. Outside touches are ignored and the
 * dialog registers itself as key listener, so only the buttons close it.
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
import android.view.WindowManager;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.IcallUtils;

public class OutAppDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private OnBtnClickListener onBtnClickListener;
    private TextView btnConfirm;
    private TextView btnCancel;
    TextView tv_content;

    public OutAppDialog() {

    }

    public static OutAppDialog newInstance() {
        OutAppDialog frg = new OutAppDialog();
        Bundle args = new Bundle();

        frg.setArguments(args);
        return frg;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The width is taken from the second element of IcallUtils.getpx; this is done in onResume
        // because getDialog() is set only once onCreateDialog has run.
        int[] bx = IcallUtils.getpx(getActivity());
        getDialog().getWindow().setLayout(bx[1], WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.single_btn_dialog_text, null);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tv_content = view.findViewById(R.id.tv_content);

        dialog.setCanceledOnTouchOutside(false);
        // Without this registration, onKey below would never see the back or search key.
        dialog.setOnKeyListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel skips the listener and goes straight to dismiss; a throwing listener is printed
        // and dismiss still runs.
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

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back and search are swallowed, so only a button closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;

    }
}
