/*
 * Plain Dialog that inflates a layout chosen by the caller, stretches its window to full width
 * centered horizontally, and routes its confirm and cancel views to one shared click listener. The
 * layout must contain tv_confirm and tv_cancel, because onStart looks both up each time the dialog
 * starts and calls setOnClickListener on the result.
 */
package com.evnoto.stepenergy.ui.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class TwoAnswerDialog extends Dialog {
    private View.OnClickListener onClickListener;
    private int layoutResID;

    public TwoAnswerDialog(Context context, int layoutResID, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(layoutResID);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // The same listener receives both clicks, so it tells them apart by view id.
        tvConfirm.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
    }
}
