/*
 * Presents a modal confirm/cancel prompt whose message and two button labels come from the
 * arguments that newInstance packs. onCreateDialog builds a transparent AlertDialog from
 * dialog_ok_canacel_confirm, fills in the texts with fallbacks, and registers this class as both
 * the click listener and the key listener; onResume then sets the window width. A click on either
 * button forwards to the matching OnBtnClickListener method and then dismisses the dialog, while
 * outside touches and the back and search keys are ignored.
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.IcallUtils;
import com.evnoto.stepenergy.app.utils.StringUtils;

public class ConfirmOkCancelDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {


    private OnBtnClickListener onBtnClickListener;
    private TextView btnConfirm;
    private TextView btnCancel;
    TextView tv_content;


    public static ConfirmOkCancelDialog newInstance(String info, String okBtn, String cancelBtn) {

        ConfirmOkCancelDialog f = new ConfirmOkCancelDialog();

        Bundle args = new Bundle();
        args.putString("info", info);
        args.putString("okBtn", okBtn);
        args.putString("cancelBtn", cancelBtn);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Applied on each resume, after the dialog has been shown: the width is the second element
        // of the array from IcallUtils.getpx and the height wraps the content.
        int[] px = IcallUtils.getpx(getActivity());
        getDialog().getWindow().setLayout(px[1], ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ok_canacel_confirm, null);
        AlertDialog customDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        String info = getArguments().getString("info");
        String okBtn = getArguments().getString("okBtn");
        String cancelBtn = getArguments().getString("cancelBtn");
        btnConfirm = view.findViewById(R.id.btn_confirmDialog);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tv_content=view.findViewById(R.id.tv_content);
        // When StringUtils.isNotNull rejects a value, the message becomes empty and the buttons
        // fall back to 确定 and 取消, so a null argument from newInstance still yields labelled
        // buttons.
        tv_content.setText(!StringUtils.isNotNull(info)? "":info);
        btnConfirm.setText(!StringUtils.isNotNull(okBtn)? "确定":okBtn);
        btnCancel.setText(!StringUtils.isNotNull(cancelBtn)? "取消":cancelBtn);
        customDialog.setCanceledOnTouchOutside(false);
        // With this key listener consuming back and search, and outside touches disabled above,
        // the user can close the dialog only through its buttons.
        customDialog.setOnKeyListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        return customDialog;
    }





    @Override
    public void onClick(View v) {

        // Exceptions from the listener are caught and printed so that dismiss below still runs; a
        // listener that was never set surfaces as a NullPointerException caught the same way.
        if (v.getId() == R.id.btn_confirmDialog) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else  if (v.getId() == R.id.btn_cancel){
            try {
                onBtnClickListener.onBtnCancel(v);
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


    /**
     * Both callbacks may throw; onClick catches anything they raise before dismissing.
     */
    public interface OnBtnClickListener {
        public void onBtnClick(View v) throws Exception;

        public void onBtnCancel(View v) throws Exception;
    }

    /**
     * Returning true consumes the event, so back and search neither cancel nor dismiss the dialog;
     * every other key returns false and gets default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // 拦截返回键和搜索键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
