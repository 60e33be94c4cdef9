/*
 * Shows a bonus popup with a title, an amount and a native area. newInstance packs title, money
 * and nativeId into the arguments, and onCreateDialog inflates dialog_check_bonus_confirm into a
 * transparent AlertDialog, fills in the texts and passes nativeId to initNativeView from
 * BaseTopOnDialog. The confirm button notifies OnBtnClickListener.onBtnClick and then dismisses,
 * while the close icon and outside touches dismiss without notifying. The listener's onCreate is
 * called from onCreateDialog and again from onActivityCreated, so the listener must be set before
 * the dialog is shown.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class ConfirmTitleBonusDialog extends BaseTopOnDialog implements View.OnClickListener {

    private TextView tv_title;
    private TextView btnConfirm;
    private TextView tv_money;
    private ImageView iv_cancel;

    private OnBtnClickListener onBtnClickListener;

    public static ConfirmTitleBonusDialog newInstance(String title, String money,String nativeId) {


        ConfirmTitleBonusDialog f = new ConfirmTitleBonusDialog();
        Bundle args = new Bundle();
        args.putString("money", money);

        args.putString("title", title);
        args.putString("nativeId",nativeId);
        f.setArguments(args);
        return f;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getRoteView();
        AlertDialog customDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tv_title = view.findViewById(R.id.tv_title);
        tv_money = view.findViewById(R.id.tv_money);
        // The money string is shown exactly as passed, with no formatting applied here.
        tv_money.setText(getArguments().getString("money"));
        tv_title.setText(getArguments().getString("title"));
        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
        iv_cancel=view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        customDialog.setCanceledOnTouchOutside(true);
        btnConfirm.setOnClickListener(this);
        initNativeView(view,getArguments().getString("nativeId"));
        // Runs while the dialog is being built; with no listener set, this throws and no dialog is
        // created.
        onBtnClickListener.onCreate();
        return customDialog;
    }








    /**
     * 获取布局文件
     */


    public View getRoteView() {
        return getActivity().getLayoutInflater().inflate(R.layout.dialog_check_bonus_confirm, null);
    }




    @Override
    public void onClick(View v) {

        // Exceptions from the listener are caught and printed, so the dismiss that follows still
        // runs.
        if (v.getId() == R.id.btn_confirmDialog) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        dismiss();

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
        // Reached after onCreateDialog has already called onCreate, so a listener sees onCreate
        // twice for each showing.
        onBtnClickListener.onCreate();
    }

    public interface OnBtnClickListener {
        public void onBtnClick(View v) throws Exception;
        public void onCreate();
    }

}
