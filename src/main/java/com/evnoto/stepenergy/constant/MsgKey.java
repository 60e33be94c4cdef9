/*
 * Holds shared string keys and small int codes as compile-time constants, so each key or code is
 * spelled out once. The String fields are names under which values are stored or passed. The int
 * fields are code values grouped by name prefix, and the numbering starts again in each group.
 * Every field is a static final String or primitive set from a literal, so Java copies the value
 * into the code that reads it, and changing a value means recompiling that code.
 */
package com.evnoto.stepenergy.constant;

public class MsgKey {

    // Message Key
    public static final String TELPHONE = "telphone"; // 手机
    /**
     * Its value differs from TELPHONE's even though both carry the same note, so the two keys
     * address separate entries.
     */
    public static final String MOBILE = "mobile"; // 手机
    public static final String JPUSH_CLICK = "jpush_click"; // 点击通知进入APP
    public static final String TX_CHECK = "tx_check"; //缓存是否开启提现
    public static final String RANDOM_STEP = "random_step"; //随机步数
    public static final String RANDOM_STEP_CREATE_TIME = "random_step_create_time"; //随机步数创建时间

    /**
     * Its value differs from TX_CHECK's despite the identical note, so the two keys refer to
     * different entries.
     */
    public static final String TX_SP = "txsp"; //缓存是否开启提现
    public static final String Is_Tx = "is_tx";
    public static final String Is_Agreement = "is_agreement"; //是否同意用户协议
    public static final String Unique_Device_Code = "unique_device_code"; //唯一标识符
    /**
     * The value is camelCase while most keys here are snake_case; the string, case included, is
     * the key itself, so keep it exactly as written.
     */
    public static final String API_TOKEN = "apiToken"; // TOKEN
    public static final String JPUSH_LOGIN_TOKEN = "login_token"; // 极光登录 TOKEN
    public static final String MODEL = "model"; // 型号
    public static final String STEP_LEVEL = "step_level"; // 会员等级
    public static final String STEP_BONUS = "step_bonus"; // 步数对应的金币
    public static final String RANK = "rank";    // 排名
    public static final String IS_JOIN_GROUP = "is_join_group";    // 是否加入小组
    public static final String GROUP_ID = "group_id";    // 小组id
    public static final String ENERGIES = "energies";    // 能量值
    public static final String CURRENT_ADDRESS = "current_address";    // 当前位置
    public static final String ACCOUNT_ID_CHECK_IN = "account_id_check_in";
    public static final String NEAREST_ADDRESS = "nearest_address";    // 最近位置
    public static final String AVATAR = "avatar";    // 头像
    public static final String NICK_NAME = "nickname";    // 名称
    public static final String  NAME= "name";    // 名称
    public static final String PREVIEW = "preview";    // 预览图片和视频
    public static final String BONUS_TYPE = "bonus_type";// 奖励类型
    public static final String CODE = "code";
    public static final String GENDER = "gender"; // 性别
    public static final String GAIN_CATEGORY = "gain_category";    // 能量获得类型
    public static final String DATE = "date";    //日期
    public static final String ENERGY = "energy";    //能量
    /**
     * ACCEPT, AUTHORIZATION and CONTENT_TYPE hold the standard HTTP header names in their usual
     * capitalisation, unlike the lower-case keys around them.
     */
    public static final String ACCEPT = "Accept";
    public static final String AUTHORIZATION = "Authorization";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String TITLE = "title"; //标题或广告ID
    public static final String IS_LOGIN = "isLogin";
    public static final String NEED_GO_HOME = "needGoHome";
    public static final String NEED_BACK_HOME = "needBackHome";
    public static final String NEED_RECORD_AD = "needRecordAd";//是否需要回传给服务器
    public static final String SPLASH_ID = "splashId";
    public static final String ACCOUNT_ID = "account_id";
    public static final String DAYS = "days";
    /**
     * The int constants are codes, not keys. Equal values recur across groups:
     * WITHDRAW_TYPE_INVITATION, BANK_CARD_CHECK, WALLET_CACHE_OUT and PAY_TYPE_WE_CHAT are all 2,
     * so a bare number has meaning only together with the group it belongs to.
     */
    public static final int WITHDRAW_TYPE_SENT = 1;
    public static final String GROUP_GRATE_ID = "group_grate_id";
    /**
     * It shares IS_JOIN_GROUP's note but holds a different string, so the two keys are not
     * interchangeable.
     */
    public static final String IS_GROUP_GRATE = "is_group_grate"; // 是否加入小组
    public static final String ALIPAY_ACCOUNT = "alipay_account";    // 支付宝账号
    public static final String WITHDRAW_TYPE = "withdraw_type";
    public static final int WITHDRAW_TYPE_INVITATION = 2;   //邀请好友
    public static final int BANK_CARD_CHECK = 2;// 银行
    public static final int REAL_NAME_CHECK = 3;// 实名认证
    public static final String ACCOUNT_ID_CHECK_DATE = "accountIdCheckDate";
    public static final int WALLET_INCOME = 1;   //收入
    public static final int WALLET_CACHE_OUT = 2;   //提现
    /**
     * Within the PAY_TYPE_ group the codes 1, 2 and 3 are distinct, so adding a new type needs an
     * unused value in that group.
     */
    public static final int PAY_TYPE_BANK  = 1;//银行卡
    public static final int PAY_TYPE_WE_CHAT = 2;//微信
    public static final int PAY_TYPE_ALI_PAY = 3;//支付宝
    public static final String TODAY_STEP_COUNT = "today_step_count";    // 今日步数
    public static final String AREA_ID = "area_id";    //地区id
    public static final String PASSWORD = "password"; // 密码
    public static final String IS_JUST_SELECT_AREA = "is_just_select_area";//选择的地区和当前地区是否一致，一致不刷新
    public static final String LOCATE = "locate";    // 选择地区
    public static final String BIRTHDAY = "birthday"; // 生日
    public static final String CITY = "city"; // 城市
    public static final String GROUP_DETAIL = "group_detail";
    public static final String GROUP_DETAIL_TYPE = "group_detail_type";
    /**
     * These three codes, 1 to 3, share the GROUP_DETAIL_TYPE_ prefix with the string key on the
     * line above; the key is text and these are its sibling int values.
     */
    public static final int GROUP_DETAIL_TYPE_RANKING = 1;
    public static final int GROUP_DETAIL_TYPE_BROKERAGE = 2;
    public static final int GROUP_DETAIL_TYPE_MANAGER_CHANGE = 3;
    public static final String PUB_NOTICE = "pub_notice";
    public static final String MESSAGE_HINT = "message_hint";
    public static final String ENCOURAGE_VIDEO_BONUS = "encourage_video_bonus";
    public static final String INVITED_BONUS = "invited_bonus";
    public static final String FIRST_LOGIN = "first_login";
    public static final String FIRST_OPEN = "first_open";
    public static final String DEVICE_STEP_COUNT = "device_step_count";
    public static final String MAX_STEP_COUNT = "max_step_count";
    public static final String KEYWORDS = "keywords";
    public static final String JOIN_GROUP = "joinGroup";
    public static final String StepCanClick = "stepCanClick";
    public static final String StepCanClickV2 = "stepCanClickV2";
    public static final String GRADE_HINT = "grade_hint";


