/*
 * Maps ad placements to ID strings as interface constants and groups them into arrays. Several
 * arrays have a *_NAME partner that holds each ID's constant name as text at the same index. The
 * array fields are final references, but any code that reads them can still overwrite their
 * elements.
 */
package com.evnoto.stepenergy.constant;

public interface TopOnId {
    String SPLASH_K_1_1_2 = "b5f6a10e93dcc7";
    String SPLASH_K_1_17 = "b605b6738bc732";
    String SPLASH_K_1_22 = "b5f84889590a43";
    String SPLASH_K_1 = "b5f217a6db1fb2";
    String SPLASH_K_2 = "b5f217a4bce1bb";
    String REWARD_STEP = "b5f213b3474571";
    String REWARD_KS_STEP = "b61b37786ea642";
    String ONEWAY_NEW_REWARD_STEP = "b614f3dea634c1";
    String REWARD_SIGMOB_STEP = "b61b0425d150a3";
    String BANNER_2_1 = "b5f23bb0c4d0e7";
    String BANNER_3_1 = "b5f2291455cdfe";
    String BANNER_4_1 = "b5f26c1e71e4c3";
    String BANNER_5_1 = "b5f26c1f515724";
    String BANNER_6_1 = "b5f26c20471789";
    String BANNER_7_1 = "b5f26c21242777";
    String BANNER_8_1 = "b5f26c21fca409";
    String BANNER_9_1 = "b5f26c2316cc08";
    String BANNER_10_1 = "b5f2579f6acb37";
    String BANNER_11_1 = "b5f294b1c4af26";
    String NATIVE_1_2 = "b5f2579e16edd8";
    String NATIVE_1_3 = "b61cd12595a041";
    String NATIVE_1_4 = "b5f25752f156a3";
    String NATIVE_1_5 = "b5f257583a654b";
    String NATIVE_1_6 = "b5f25757783011";
    String NATIVE_1_7 = "b5f25756d241c3";
    String NATIVE_1_8 = "b5f257563af0d3";
    String NATIVE_1_9 = "b5f257557c92be";
    String NATIVE_1_11 = "b5f26c0d7d966c";
    String NATIVE_1_13 = "b5f26c14c5d2c6";
    String NATIVE_1_14 = "b5f26c165ecb8d";
    String NATIVE_1_15 = "b5f26c17eb3bed";
    String NATIVE_1_16 = "b5ff0805e17b2a";
    String NATIVE_1_17 = "b5f26c1a04c187";
    String NATIVE_1_18 = "b5f26c1b34bb04";
    String NATIVE_1_19 = "b5f26c1c6d88df";
    String NATIVE_1_19_DIALOG = "b5ff07d4027abb";
    String NATIVE_1_21 = "b5f4771e9bd71d";
    String INTERSTITIAL_1_24 = "b5fed66008e4a5";
    String INTERSTITIAL_1_25 = "b5fed662057429";
    String INTERSTITIAL_CHECK_IN = "b5f265636b09f0";

    /**
     * NATIVE_STEP and NATIVE_MINE_STEP hold the same two IDs in separate arrays, so writing into
     * one leaves the other unchanged.
     */
    String[] NATIVE_STEP = new String[]{NATIVE_1_8, NATIVE_1_9};
    String[] NATIVE_MINE_STEP = new String[]{NATIVE_1_8, NATIVE_1_9};
    /**
     * Parallel to NATIVE_STEP: entry i names entry i of that array, so keep both arrays the same
     * length and order when editing.
     */
    String[] NATIVE_STEP_NAME = new String[]{"NATIVE_1_8", "NATIVE_1_9"};
    /**
     * NATIVE_COMMON has four IDs and no matching name array.
     */
    String[] NATIVE_COMMON = new String[]{NATIVE_1_16, NATIVE_1_17, NATIVE_1_18, NATIVE_1_19};
    String[] BANNER_STEP = new String[]{BANNER_2_1, BANNER_3_1, BANNER_4_1, BANNER_5_1, BANNER_6_1};
    String[] BANNER_STEP_NAME = new String[]{"BANNER_2_1", "BANNER_3_1", "BANNER_4_1", "BANNER_5_1", "BANNER_6_1"};
    /**
     * BANNER_ALL is BANNER_STEP followed by BANNER_COMMON, ten entries in all; for example,
     * BANNER_ALL[5] is BANNER_7_1, which is also BANNER_COMMON[0].
     */
    String[] BANNER_ALL = new String[]{BANNER_2_1, BANNER_3_1, BANNER_4_1, BANNER_5_1, BANNER_6_1, BANNER_7_1, BANNER_8_1, BANNER_9_1, BANNER_10_1, BANNER_11_1};
    /**
     * This array follows the same order as BANNER_ALL, so BANNER_ALL_NAME[5] is "BANNER_7_1"; add
     * or remove entries in both arrays together.
     */
    String[] BANNER_ALL_NAME = new String[]{"BANNER_2_1", "BANNER_3_1", "BANNER_4_1", "BANNER_5_1", "BANNER_6_1", "BANNER_7_1", "BANNER_8_1", "BANNER_9_1", "BANNER_10_1", "BANNER_11_1"};
    String[] BANNER_COMMON = new String[]{BANNER_7_1, BANNER_8_1, BANNER_9_1, BANNER_10_1, BANNER_11_1};
    String[] BANNER_COMMON_NAME = new String[]{"BANNER_7_1", "BANNER_8_1", "BANNER_9_1", "BANNER_10_1", "BANNER_11_1"};
}
