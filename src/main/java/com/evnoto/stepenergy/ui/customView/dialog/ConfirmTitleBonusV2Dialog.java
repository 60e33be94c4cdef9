/*
 * Second version of the bonus popup, built on BaseTopOnDialogV2 with the dialog_hint_v2 layout,
 * where the confirm control is an image. newInstance packs title, money and nativeId;
 * onCreateDialog fills in the texts, wires the close icon, allows cancelling by an outside touch
 * and passes nativeId to initNativeView. The confirm image starts disabled with a gray picture and
 * is enabled with its normal picture after a 3000 ms delay. A confirm click reports to onBtnClick
 * and then dismisses, and the listener must be set before showing because onCreate is called
 * during creation and again in onActivityCreated.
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

public class ConfirmTitleBonusV2Dialog extends BaseTopOnDialogV2 implements View.OnClickListener {

    private TextView tv_title;
    private ImageView btnConfirm;
    private TextView tv_money;
    private ImageView iv_cancel;

    private OnBtnClickListener onBtnClickListener;

    public static ConfirmTitleBonusV2Dialog newInstance(String title, String money, String nativeId) {


        ConfirmTitleBonusV2Dialog f = new ConfirmTitleBonusV2Dialog();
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
        // The money string is displayed verbatim; no parsing or formatting happens here.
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
        // Fails with a NullPointerException while the dialog is being built if no listener was
        // set.
        onBtnClickListener.onCreate();
        // Keeps clicks from reaching onBtnClick until the delayed runnable below re-enables the
        // button; the gray image marks this state.
        btnConfirm.setEnabled(false);
        btnConfirm.setImageResource(R.mipmap.dialog_hint_gray);
        // After 3000 ms the runnable swaps in the normal image and enables the button, on the
        // thread that owns the view.
        btnConfirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnConfirm.setImageResource(R.mipmap.dialog_hint_v2_btn);
                btnConfirm.setEnabled(true);
            }
        },3000);
        return customDialog;
    }








    /**
     * 获取布局文件
     */


    public View getRoteView() {
        return getActivity().getLayoutInflater().inflate(R.layout.dialog_hint_v2, null);
    }




    @Override
    public void onClick(View v) {

        // Exceptions from the listener are caught and printed, so the dialog still dismisses when
        // onBtnClick fails.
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
        // onCreateDialog has already called onCreate, so each showing reports onCreate twice.
        onBtnClickListener.onCreate();
    }

    public interface OnBtnClickListener {
        public void onBtnClick(View v) throws Exception;
        public void onCreate();
    }

}
