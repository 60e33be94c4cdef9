/*
 * Shows the dialog_fortune layout as a dialog stretched to the full screen width and centered
 * horizontally, which a back press or an outside tap closes. The close icon and the receive text
 * both call the one listener passed to the constructor, so the caller must tell them apart by the
 * view it receives.
 */
package com.evnoto.stepenergy.ui.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class FortuneDialog extends Dialog {
    private View.OnClickListener onClickListener;

    public FortuneDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_fortune);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached in onStart, after setContentView in onCreate, so the views exist
        // and are wired again each time the dialog starts.
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_receiving = findViewById(R.id.tv_receiving);
        iv_close.setOnClickListener(onClickListener);
        tv_receiving.setOnClickListener(onClickListener);
    }
}
