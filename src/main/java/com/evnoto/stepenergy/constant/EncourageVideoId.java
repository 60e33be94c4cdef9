/*
 * Holds reward-video ad placement ids per ad network, as single string constants and as arrays of
 * candidates. Interface fields are implicitly public static final; the arrays are final
 * references, but their elements can still be assigned.
 */
package com.evnoto.stepenergy.constant;

public interface EncourageVideoId {
    /**
     * KUAISHOU_STEP_B1 and TENCENT_STEP_B1 hold the same id, which is also TENCENT_STEP[0].
     */
    String KUAISHOU_STEP_B1 = "2021717779110372"; //快手激励视频
    String TENCENT_STEP_B1 = "2021717779110372"; //腾讯激励视频

    String MTG_STEP_PID = "223062"; //明目广告

    String SIGMOB_STEP_B1 = "b61b0425d150a3"; //SIGMOB

    /**
     * Same id as SIGMOB_STEP[0].
     */
    String WIND_JS = "e7f6d24e452";

    String ONE_WAY_STEP_TEST="FINLQ0F9QOGRN00T"; //onWay测试

    /**
     * Array lengths are TT_STEP 8, TENCENT_STEP 8, MTG_STEP 2, SIGMOB_STEP 5, ONE_WAY_STEP 7 and
     * BAIDU_STEP 1. A trailing comma adds no element, so valid indexes for TT_STEP are 0 to 7.
     */
    String[] TT_STEP = {
            "945273634",
            "945274154",
            "945274155",
            "945274156",
            "945274157",
            "945274913",
            "945274915",
            "945274916", // 激励视频(步数)
    };

    String[] TENCENT_STEP = {
            "2021717779110372",
            "4091712719725908",// 激励视频(个性化广告)
            "7091015799225909", // 激励视频(拉新奖励)
            "4051110779035090", // 激励视频(阶梯式奖励)
            "3001713789633041", // 激励视频(到家奖励)
            "2051617832410594", // 激励视频(自提奖励)
            "2071718832210535",//激励视频(会员奖励)
            "6071118862517546",//开屏自渲染
    };

    String[] MTG_STEP = {
            "308983", // mtg激励视频
            "308985"
    };

    String[] SIGMOB_STEP = {
            "e7f6d24e452",//添A1
            "e8155a1c6b0",//添加A2
            "e8155a44d37",
            "e8155aa26f7",
            "e8155ae6ff2",//开屏
    };

    /**
     * ONE_WAY_STEP[0] equals ONE_WAY_STEP_TEST.
     */
    String[] ONE_WAY_STEP = {
            "FINLQ0F9QOGRN00T",//测试ID
            "76O3TOW7GAHEUT9W",
            "IWCWFOBXYMIT581U",
            "R29ANI81J48694NX",
            "R77EV1O6QANTFD8U",
            "J1BE8A13OZRN307O",//未知
            "IE2N68Y4IOB0X9Y5",//未知
    };

    String[] BAIDU_STEP = {
            "7129800", // 百度激励
    };
}
