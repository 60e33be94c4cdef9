/*
 * Shows a modal dialog with a message and two buttons, built as a DialogFragment. newInstance
 * packs the message and both labels into the fragment arguments, and onCreateDialog reads them
 * back to fill the inflated layout. onClick passes a confirm or cancel tap to the callback set
 * through setOnBtnClickListener, then dismisses. onResume widens the window once the dialog
 * exists. If the listener is never set, the call throws a NullPointerException, which is caught
 * and printed, and the dialog still closes.
 */
package com.evnoto.stepenergy.ui;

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

public class ConfirmOkCancelWebDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private TextView btnConfirm;
    private TextView btnCancel;
    private OnBtnClickListener onBtnClickListener;
    TextView tv_content;

    /**
     * The arguments are stored under info, okBtn and cancelBtn in that order. onCreateDialog reads
     * them by these exact keys, so renaming one side breaks the link.
     */
    public static ConfirmOkCancelWebDialog newInstance(String paststr, String stepSteps, String needSteps) {
        ConfirmOkCancelWebDialog dialog = new ConfirmOkCancelWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("info", paststr);
        bundle.putString("okBtn", stepSteps);
        bundle.putString("cancelBtn", needSteps);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is the second element of the getpx result, and the height follows the content.
        // It is set here, after the dialog window has been created, so the size applies to the
        // window that is shown.
        int[] pxs = IcallUtils.getpx(getActivity());
        int width = pxs[1];
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_ok_canacel_confirm, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String rightStr = getArguments().getString("info");
        String okBtn = getArguments().getString("okBtn");
        String cancelBtn = getArguments().getString("cancelBtn");
        btnConfirm = dialogView.findViewById(R.id.btn_confirmDialog);
        btnCancel = dialogView.findViewById(R.id.btn_cancel);
        tv_content = dialogView.findViewById(R.id.tv_content);
        // When StringUtils.isNotNull rejects a value, the message becomes blank and the buttons
        // fall back to 确定 and 取消.
        tv_content.setText(StringUtils.isNotNull(rightStr) ? rightStr : "");
        btnConfirm.setText(StringUtils.isNotNull(okBtn) ? okBtn : "确定");
        btnCancel.setText(StringUtils.isNotNull(cancelBtn) ? cancelBtn : "取消");
        // Together with onKey, this leaves the two buttons as the only way to close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Each callback is wrapped in try/catch, so an exception from the listener cannot skip the
        // dismiss below.
        if (v.getId() == R.id.btn_confirmDialog) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_cancel) {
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

    // Consume the back and search keys
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the event, so back and search never cancel the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both methods may throw Exception, and onClick catches and prints whatever they throw.
     */
    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;
        void onBtnCancel(View view) throws Exception;
    }

}
