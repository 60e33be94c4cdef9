/*
 * Shows a "more" popup on BaseTopOnDialogV2. newInstance stores a nativeId in the arguments, and
 * onCreateDialog inflates dialog_more into a transparent AlertDialog and passes that id to
 * initNativeView. Touching the ad area or pressing the cancel text dismisses the popup, and every
 * dismissal clears the shared RuntimeHelper.isMoreClick flag. A listener must be set with
 * setOnBtnClickListener before the fragment attaches, because onActivityCreated calls its
 * onCreate.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;

/**
 * “更多”弹窗，dialog
 **/

public class ConfirmMoreDialog extends BaseTopOnDialogV2 implements View.OnClickListener {


    /**
     * Supplied by the caller; in this class only its onCreate is invoked, from onActivityCreated.
     */
    private OnBtnClickListener onBtnClickListener;
    boolean isSuc=false;
    LinearLayout adLayout;
    TextView tvCancel;



    public static ConfirmMoreDialog newInstance(String nativeId) {

        ConfirmMoreDialog f = new ConfirmMoreDialog();

        Bundle args = new Bundle();
        args.putString("nativeId", nativeId);
        f.setArguments(args);
        return f;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getRoteView();
        AlertDialog customDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // A fully transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        adLayout=view.findViewById(R.id.adLayout);
        tvCancel=view.findViewById(R.id.tvCancel);
        customDialog.setCanceledOnTouchOutside(false);
        initNativeView(view,getArguments().getString("nativeId"));
        // Reacts to the first touch event of any kind, ACTION_DOWN included, so a tap on the ad
        // area closes the dialog at once; returning false leaves the event unconsumed, so the
        // views inside still receive it.
        adLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RuntimeHelper.isMoreClick=false;
                dismiss();
                return false;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return customDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resetting the flag here clears it however the popup closes: the cancel text, the ad
        // touch, or a dismiss call from elsewhere.
        RuntimeHelper.isMoreClick=false;
        super.onDismiss(dialog);
    }

    /**
     * 获取布局文件
     */
    public View getRoteView() {
        return getActivity().getLayoutInflater().inflate(R.layout.dialog_more, null);

    }





    @Override
    public void onClick(View v) {

    }

    /**
     * 设置按钮点击事件监听器
     *
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws a NullPointerException if setOnBtnClickListener was not called before the
        // fragment reached this point of its lifecycle.
        onBtnClickListener.onCreate();
    }

    public interface OnBtnClickListener {
        public void onBtnClick(View v) throws Exception;

        public void onCreate();

    }



}
