/*
 * Shows a one-action notice whose title, optional body text, confirm label and divider visibility
 * come from arguments packed by newInstance. The shorter overloads pass empty strings for the text
 * and the label and false for lineShow. onCreateDialog inflates dialog_group into a transparent
 * AlertDialog, keeps the views' existing title and label when those arguments are empty, and hides
 * the body when there is no text. The confirm text reports to OnBtnClickListener and then
 * dismisses, while the close icon and outside touches dismiss without a callback.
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

public class CroupDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private TextView tvTitle;
    private TextView tvText;
    private TextView tvConfirm;
    private View vLine;

    private OnBtnClickListener onBtnClickListener;

    /**
     * Title only: the body is hidden, the confirm view keeps its existing label, and the divider
     * is invisible.
     */
    public static CroupDialog newInstance(String title) {
        return newInstance(title, "", "", false);
    }

    /**
     * An empty function string leaves the confirm view's existing label in place.
     */
    public static CroupDialog newInstance(String title, String text, boolean lineShow) {
        return newInstance(title, text, "", lineShow);
    }

    public static CroupDialog newInstance(String title, String text, String function, boolean lineShow) {
        CroupDialog f = new CroupDialog();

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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group, null);
        AlertDialog customDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tvTitle = view.findViewById(R.id.tv_title);
        tvText = view.findViewById(R.id.tv_text);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        vLine = view.findViewById(R.id.v_line);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        customDialog.setCanceledOnTouchOutside(true);
        tvConfirm.setOnClickListener(this);
        // INVISIBLE rather than GONE, so a hidden divider still keeps its space in the layout.
        vLine.setVisibility(getArguments().getBoolean("lineShow") ? View.VISIBLE : View.INVISIBLE);

        String title = getArguments().getString("title");
        String text = getArguments().getString("text");
        String function = getArguments().getString("function");
        // A null or empty title leaves the title view's existing text unchanged.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // For example, newInstance("X") passes an empty text, so the body view is set to GONE and
        // the notice shrinks to the title and the confirm text.
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvText.setText(text);

        if (!TextUtils.isEmpty(function)) {
            tvConfirm.setText(function);
        }
        return customDialog;
    }


    @Override
    public void onClick(View v) {

        // Exceptions from the listener, including the NullPointerException raised when none was
        // set, are caught and printed so that dismiss still runs.
        if (v.getId() == R.id.tv_confirm) {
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

    public interface OnBtnClickListener {
        public void onBtnClick(View v) throws Exception;
    }

    /**
     * Back and search return true, which consumes them; other keys return false and get default
     * handling.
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
