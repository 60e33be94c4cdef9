/*
 * Shared constants for the whole app, read statically. Numeric request codes live in RequestId,
 * and many of them share a name with a string below that holds a request name or path; the codes
 * and strings are separate values, and neither is derived from the other. Other groups give ad
 * platform codes, list and banner item types, share addresses, and drawing defaults for arcs, text
 * and waves. WX_APP_ID and both share addresses are not final, so they can be reassigned at run
 * time and later reads see the new value.
 */
package com.evnoto.stepenergy.constant;

public class Constants {

    public static final String BuglyAppID = "YOUR_BUGLY_APP_ID";

    public static final String APPID = "YOUR_APP_ID";
    /**
     * 局部广告id
     */
    public static final String POS_ID = "pos_id";
    /**
     * Fields of an interface are implicitly public, static and final, so URL.ProgramShare is a
     * constant like the ones in the class body.
     */
    public interface URL {
        //分享地址
        String ProgramShare = "https://www.baidu.com/";
    }
    /**
     * Not final, unlike the ids above, so code can replace it at run time and every later read
     * sees the new value.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Like URL, this interface makes each entry a public static final int. Values are not unique:
     * 20 is used by get_invited_list, STATISTIC_AD_VISIT_LOG and GET_GROUP_BONUSES, and 5, 21, 34,
     * 50 and 52 each name two entries, so a switch over these codes cannot list both of a pair and
     * a code cannot be mapped back to one entry.
     */
    public interface RequestId {

        int WX_LOGIN = 2457;//微信登陆
        int REGISTER = 819;//注册
        int UPLOAD_STEPS = 2184;//上传步数
        int JPUSH_LOGIN = 41;
        int WITHDRAWAL = 1911;//提现
        int IS_REAL_NAME_CHECK = 16;//是否验证过姓名和身份证接口
        int get_invited_list = 20;//邀请列表
        int open_page_ad_list = 5;//页面广告列表
        int use_invited_code = 19;//使用邀请码
        int GET_UNREAD_MESSAGE_COUNT = 12;//是否有新消息
        int MARK_ALL_MESSAGE_READ = 13;//是否阅读信息
        int STATISTIC_AD_VISIT_LOG = 20;//广告统计
        int TODAY_BONUS = 1092;//今日奖励
        int GET_SIGN_RECORDS = 49;//签到记录
        int get_messages = 40;//消息列表
        int JOIN_GROUP = 46;
        int CREATE_GROUP = 44;//创建群聊
        int OUT_GROUP = 47;
        int GET_AWARD_BONUS = 4;//u币账户转化
        int AWARD_BONUS_LIST = 3;//u币红包数据
        int GAIN_AWARD_BONUS = 5;//u币领取红包
        int GET_GROUP_BONUSES = 20;//群红包记录接口
        int GAIN_GROUP_BONUS = 21;
        int GAIN_MEMBER_BONUS = 30;
        int GET_GROUP_SETTINGS = 10;//群设置获取
        int UPDATE_GROUP_SETTING = 11;//群设置修改接口
        int GET_CREATED_GROUPS = 42;//获取已创建群
        int GET_JOINED_GROUPS = 43;//获取已加入群
        int GET_GROUP_DETAIL = 45;//群详情
        int GET_GROUPS = 27;//获取后台设置的所有群
        int GET_GROUP_MEMBERS = 26;//获取群成员
        int STEP_RANGE = 48;//步数区间
        int GET_GROUP_RANK = 28;//群成员排行
        int VERIFY_BANKCARD = 29;//银行卡验证
        int cal_gain_bonus = 33;//计算一键提现可提现数值
        int grab_friend_bonus = 32;//抢好友金币
        int search_area = 37;//热搜地址
        int area_list = 36;//获取城市列表
        int refresh_location = 38;//更新位置信息
        int get_pay_type_status = 39;//获取是否开通红包
        int get_invited_code = 34;//获取个人邀请码
        int get_invited_bonus = 35;//入口页面红包数据
        int gain_invited_bonus = 21;//领取邀请红包
        int get_friend_step_list = 22;//好友步数列表
        int get_all_friends = 23;//全部好友列表
        int get_operation_status = 24;//是否开启一键提现
        int close_friends = 25;//关闭好友提现入口

        int get_bind_alipay_info = 81;//查询绑定支付宝信息接口
        int bind_alipay_user = 82;//绑定支付宝接口

        int client_notify = 52;//公共通知

        int get_award_config = 51;//每日福利广告配置
        int GET_MORE_AWARDS = 52;//更多福利
        int GET_MORE_TOP_AWARDS = 53;//置顶福利点赞
        int GET_MORE_TOP_VIDEO = 54;//置顶视频点赞
        int POST_ENERGY_CONVERT = 50;//能量转化
        int GET_SIGN_IN = 58;//获取签到
        int get_account_detail = 12290;//获取账户详情
        int get_income_stat_list = 12291;//账户明细
        int Geetest_Register = 59;//初次验证接口
        int GET_NEWURL = 119;//获取最新的URl


