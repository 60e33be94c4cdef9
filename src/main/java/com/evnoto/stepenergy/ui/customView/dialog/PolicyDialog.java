/*
 * Shows the agreement prompt from dialog_policy and turns two fixed character ranges of its
 * existing text into blue links without underline. Taps on those links call onUserService and
 * onPrivacyPolicy, and the confirm button calls onConfirmClick followed by dismiss. All three go
 * to the OnPolicyClickListener, which must be set before the user can tap. Outside taps also close
 * the dialog.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;

public class PolicyDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private OnPolicyClickListener onPolicyClickListener;
    private TextView tvConfirm;
    private TextView tvText;


    public PolicyDialog() {

    }

    /**
     * No arguments are set; all text comes from the layout.
     */
    public static PolicyDialog newInstance() {
        return new PolicyDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_policy, null);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        tvText = view.findViewById(R.id.tv_text);

        tvConfirm = view.findViewById(R.id.tv_confirm);

        dialog.setCanceledOnTouchOutside(true);

        tvConfirm.setOnClickListener(this);
        // This wraps the text already set in the layout, so the span offsets below index into that
        // resource string.
        SpannableString spannableString = new SpannableString(tvText.getText());
        ClickableSpan clickablePolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // updateDrawState runs whenever the span is drawn; setting the color after super
                // overrides the default link color.
                ds.setColor(getActivity().getResources().getColor(R.color.word_blue_6c));
                ds.setUnderlineText(false); //设置不显示下划线
            }
            @Override
            public void onClick(View widget) {
                onPolicyClickListener.onPrivacyPolicy();
            }
        };
        ClickableSpan clickableService = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.word_blue_6c));
                ds.setUnderlineText(false); //设置不显示下划线
            }
            @Override
            public void onClick(View widget) {
                onPolicyClickListener.onUserService();
            }
        };

        // fixed character ranges of the two agreement links in the layout text
        spannableString.setSpan( clickableService,18,24,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // setSpan's end is exclusive: 18..24 covers characters 18 to 23 (six characters) and
        // 25..31 covers 25 to 30, leaving index 24 unlinked. A layout text shorter than 31
        // characters makes setSpan throw, and rewording that text needs these offsets moved.
        spannableString.setSpan( clickablePolicy,25,31,Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvText.setText(spannableString);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan objects; without it
        // the spans are drawn but their onClick never runs.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
                // Unlike the link spans, confirm closes the dialog after its callback, and no
                // exception handling wraps this call.
                onPolicyClickListener.onConfirmClick();
        }
        dismiss();
    }

    public void setOnPolicyClickListener(OnPolicyClickListener onPolicyClickListener) {
        this.onPolicyClickListener = onPolicyClickListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for back and search to mark them handled; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnPolicyClickListener {
        void onConfirmClick();
        void onPrivacyPolicy();
        void onUserService();

    }
}
