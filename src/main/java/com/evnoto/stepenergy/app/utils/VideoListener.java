package com.evnoto.stepenergy.app.utils;

public interface VideoListener {


    void fail();//激励视频失败

    void showAdProgress();//播放中进度提示

    void dismiss();//激励视频关闭

    /**
     * The type argument tells the receiver which reward case the callback is for.
     */
    void colose(int type);//奖励回调
}