        int is_show_ad = 34;//是否加载广告
        int SIGN_IN = 50;
        int GET_PUB_NOTICE = 64;
        int SHOW_MORE_AWARDS = 57;

    }


    //福利配置类型相应常量
    public static final int LIST_LABEL = -1;//列表标题
    /**
     * List item types are LIST_LABEL = -1, then 0 to 3, then 100, 101 and 201 to 204. All of them
     * are distinct, so each value selects exactly one kind of entry.
     */
    public static final int LIST_CONTENT = 0;//列表视频内容--横版
    public static final int LIST_AD = 1;//列表广告
    public static final int LIST_IMAGE = 2;//列表图片广告
    public static final int LIST_ENCOURAGE_VIDEO = 3;//列表激励视频
    public static final int NEWS_SHARE = 201;
    public static final int STEP_YFQ = 202;//list上面奔跑的小人
    public static final int STEP_YDJL = 203;
    public static final int STEP_KXSLYJ = 204;
    public static final int TOP_IMAGE = 100;//置顶图片广告
    public static final int LIST_OTHER_SDK = 101;
    /**
     * From here the strings are request names, and several differ from their constant's name, e.g.
     * WITHDRAWAL holds gain_bonus and GET_SIGN_IN holds get_can_sign_in.
     */
    public static final String CREATE_GROUP = "create_group";
    public static final String JOIN_GROUP = "join_group";
    public static final String OUT_GROUP = "leave_group";
    public static final String GET_CREATED_GROUPS = "get_created_groups";
    public static final String GET_JOINED_GROUPS = "get_joined_groups";
    public static final String GAIN_MEMBER_BONUS = "gain_member_bonus";
    public static final String GET_PUB_NOTICE = "pub_notice";
    public static final String ENERGY_CONVERT = "energy_convert";
    public static final String GAIN_GROUP_BONUS = "gain_group_bonus";
    public static final String GET_GROUP_BONUSES = "group_bonuses";
    public static final String GET_GROUP_SETTINGS = "get_group_settings";
    public static final String UPDATE_GROUP_SETTING = "update_group_setting";
    public static final String READ_MESSAGE = "read_message";
    public static final String GET_UNREAD_MESSAGE_COUNT = "get_unread_message_count";
    public static final String MARK_ALL_MESSAGE_READ = "mark_all_message_read";
    public static final String VERIFY_BANKCARD = "verify_bankcard";
    public static final String cal_gain_bonus = "cal_gain_bonus";
    public static final String grab_friend_bonus = "grab_friend_bonus";
    public static final String search_area = "search_area";
    public static final String area_list = "area_list";
    public static final String refresh_location = "refresh_location";
    public static final String get_pay_type_status = "get_pay_type_status";
    public static final String get_invited_code = "get_invited_code";
    public static final String get_invited_bonus = "get_invited_bonus";
    public static final String gain_invited_bonus = "gain_invited_bonus";
    public static final String get_friend_step_list = "get_friend_step_list";
    public static final String get_all_friends = "get_all_friends";
    public static final String get_operation_status = "get_operation_status";
    public static final String close_friends = "close_friends";
    public static final String get_invited_list = "get_invited_list";
    public static final String use_invited_code = "use_invited_code";
    public final static String MAX_VIDEO_DURATION = "maxVideoDuration";
    public static final String get_bind_alipay_info = "get_bind_alipay_info";
    public static final String bind_alipay_user = "bind_alipay_user";
    public static final String client_notify = "client_notify";
    public static final String GET_GROUP_RANK = "get_group_rank";
    public static final String SIGN_IN = "sign_in";
    public static final String GET_SIGN_IN = "get_can_sign_in";
    public static final String GET_SIGN_RECORDS = "get_sign_records";
    public static final String STATISTIC_AD_VISIT_LOG = "statistic_ad_visit_log";
    public static final String TODAY_BONUS = "get_today_bonus";
    public static final String WITHDRAWAL = "gain_bonus";
    /**
     * These three and UPLOAD_STEPS carry a sub-path before the name (new/ and step_count/), while
     * the other strings are single segments.
     */
    public static final String WX_LOGIN = "new/login";
    public static final String JPUSH_LOGIN = "new/jpush_login";
    public static final String REGISTER = "new/phone_login";
    public static final String Geetest_Register = "geetest_register";//初次验证接口
    public static final String UPLOAD_STEPS = "step_count/sync";
    public static final String IS_REAL_NAME_CHECK = "is_realname_check";
    public static final String GET_GROUP_MEMBERS = "get_group_members";
    public static final String GET_GROUP_DETAIL = "get_group_detail";
    public static final String GET_GROUPS = "get_groups";
    public static final String AWARD_CONFIG = "award_config";
    public static final String GET_MORE_AWARDS = "more_awards";
    public static final String SHOW_MORE_AWARDS = "show_more_awards";
    public static final String AWARD_BONUS_LIST = "award_bonus_list";
    public static final String GAIN_AWARD_BONUS = "gain_award_bonus";
    public static final String get_messages = "get_messages";
    public static final String GET_AWARD_BONUS = "get_award_bonus";

