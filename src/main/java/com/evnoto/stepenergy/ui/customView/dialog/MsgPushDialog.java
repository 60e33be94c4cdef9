/*
 * Shows a message prompt with body text and button labels passed through the arguments. It reports
 * confirm and cancel to separate OnBtnClickListener methods and dismisses after either one. It is
 * modal: outside touches are ignored and, because the dialog registers itself as key listener,
 * back and search are consumed. The width comes from IcallUtils.getpx in onResume, which runs
 * after onCreateDialog, so getDialog() already holds the window.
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
import com.evnoto.stepenergy.app.utils.StringUtils;

public class MsgPushDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private OnBtnClickListener onBtnClickListener;
    private TextView btnConfirm;
    private TextView btnCancel;
    TextView tv_content;

    public MsgPushDialog() {

    }

    public static MsgPushDialog newInstance(String info,String okBtn,String cancelBtn) {
        MsgPushDialog frg = new MsgPushDialog();
        Bundle args = new Bundle();
        args.putString("info", info);
        args.putString("okBtn", okBtn);
        args.putString("cancelBtn", cancelBtn);
        frg.setArguments(args);
        return frg;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The second element of the returned array becomes the width and the height wraps content.
        // Because this sits in onResume, the size is reapplied each time the fragment resumes.
        int[] bx = IcallUtils.getpx(getActivity());
        getDialog().getWindow().setLayout(bx[1],WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_msg_push, null);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        String info = getArguments().getString("info");
        String okBtn = getArguments().getString("okBtn");
        String cancelBtn = getArguments().getString("cancelBtn");
        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tv_content = view.findViewById(R.id.tv_content);
        // Each value is checked with StringUtils.isNotNull: a rejected info becomes an empty
        // string, and rejected labels fall back to the fixed confirm and cancel captions.
        tv_content.setText(!StringUtils.isNotNull(info)?"":info);
        btnConfirm.setText(!StringUtils.isNotNull(okBtn)?"确定":okBtn);
        btnCancel.setText(!StringUtils.isNotNull(cancelBtn)?"取消":cancelBtn);
        dialog.setCanceledOnTouchOutside(false);
        // Registering the dialog's key listener routes key events to onKey below, which swallows
        // back and search.
        dialog.setOnKeyListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each branch catches its own listener's exception, so dismiss below runs for both
        // buttons.
        if (v.getId() == R.id.btn_confirmDialog) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (v.getId() == R.id.btn_cancel) {
            try {
                onBtnClickListener.onBtnCancel(v);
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
        // Returning true marks the key as handled, so back never cancels the dialog; every other
        // key returns false and keeps its normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;
        void onBtnCancel(View view) throws Exception;

    }
}
