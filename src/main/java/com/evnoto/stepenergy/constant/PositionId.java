/*
 * Collects ad placement IDs and user IDs as constants, grouped under comment headers. Most are
 * String fields holding digit sequences. The 16- and 19-digit values do not fit in an int, so
 * String keeps them exactly as written. INCOME_BANNER_AT_ID and the FOX_*_ID placements are int
 * fields instead, while FOX_USER_ID is a String, so code that reads these must use the type each
 * field declares.
 */
package com.evnoto.stepenergy.constant;

public class PositionId {

    //第三方用户唯一标识
    public static final String FOX_USER_ID = "70589";
    /**
     * This is a digit string like FOX_USER_ID, not an int, despite being only four digits.
     */
    public static final String WIND_USER_ID = "4688";


    //穿山甲ID
    public static final String SPLASH_TT_ID= "887299460";
    public static final String ALL_FRIEND_TT_ID = "938959661"; //所有好友
    public static final String RECEIVE_BONUS_TT_ID = "938959290"; //我的红包
    public static final String WALLET_TT_ID = "938959650"; //我的钱包
    public static final String MINE_TT_ID = "938959062"; //我的
    public static final String STEPS_LIST_TT_ID = "938959674"; //我的步数
    public static final String STEPS_RANKING_BANNER_TT_ID = "938959142"; // banner
    public static final String STEPS_LIST_BANNER_TT_ID = "938959024"; //banner
    public static final String HOME_TT_ID = "938959798";
    public static final String GET_BONUS_TT_ID = "938959664"; //领红包

    /**
     * This block holds nine-digit strings starting with 94. The TT marker appears as a suffix in
     * some names and as a prefix in others, but all of these fields have the same form.
     */
    public static final String WALLET_LIST_ITEM_TT_ID = "945148477";
    public static final String STEPS_LIST_ITEM_TT_ID = "945148523";
    public static final String WALLET_LIST_IMAGE_TT_ID = "945147753";
    public static final String INCOME_BANNER_TT_ID = "944571852";
    public static final String CHECK_IN_INTERACTION_TT_ID = "942651372";
    public static final String TT_GROUP_HOME_UP = "945281774"; // 首页信息流

    public static final String TT_MINE_BUTTON_LIST = "945143032";
    public static final String TT_ACCOUNT_BING_ID = "945100796";
    public static final String TT_PERSON_ID = "945100813";
    public static final String TT_CACHE_OUT_TRANSVERSE = "945141931";

    /**
     * From here the IDs have 16 digits. A value such as 8030791160541419 is far beyond the int
     * maximum of 2147483647, so any numeric conversion would need a long.
     */
    public static final String BonusRules_POS_ID = "8030791160541419"; //奖励规则
    public static final String MYBONUS_POS_ID= "1090795120042541"; //我的
    public static final String NATIVE_VIDEO_POS_ID= "5090421627704602"; //自渲染视频

    public static final String SPLASH_POS_ID= "6080082334557857"; //开屏
    public static final String UNIFIED_BANNER_POS_ID = "4080052898050840";
    public static final String HOME_POS_ID2 = "2010897128074590";

    public static final String MYPACKET_POS_ID= "3090896110641516"; //我的提现
    public static final String BANNER_POS_ID= "4020088364169337"; //自渲染banner
    /**
     * This ID has 19 digits, unlike the 16 of its neighbours. 8575134060152130849 still fits in a
     * long, whose maximum is 9223372036854775807.
     */
    public static final String INTERTERISTAL_POS_ID = "8575134060152130849"; //插屏
    public static final String RECBONUS_POS_ID= "4000797120545447"; //我的奖励
    public static final String SHARE_POS_ID= "4020996150440681"; //分享朋友
    public static final String PERSON_POS_ID= "4010192170140537"; //个人资料
    public static final String NATIVE_POS_ID = "5010320697302671";//自渲染广告pos_id
    public static final String REWARD_VIDEO_AD_POS_ID_UNSUPPORT_H = "5040942242835423";// 不支持横屏激励视频广告位
    public static final String REWARD_VIDEO_AD_POS_ID_SUPPORT_H = "2090845242931421";// 支持横屏激励视频广告位
    public static final String CASH_POS_ID = "2080498130547525"; //提现
    public static final String ACCOUNT_POS_ID = "5050699160743436"; //绑定账户
    public static final String PASSWORD_POS_ID = "5070499150442513"; //支付密码
    public static final String LOGIN_POS_ID = "1090191150144600"; //登录
    public static final String HOME_POS_ID = "1080081334175041";
    public static final String CONTENT_AD_POS_ID = "5060323935699523";

    public static final String UNIFIED_INTERSTITIAL_ID_LARGE_SMALL= "3040652898151811"; // 大小插屏
    public static final String UNIFIED_INTERSTITIAL_ID_ONLY_SMALL = "8020259898964453";

    //广点通自渲染广告位
    public static final String NATIVE_UNIFIED_POS_ID = "6040749702835933";//自渲染广告pos_id
    public static final String NATIVE_UNIFIED_VERTICAL_POS_ID = "9000662439294066";//自渲染广告pos_id
    public static final String NATIVE_EXPRESS_SUPPORT_VIDEO_POS_ID = "2000629911207832";//支持视频的模板
    public static final String NATIVE_EXPRESS_POS_ID = "7030020348049331";//模板
    /**
     * The TAD_ IDs are 16-digit strings like the block above; only the name prefix differs.
     */
    public static final String TAD_GROUP_ID = "8051304692173399";//团队
    public static final String TAD_GROUP_FUNCTION_ID = "3071808662971348";//功能
    public static final String TAD_GROUP_RANKING_ITEM_ID = "3021802917300538";//排名
    public static final String TAD_GROUP_DETAIL_ID = "3051308662172346";//团队详情
    public static final String TAD_POP_WINDOW_BONUS_ID = "1011707505096469";//奖励
    public static final String TAD_POP_WINDOW_CHECK_ID = "9041803576098790";//签到弹窗
    public static final String TAD_POP_WINDOW_HINT_ID = "1071900589113864";//提示弹窗

    /**
     * This is the only int in its section, and it is in the same numeric range as the FOX_*_ID
     * ints below: 327479 against 327535 and up.
     */
    public static final int INCOME_BANNER_AT_ID = 327479;// 收益


    //Sigmob
    public static final String SPLASH_WIND_ID = "e7fc42cbdf2";
    /**
     * The FOX_*_ID ints run consecutively from 327535 to 327541, one per placement, seven in all;
     * as ints they go where an int is expected, unlike the String IDs.
     */
    public static final int FOX_MINE_ID = 327535;
    public static final int FOX_PERSON_ID = 327536;
    public static final int FOX_REAL_NAME_ID = 327537;
    public static final int FOX_ACCOUNT_BING_ID = 327538;
    public static final int FOX_WALLET_ID = 327539;
    public static final int FOX_CASH_OUT_ID = 327540;
    public static final int FOX_RECEIVE_BONUS_ID = 327541;
}