    /**
     * Codes kept outside RequestId; neither 9005 nor 9006 matches any RequestId value.
     */
    public static final int GET_BONUS = 9006;
    public static final int REQUEST_FOR_UPDATE_ADDRESS = 9005;
    public final static String STEP_RANGE = "step_range";


    public final static int DEFAULT_UNIT_SIZE = 30;

    public final static String income_stat_list = "income_stat_list";
    public final static String account_detail = "account_detail";

    //微信网页分享地址
    public static String SHARE_WEB_ADDRESS = "https://a.app.qq.com/o/simple.jsp?pkgname=com.evnoto.stepenergy";
    /**
     * Ends in an empty code= parameter, so text appended to it becomes the code, e.g. adding
     * ABC123 gives ...invited_share?code=ABC123.
     */
    public static String SHARE_INVITED_WEB_ADDRESS = "https://api.sample-host.example/api/invited_share?code=";

    /**
     * The whole-country choice has two ids, 100000 here and 0 as the area id below, so a
     * comparison must use the one that matches the field it reads.
     */
    public final static int WHOLE_NATION_ID = 100000; // 全国
    public final static int WHOLE_NATION_AREA_ID = 0; // 全国区域ID

    /**
     * These continue the ad platform numbering below, which runs 0 to 7, 9 and 999, with -1 as the
     * default; no platform here uses 8.
     */
    public final static int MTG_AD = 4;// mtg广告
    public final static int SIGMOB_WIND_AD = 5;// sigmob广告
    public final static int AD_HUAWEI_AD = 9;// AD_HUAWEI广告

    public final static int DEFAULT_AD = -1;// 默认广告


    /**
     * With the minimum below this gives the range 5 to 60 for the video duration setting, e.g. 61
     * lies above it and 4 below.
     */
    public static final int VIDEO_DURATION_SETTING_MAX = 60; // 视频时长设置最大值
    public static final int VIDEO_DURATION_SETTING_MIN = 5; // 视频时长设置最小值

    //广告平台
    public final static int TENCENT_AD = 0;// 腾讯广告
    public final static int TT_AD = 1;// 字节广告
    public final static int BAI_DU_AD = 2;// 百度广告
    /**
     * REWARD_AD has the same value as BAI_DU_AD, so a platform code of 2 matches both names and a
     * switch cannot list both.
     */
    public final static int REWARD_AD = 2;
    public final static int THREE_SIX_ZERO_AD = 3;// 360广告
    public final static int ONE_WAY_AD = 6;// oneWay广告
    public final static int SO_GO_AD = 7;// 搜果广告
    public final static int TOP_ON_AD = 999;// topON广告

    // banner显示内容
    public final static int BANNER_CONTENT = 0;// 内容
    /**
     * Banner types start at 0, and the ad style codes below reuse 0 and 1, as does IMAGE_AD, so a
     * value means something only once its group is known.
     */
    public final static int BANNER_AD = 1;// 广告
    public final static int BANNER_CONTENT_MANAGEMENT_CHARGE = 2;//内容 --- 管家代理

    public static final int AD_STYLE_BIG_IMAGE = 0;//大图片广告
    public static final int AD_STYLE_HORIZONTALLY = 1;//横向广告
    // 图片广告选择
    public static final int IMAGE_AD = 0;


    //绘制的文本大小
    public static final int DEFAULT_VALUE_SIZE = 15;
    /**
     * Hint text and value text share the default size 15, the same number as the arc width. A
     * value of 50 against the max of 100 below is half, which over the 360 degree sweep would span
     * 180 degrees.
     */
    public static final int DEFAULT_HINT_SIZE = 15;
    //默认宽度
    public static final int DEFAULT_ARC_WIDTH = 15;
    //默认动画时间
    public static final int DEFAULT_ANIM_TIME = 1000;
    //默认起始角度
    public static final int DEFAULT_START_ANGLE = 270;
    //默认总共展示的角度
    public static final int DEFAULT_SWEEP_ANGLE = 360;
    //默认值的大小
    public static final int DEFAULT_VALUE = 50;
    //默认值的最大值
    public static final int DEFAULT_MAX_VALUE = 100;
    //默认圆的大小
    public static final int DEFAULT_SIZE = 150;

    //默认水波的高度
    public static final  int DEFAULT_WAVE_HEIGHT = 40;


    //用于画布平滑
    public static final boolean ANTI_ALIAS = true;

}
