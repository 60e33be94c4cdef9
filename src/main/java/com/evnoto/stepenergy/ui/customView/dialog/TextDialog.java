/*
 * Shows a text message from the "info" argument with confirm and cancel buttons, stretched to the
 * width that IcallUtils.getpx gives. Confirm calls the listener's onBtnClick and cancel calls
 * onBtnCancel. Exceptions from either callback are caught and printed, and the dialog then
 * dismisses. Outside touches, back and search do not close it, so a user can leave it only through
 * the two buttons.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.IcallUtils;
import com.evnoto.stepenergy.app.utils.StringUtils;

public class TextDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private OnBtnClickListener onBtnClickListener;
    private TextView btnConfirm;
    private TextView btnCancel;
    TextView tv_content;

    public static TextDialog newInstance(String info) {
        TextDialog dialog = new TextDialog();
        Bundle args = new Bundle();
        // Keeping info in the arguments lets it survive when the fragment is recreated.
        args.putString("info",info);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置宽度为屏宽
        int[] px = IcallUtils.getpx(getActivity());
        // Runs on every resume, so the width px[1] is reapplied each time the window is shown
        // again.
        Window window = getDialog().getWindow();
        window.setLayout(px[1], WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_text, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // A transparent background shows only the dialog_text artwork.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String info=getArguments().getString("info");

        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tv_content = view.findViewById(R.id.tv_content);

        // A null info, or one that fails the StringUtils check, shows an empty text instead of
        // being passed to setText.
        tv_content.setText(StringUtils.isNotNull(info)?info:"");

        // Together with onKey, this leaves the two buttons as the user's only way to close the
        // dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Confirm goes to onBtnClick and cancel goes to onBtnCancel; any other clicked view only
        // reaches the dismiss below.
        if (v.getId() == R.id.btn_confirmDialog) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(v.getId() == R.id.btn_cancel){
            try {
                onBtnClickListener.onBtnCancel(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dismisses after either callback, even one that threw.
        dismiss();
    }

    /**
     * Replaces any earlier listener; both button callbacks go to this one object.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v) throws Exception;
        void onBtnCancel(View v) throws Exception;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back and search are consumed so they cannot close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return false;
    }
}
