/*
 * Invitation code dialog in which the user types a code and presses confirm or cancel. On confirm
 * the code is trimmed, attached to the clicked view as its tag and handed to the listener's
 * onBtnClick. If StringUtils.isNull rejects the code, a toast appears and the dialog stays open.
 * Cancel notifies onBtnCancel when a listener is set, and both buttons otherwise end by
 * dismissing.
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
import android.widget.EditText;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;

public class ConfirmDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener{
    private OnBtnClickListener onBtnClickListener;
    private TextView btnConfirm,btnCancel;
    EditText et_content;

    public static ConfirmDialog newInstance(String info) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
        btnCancel = view.findViewById(R.id.btn_cancel);
        et_content = view.findViewById(R.id.et_content);
        // Outside touches close the dialog without any listener callback.
        dialog.setCanceledOnTouchOutside(true);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog) {
            try {
                String code = et_content.getText().toString().trim();
                // Returning here skips dismiss, so the user can correct the input.
                if (StringUtils.isNull(code)){
                    ToastUtil.show(getActivity(),"邀请码不能为空");
                    return;
                }
                // The tag is how the typed code reaches the listener, which receives only the
                // view.
                v.setTag(code);
                // Any exception here, including one from a null listener, is caught and printed
                // before dismiss.
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(v.getId() == R.id.btn_cancel){
            // Only the cancel path checks for a null listener.
            if (onBtnClickListener!=null){
                onBtnClickListener.onBtnCancel(v);
            }
        }
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Returns true to consume back and search, and false for other keys.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;
        void onBtnCancel(View view);
    }
}