    /**
     * Equal numbers here are still separate constants: PAGE_INDEX_GROUP and PAGE_SIZE_RANKING are
     * both 6, and PAGE_SIZE_WALLET and PAGE_SIZE_TT_LIST_AD are both 3, so changing one leaves the
     * other as it is.
     */
    public static final int PAGE_INDEX = 1;
    public static final int PAGE_INDEX_GROUP = 6;
    public static final int PAGE_INDEX_WALK_FORTUNE = 9;
    public static final int PAGE_SIZE_COMMON = 20;
    public static final int PAGE_SIZE_50 = 50;
    public static final int PAGE_SIZE_RANKING = 6;
    public static final int PAGE_SIZE_WALLET = 3;
    public static final int PAGE_SIZE_TT_LIST_AD = 3;
    public static final int PAGE_SIZE_LOCAL = 5;
    /**
     * PAGE_SIZE and PAGE_NUMBER are string keys, unlike the int PAGE_SIZE_* values above them.
     */
    public static final String PAGE_SIZE = "page_size";
    public static final String PAGE_NUMBER = "page_number";
    public static final String DEBUG = "debug";
    /**
     * This is another code equal to 2; the name is used as it stands.
     */
    public static final int GET_BONSE = 2;

    /**
     * Each MORE_ value is the lower-case form of its field name, number included.
     */
    public static final String MORE_19 = "more_19";
    public static final String MORE_21 = "more_21";
    public static final String MORE_22 = "more_22";
    public static final String MORE_25 = "more_25";
    public static final String MORE_26 = "more_26";
    /**
     * Sign and Invitation hold their own field names, capital letter included, while CheckIn_Task
     * and More_Task hold values with a _v2 suffix that their names lack.
     */
    public static final String Sign = "Sign";
    public static final String Invitation = "Invitation";
    public static final String CheckIn_Task = "checkin_task_v2";
    public static final String More_Task = "more_task_v2";
}
