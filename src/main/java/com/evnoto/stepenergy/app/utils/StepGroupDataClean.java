/*
 * Converts server models for groups, rankings, group members and group bonuses into flat
 * StepGroupItem rows for list display. Each clean method walks its input once, builds a new
 * StepGroupItem per element and returns a new list in the same order; none of them changes its
 * input or keeps state between calls. Group rows are marked with setGroup(true) and member rows
 * with setGroup(false). Ranking methods take a start offset so that paged results keep numbering
 * across pages, and the two page helpers cut an already cleaned list into pages of six.
 */
package com.evnoto.stepenergy.app.utils;

import android.text.TextUtils;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.model.CreateGroupModel;
import com.evnoto.stepenergy.model.GroupBonusesModel;
import com.evnoto.stepenergy.model.GroupMemberModel;
import com.evnoto.stepenergy.model.JoinGroupModel;
import com.evnoto.stepenergy.model.StepGroupItem;
import com.evnoto.stepenergy.model.StepSearchModel;
import com.evnoto.stepenergy.model.bean.StepRankingModel;

import java.util.ArrayList;
import java.util.List;

public class StepGroupDataClean {
    private static int AD_INDEX = 10;

    /**
     * 清洗已创建群的数据
     *
     * @param data  list
     * @param state 未使用
     *              return List<StepGroupItem>
     */
    public static List<StepGroupItem> cleanCreateGroupData(List<CreateGroupModel.Item> data, String state) {
        // A null data list throws on the for-each; an empty one gives an empty result.
        List<StepGroupItem> list = new ArrayList<>();
        for (CreateGroupModel.Item item : data) {
            StepGroupItem group = new StepGroupItem();
            group.setGroupID(item.getId());
            group.setName(item.getName());
            group.setImage(item.getThumb());
            group.setGroup(true);
            // Concatenation turns the count into text, e.g. 12 members gives "12人".
            group.setNumberRed(item.getMember_count() + "人");
            // The group_id string is looked up once per item through the application instance, so
            // the application must already exist when this runs.
            group.setTag(FortuneApplication.getInstance().getResources().getString(R.string.group_id) +
                    item.getId());
            list.add(group);
        }
        return list;
    }

    /**
     * @param data list
     * @return List<StepGroupItem>
     */
    public static List<StepGroupItem> cleanCreateGroupADData(List<CreateGroupModel.Item> data, String state) {
        List<StepGroupItem> list = new ArrayList<>();
        // Builds the same fields as cleanCreateGroupData, indexing by position; state is not read.
        for (int i = 0; i < data.size(); i++) {

            StepGroupItem group = new StepGroupItem();
            group.setGroupID(data.get(i).getId());
            group.setName(data.get(i).getName());
            group.setImage(data.get(i).getThumb());
            group.setGroup(true);
            group.setNumberRed(data.get(i).getMember_count() + "人");
            group.setTag(FortuneApplication.getInstance().getResources().getString(R.string.group_id) +
                    data.get(i).getId());
            list.add(group);
        }
        return list;
    }

    /**
     * 清洗搜索到群的数据
     *
     * @param data list
     *             return List<StepGroupItem>
     */
    public static List<StepGroupItem> cleanSearchGroupData(List<StepSearchModel.Item> data) {
        List<StepGroupItem> list = new ArrayList<>();
        for (StepSearchModel.Item item : data) {
            StepGroupItem group = new StepGroupItem();
            group.setGroupID(item.getId());
            group.setName(item.getName());
            group.setImage(item.getThumb());
            group.setGroup(true);
            // Search results carry their member count in users_count rather than member_count.
            group.setNumberRed(item.getUsers_count() + "人");
            group.setTag(FortuneApplication.getInstance().getResources().getString(R.string.group_id) +
                    item.getId());
            list.add(group);
        }
        return list;
    }

    /**
     * 清洗排行榜的数据
     *
     * @param data list
     *             return List<StepGroupItem>
     */
    public static List<StepGroupItem> cleanRankingGroupData(List<StepRankingModel.Item> data) {
        // With no offset, numbering starts at 1.
        return cleanRankingGroupData(data, 0);
    }

