/*
 * Holds one video entry, its title, video URL and an int resource id, all set in the constructor
 * and left public.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  VideoModel
 * Description : 视频实体类
 */
public class VideoModel {
    public String title;
    public String videoUrl;
    public int resId;

    public VideoModel(String title, String videoUrl, int resId) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.resId = resId;
    }
}
