/*
 * Shows a single tappable image from dialog_step. Tapping it calls the listener's onBtnClick and
 * then dismisses. A touch outside the dialog also cancels it, and onCreateDialog does not register
 * onKey as the dialog's key listener.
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
import android.widget.ImageView;

import com.evnoto.stepenergy.R;

/**
 * 完成计步提示
 *
 */

public class StepDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private OnBtnClickListener onBtnClickListener;
    private ImageView ivStep;

    /**
     * info is not put into the arguments, so the Bundle stays empty.
     */
    public static StepDialog newInstance(String info) {
        StepDialog dialog = new StepDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_step, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ivStep = view.findViewById(R.id.ivStep);
        ivStep.setOnClickListener(this);
        // Unlike the other two dialogs in this package, this one cancels on a touch outside.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivStep) {
            try {
                // An exception from the listener is printed, and the dismiss below still runs.
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs for every click, after the listener returns or throws.
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v) throws Exception;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return false;
    }
}
