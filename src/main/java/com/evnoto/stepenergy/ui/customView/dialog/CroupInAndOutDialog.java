/*
 * Variant of the group notice with both confirm and cancel texts, built from
 * dialog_inandout_group. newInstance and its two shorter overloads pack title, text, function and
 * lineShow into the arguments. onCreateDialog hides the body when it is empty, sets the confirm
 * label only for a non-empty function, and shows or removes the divider according to lineShow.
 * Confirm reports to OnBtnClickListener and then dismisses, while cancel, the close icon and
 * outside touches dismiss without a callback.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class CroupInAndOutDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private TextView tvTitle;
    private TextView tvText;
    private TextView tvConfirm;
    private View vLine;
    private TextView tv_cancel;

    private OnBtnClickListener onBtnClickListener;

    /**
     * Defaults are empty text and function with the divider hidden, so only the title and the
     * confirm view's existing label appear.
     */
    public static CroupInAndOutDialog newInstance(String title) {
        return newInstance(title, "", "", false);
    }

    /**
     * Passes an empty function, so the confirm view keeps its existing label.
     */
    public static CroupInAndOutDialog newInstance(String title, String text, boolean lineShow) {
        return newInstance(title, text, "", lineShow);
    }

    public static CroupInAndOutDialog newInstance(String title, String text, String function, boolean lineShow) {
        CroupInAndOutDialog f = new CroupInAndOutDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putString("function", function);
        args.putBoolean("lineShow", lineShow);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_inandout_group, null);
        AlertDialog customDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tvTitle = view.findViewById(R.id.tv_title);
        tvText = view.findViewById(R.id.tv_text);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        vLine = view.findViewById(R.id.v_line);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        customDialog.setCanceledOnTouchOutside(true);
        tvConfirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The title is shown whenever one is supplied; lineShow controls only the divider line.
        tvTitle.setVisibility(TextUtils.isEmpty(getArguments().getString("title")) ? View.GONE : View.VISIBLE);
        // GONE here, unlike INVISIBLE in the single-button group dialog, so a hidden divider takes
        // no space.
        vLine.setVisibility(getArguments().getBoolean("lineShow") ? View.VISIBLE : View.GONE);

        String title = getArguments().getString("title");
        String text = getArguments().getString("text");
        String function = getArguments().getString("function");
        // When the title is empty, the view was already set to GONE above, so leaving its text
        // untouched has no visible effect.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // For example, newInstance("T") passes an empty text, so the body is removed and only the
        // title sits above the two actions.
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvText.setText(text);

        if (!TextUtils.isEmpty(function)) {
            tvConfirm.setText(function);
        }
        return customDialog;
    }


    @Override
    public void onClick(View v) {

        // Exceptions from the listener are caught and printed so the dismiss that follows still
        // runs.
        if (v.getId() == R.id.tv_confirm) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
        // Reached for every click, so confirm also closes the dialog after its callback returns or
        // fails.
        dismiss();

    }

    /**
     * 设置按钮点击事件监听器
     *
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        public void onBtnClick(View v) throws Exception;
    }

    /**
     * Back and search return true, which consumes them; any other key returns false.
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
