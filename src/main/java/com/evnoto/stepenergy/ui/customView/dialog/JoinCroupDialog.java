/*
 * Shows a join-group confirmation for one group. newInstance stores a serializable
 * GroupDetailModel.DataBean in the arguments, and onCreateDialog reads it back to show the name,
 * the group_id label followed by the id, and a thumbnail with a default image. The confirm text
 * forwards the click to OnBtnClickListener and then dismisses, while the cancel icon and outside
 * taps only dismiss. It extends DialogFragment directly, so it has no nativeId or dismiss
 * callback.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.ImageLoadUtil;
import com.evnoto.stepenergy.model.GroupDetailModel;

public class JoinCroupDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private OnBtnClickListener onBtnClickListener;
    private TextView tvConfirm;
      private View vLine;
    private TextView tvGroupName, tvGroupId;
    private ImageView ivGroup;


    public JoinCroupDialog() {

    }

    public static JoinCroupDialog newInstance(GroupDetailModel.DataBean bean) {
        JoinCroupDialog frg = new JoinCroupDialog();
        Bundle args = new Bundle();
        // The bean goes into the Bundle as a Serializable under group_detail, the same key
        // onCreateDialog reads.
        args.putSerializable("group_detail", bean);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_join_group, null);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        tvGroupName = view.findViewById(R.id.tv_group_name);
        tvGroupId = view.findViewById(R.id.tv_group_id);
        ivGroup = view.findViewById(R.id.iv_group);

        tvConfirm = view.findViewById(R.id.tv_confirm);
        vLine = view.findViewById(R.id.v_line);

         view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);

        tvConfirm.setOnClickListener(this);
        // The dialog must be created through newInstance; without the argument, bean is null and
        // the calls below fail.
        GroupDetailModel.DataBean bean = (GroupDetailModel.DataBean) getArguments().getSerializable("group_detail");
        tvGroupName.setText(bean.getName());
        // The id is appended directly after the group_id string with no separator; for example, a
        // label "ID:" with id 42 shows "ID:42".
        tvGroupId.setText(getString(R.string.group_id)+bean.getId());
        // The thumbnail and ic_head_group_default are handed to ImageLoadUtil.setImageCircle
        // together with the target ivGroup.
        ImageLoadUtil.setImageCircle(getActivity(), bean.getThumb(), R.mipmap.ic_head_group_default, ivGroup);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // A listener exception is printed rather than rethrown, so dismiss still runs after any
        // click.
        if (v.getId() == R.id.tv_confirm) {
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }



    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back and search keys, so neither closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnBtnClickListener {
        void onBtnClick(View view) throws Exception;

    }
}