    public static List<StepGroupItem> cleanRankingGroupData(List<StepRankingModel.Item> data, int start) {
        List<StepGroupItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            StepRankingModel.Item item = data.get(i);
            StepGroupItem group = new StepGroupItem();
            group.setGroupID(item.getId());
            // Rank is 1-based and continues from start: with start 20 the first item gets 21 and
            // the third gets 23.
            group.setRanking(start + i + 1);
            group.setName(item.getName());
            // With an area, the tag is its merge_name with the literal "中国," removed plus the
            // member total, e.g. "中国,浙江省,杭州市" with 30 members gives "浙江省,杭州市 30人"; without an area
            // the tag is "全国" and the total.
            if (item.getArea() != null) {
                group.setTag(item.getArea().getMerge_name().replace("中国,", "") + " "
                        + item.getTotal_members() + "人");
            } else {
                group.setTag("全国 " + item.getTotal_members() + "人");
            }
            group.setImage(item.getThumb());
            // Total steps go in the red number slot, because the member count is already in the
            // tag.
            group.setNumberRed(item.getTotal_steps() + "");
            group.setGroup(true);
            list.add(group);
        }
        return list;
    }

    /**
     * 清洗已加入群的数据
     *
     * @param data list
     *             return List<StepGroupItem>
     */
    public static List<StepGroupItem> cleanjoinGroupData(List<JoinGroupModel.Item> data) {
        List<StepGroupItem> list = new ArrayList<>();
        for (JoinGroupModel.Item item : data) {
            StepGroupItem group = new StepGroupItem();
            group.setGroupID(item.getId());
            group.setImage(item.getThumb());
            group.setName(item.getName());
            group.setGroup(true);
            // Same row shape as created groups: member count with 人, and the group_id label plus
            // id as the tag.
            group.setNumberRed(item.getMember_count() + "人");
            group.setTag(FortuneApplication.getInstance().getResources().getString(R.string.group_id) +
                    item.getId());
            list.add(group);
        }

        return list;
    }

    /**
     * 获取群成员排行榜 数据
     */
    public static List<StepGroupItem> getCleanGroupMemberRankingData(int page, List<StepGroupItem> data) {
        List<StepGroupItem> list = new ArrayList<>();
        // Pages hold six rows: page 0 covers indices 0 to 5, page 1 covers 6 to 11. The loop stops
        // at the end of data, so page 2 of a 14-item list returns indices 12 and 13, and a page
        // past the end returns an empty list.
        for (int i = page * 6; i < page * 6 + 6; i++) {
            if (i >= data.size()) {
                break;
            }
            list.add(data.get(i));
        }
        return list;
    }

    /**
     * 清洗数据群成员排行榜的数据
     */
    public static List<StepGroupItem> cleanGroupMemberRankingData(List<GroupMemberModel.DataBean.MembersBean> data, int start) {
        List<StepGroupItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GroupMemberModel.DataBean.MembersBean bean = data.get(i);
            StepGroupItem item = new StepGroupItem();
            item.setRanking(start + i + 1);
            // TextUtils.isEmpty treats null and "" alike, so a member without a nickname is shown
            // by phone; getProfile() must not return null.
            item.setName(TextUtils.isEmpty(bean.getProfile().getNickname()) ?
                    bean.getProfile().getPhone() : bean.getProfile().getNickname());
            item.setImage(bean.getProfile().getAvatar());
            // Latest steps go in the black slot. The red slot gets today's bonus, formatted by
            // StringUtils.judgeString, followed by the money_unit string.
            item.setNumberBlack(String.valueOf(bean.getLastest_steps()));
            item.setNumberRed(StringUtils.judgeString(bean.getToday_bonus())
                    + FortuneApplication.getInstance().getResources().getString(R.string.money_unit));
            item.setGroup(false);
            list.add(item);
        }
        return list;
    }

    /**
     * 清洗群成员贡献榜的数据
     */
    public static List<StepGroupItem> cleanGroupMemberBrokerageData(List<GroupMemberModel.DataBean.MembersBean> data) {
        List<StepGroupItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {

            GroupMemberModel.DataBean.MembersBean bean = data.get(i);

            StepGroupItem item = new StepGroupItem();
            // Ranking here always restarts at 1 because no start offset is taken, unlike the paged
            // variant below.
            item.setRanking(i + 1);
            item.setName(TextUtils.isEmpty(bean.getProfile().getNickname()) ?
                    bean.getProfile().getPhone() : bean.getProfile().getNickname());
            item.setImage(bean.getProfile().getAvatar());
            item.setNumberBlack(String.valueOf(bean.getLastest_steps()));
            // The missing step count is wrapped as 差N步, e.g. 300 needed steps gives 差300步.
            item.setStateText("差" + bean.getNeed_steps() + "步");
            item.setGroup(false);
            // The can-grab flag and the member id are copied onto the row alongside the display
            // fields.
            item.setCanRrab(bean.isCan_grab());
            item.setUserID(bean.getId());

            list.add(item);
        }
        return list;
    }

    /**
     * 获取群成员贡献榜 数据
     */
    public static List<StepGroupItem> getGroupMemberBrokerageADData(int page, List<StepGroupItem> data) {
        List<StepGroupItem> list = new ArrayList<>();
        // Same six-per-page slice as getCleanGroupMemberRankingData.
        for (int i = page * 6; i < page * 6 + 6; i++) {
            if (i >= data.size()) {
                break;
            }
            list.add(data.get(i));
        }
        return list;
    }

    /**
     * 清洗数据群成员贡献榜的数据
     */
    public static List<StepGroupItem> cleanGroupMemberBrokerageADData(List<GroupMemberModel.DataBean.MembersBean> data, int start) {
        List<StepGroupItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GroupMemberModel.DataBean.MembersBean bean = data.get(i);
            StepGroupItem item = new StepGroupItem();
            // Uses offset ranking as in cleanRankingGroupData; the other fields match
            // cleanGroupMemberBrokerageData.
            item.setRanking(start + i + 1);
            item.setName(TextUtils.isEmpty(bean.getProfile().getNickname()) ?
                    bean.getProfile().getPhone() : bean.getProfile().getNickname());
            item.setImage(bean.getProfile().getAvatar());
            item.setNumberBlack(String.valueOf(bean.getLastest_steps()));
            item.setStateText("差" + bean.getNeed_steps() + "步");
            item.setGroup(false);
            item.setCanRrab(bean.isCan_grab());
            item.setUserID(bean.getId());
            list.add(item);
        }
        return list;
    }

    /**
     * 清洗群分红的数据
     */
    public static List<StepGroupItem> cleanGroupGroupBonusesADData(List<GroupBonusesModel.DataBean.GroupBonusBean> data) {
        List<StepGroupItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GroupBonusesModel.DataBean.GroupBonusBean bean = data.get(i);
            StepGroupItem item = new StepGroupItem();
            // Bonus rows use type 2 and set no name, image or ranking: the date goes in the black
            // slot, energies (read straight from the field) in the red slot, and status as the
            // state.
            item.setType(2);
            item.setNumberBlack(String.valueOf(bean.getDate()));
            item.setNumberRed(String.valueOf(bean.energies));
            item.setState(bean.getStatus());
            list.add(item);
        }
        return list;
    }


}
