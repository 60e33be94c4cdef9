/*
 * Holds the list of invited friends in public fields with no getters. Each entry carries an id,
 * profile fields, a bonus state and an invited_counts value.
 */
package com.evnoto.stepenergy.model.bean;

import java.util.List;

/**
 * get_invited_list / get_all_friends 邀请的好友
 */
public class InvitedListBean {

    /**
     * data : [{"id":7,"nickname":"…","avatar":"https://…","can_get_invited_bonus":1,"invited_counts":2}]
     */

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String avatar;
        public String nickname;
        /**
         * 0 = 不可领取, 1 = 可领取, 2 = 已领取
         */
        public int can_get_invited_bonus;
        public int invited_counts;
    }
}
