/*
 * Gson target for a group's member list. data says whether the current user is in the group and
 * lists the members. Each member has step counts, today's bonus, a grab flag and a nested profile.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  GroupMemberModel
 * Description : get_group_members 团队成员
 */
public class GroupMemberModel {

    /**
     * data : {"in_group":true,"members":[{"id":7,"lastest_steps":8000,"need_steps":2000,"can_grab":false,"today_bonus":"30","profile":{"nickname":"…","phone":"…","avatar":"https://…"}}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read from the in_group key; false when it is missing.
         */
        private boolean in_group;
        private List<MembersBean> members;

        public boolean isIn_group() {
            return in_group;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public static class MembersBean {
            private int id;
            /**
             * The field name must stay lastest_steps to match the JSON key; renaming it would
             * leave the value at 0.
             */
            private int lastest_steps;
            private int need_steps;
            /**
             * A string such as "30", not a number.
             */
            private String today_bonus;
            /**
             * False when the key is missing.
             */
            private boolean can_grab;
            /**
             * Null when the member has no profile object, so callers check it before reading the
             * nickname or avatar.
             */
            private ProfileBean profile;

            public int getId() {
                return id;
            }

            public int getLastest_steps() {
                return lastest_steps;
            }

            public int getNeed_steps() {
                return need_steps;
            }

            public String getToday_bonus() {
                return today_bonus;
            }

            public boolean isCan_grab() {
                return can_grab;
            }

            public ProfileBean getProfile() {
                return profile;
            }

            public static class ProfileBean {
                private String nickname;
                private String phone;
                private String avatar;

                public String getNickname() {
                    return nickname;
                }

                public String getPhone() {
                    return phone;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
