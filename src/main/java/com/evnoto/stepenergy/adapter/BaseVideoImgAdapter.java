package com.evnoto.stepenergy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.model.VideoModel;
import com.evnoto.stepenergy.ui.main.MyVideoDetailActivity;

/**
 * Help video list: each row shows the video's cover and title; a tap opens the video in
 * MyVideoDetailActivity.
 */
public class BaseVideoImgAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public BaseVideoImgAdapter(int layoutId) {
        super(layoutId);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoModel item = getData().get(position);
                mContext.startActivity(new Intent(mContext, MyVideoDetailActivity.class)
                        .putExtra("url", item.videoUrl).putExtra("title", item.title));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        ImageView ivImg = helper.getView(R.id.ivImg);
        ivImg.setImageResource(item.resId);
        helper.setText(R.id.tv_title, item.title);
    }
}
