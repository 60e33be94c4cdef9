/*
 * Shows one group's share card: its name, its number and a rounded avatar, all read from the
 * "group_detail" extra. The title bar reads 分享群. Nothing is requested from the network, and the
 * request and ad hooks are empty.
 */
package com.evnoto.stepenergy.ui.group;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ImageLoadUtil;
import com.evnoto.stepenergy.model.GroupDetailModel;

/**
 * The share card of one group: its avatar, name and number, from the "group_detail" extra that
 * GroupDetailActivity sends.
 */
public class QRCodeActivity extends BaseActivity {

    @Override
    public int getLayoutres() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initOnCreateState() {
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // R.id.back in the title bar is a TextView, and its text serves as the screen title.
        TextView tvTitle = titleBar.findViewById(R.id.back);
        tvTitle.setText("分享群");
    }

    @Override
    public void initView(View view) {
        // When the extra is missing, the name, number and avatar views keep their layout defaults.
        GroupDetailModel.DataBean data = (GroupDetailModel.DataBean) getIntent().getSerializableExtra("group_detail");
        if (data == null) return;
        ((TextView) findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) findViewById(R.id.tv_group_data)).setText(getString(R.string.group_id) + data.getId());
        // The corner radius is 5. ic_head_group_default appears while the thumb loads, or when it
        // can't be loaded.
        ImageLoadUtil.setRoundedRectangleImage(this, data.getThumb(), 5, (ImageView) findViewById(R.id.iv_head),
                R.mipmap.ic_head_group_default);
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onPostGt3result(String result) {
    }

    @Override
    public String getPosId() {
        return null;
    }

    @Override
    public String getPosName() {
        return null;
    }
}
