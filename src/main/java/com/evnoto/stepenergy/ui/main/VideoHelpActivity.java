/*
 * Lists help videos in a vertical RecyclerView, one row for each entry of three index-aligned
 * arrays holding URL, title and thumbnail. bindViews finds the list and calls initRecy, which sets
 * up the layout manager and BaseVideoImgAdapter and fills it with rows that getNetData builds
 * locally from the arrays. A scroll listener keeps the range of visible positions. Errors for
 * request code 1911 are dropped, while all other errors go to the base class.
 */
package com.evnoto.stepenergy.ui.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.BaseVideoImgAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoHelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in bindViews just before initRecy, which needs it non-null.
     */
    RecyclerView videoRec;
    BaseVideoImgAdapter baseVideoAdapter;
    int reqStatus;
    /**
     * Entry i of urls, titles and mipmaps describes one video; getNetData pairs them by index, so
     * the three arrays must keep the same length and order.
     */
    String[] urls = {
            "https://media.example/video/1、签到领钱过程.mp4",
            "https://media.example/video/2、步数赚钱过程.mp4",
            "https://media.example/video/3、视频赚钱过程.mp4",
            "https://media.example/video/4、转发微信赚钱.mp4",
            "https://media.example/video/5、阅读赚钱过程.mp4",
            "https://media.example/video/6、小说领钱过程.mp4",
            "https://media.example/video/7、试玩游戏赚钱.mp4",
            "https://media.example/video/8、建群赚钱过程.mp4",
            "https://media.example/video/9、偷奖励赚钱.mp4",
            "https://media.example/video/10、邀请好友赚钱-新.mp4",
    };
    String[] titles = {
            "1、签到领钱过程",
            "2、步数赚钱过程",
            "3、视频赚钱过程",
            "4、转发微信赚钱",
            "5、阅读赚钱过程",
            "6、小说领钱过程",
            "7、试玩游戏赚钱",
            "8、建群赚钱过程",
            "9、偷奖励赚钱",
            "10、邀请好友赚钱-新",
    };
    /**
     * Thumbnails in the same order as titles: mipmaps[0] is the image shown with titles[0].
     */
    int mipmaps[] = {
            R.mipmap.ic_video_01,
            R.mipmap.ic_video_02,
            R.mipmap.ic_video_03,
            R.mipmap.ic_video_04,
            R.mipmap.ic_video_05,
            R.mipmap.ic_video_06,
            R.mipmap.ic_video_07,
            R.mipmap.ic_video_08,
            R.mipmap.ic_video_09,
            R.mipmap.ic_video_10,
    };

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView textViewfanhui = titleBar.findViewById(R.id.back);
        textViewfanhui.setText(R.string.help_video);
    }

    private void initRecy() {
        // The adapter takes only the row layout; its rows arrive later through setNewData.
        baseVideoAdapter = new BaseVideoImgAdapter(R.layout.item_video_img);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoRec.setLayoutManager(manager);
        // Item changes never alter the list's own size, so RecyclerView can skip measuring itself
        // again when the data changes.
        videoRec.setHasFixedSize(true);
        // Stops the list from passing its scroll deltas to a scrolling parent.
        videoRec.setNestedScrollingEnabled(false);
        videoRec.setAdapter(baseVideoAdapter);

        List<VideoModel> list = getNetData();
        // The adapter is attached first and filled afterwards, so all ten entries appear once
        // setNewData runs.
        baseVideoAdapter.setNewData(list);
        // Both callbacks are empty, so this listener has no effect on the list.
        videoRec.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        videoRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept on the listener object and overwritten on every scroll event.
            int firstVisibleItem, lastVisibleItem, visibleCount;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算可见条目数量
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                lastVisibleItem = manager.findLastVisibleItemPosition();
                // A plain difference of positions, e.g. first 2 and last 5 give 3; with nothing
                // visible both are NO_POSITION and the result is 0.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        });
    }


    private List<VideoModel> getNetData() {
        List<VideoModel> refrashList = new ArrayList<>();
        // Bounded by urls.length, so a shorter titles or mipmaps array would throw
        // ArrayIndexOutOfBoundsException; index 0 yields a VideoModel with title 1、签到领钱过程, the
        // first URL and ic_video_01.
        for (int i = 0; i < urls.length; i++) {
            VideoModel videoModel = new VideoModel(titles[i], urls[i], mipmaps[i]);
            refrashList.add(videoModel);
        }
        return refrashList;
    }

    @Override
    public void initView(View view) {
        try {
            // A failed registration is swallowed so bindViews below still runs.
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
        bindViews();
    }

    private void bindViews() {
        videoRec = findViewById(R.id.video_rec);
        // initRecy runs only after videoRec is found, since it configures that view directly.
        initRecy();
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutres() {
        return R.layout.act_video;
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID_1";
    }

    @Override
    public String getTopOnId2() {
        return "YOUR_TOPON_PLACEMENT_ID_2";
    }

    @Override
    public String getTopOnId3() {
        return "YOUR_TOPON_PLACEMENT_ID_3";
    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getPosName() {
        return "share";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close clicks are accepted but do nothing.
            case R.id.iv_close:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration attempt in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] resultString, Bundle extrasBundle) {
        super.onResponseSuccess(requestCode, resultString, extrasBundle);
    }

    @Override
    public void onResponseError(int requestCode, int responseCode, String errorString, Bundle extrasBundle) {
        // Errors for request code 1911 are dropped with no message; every other code gets the base
        // class handling.
        if (requestCode != 1911) {
            super.onResponseError(requestCode, responseCode, errorString, extrasBundle);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onPostGt3result(String result) {
    }
}
