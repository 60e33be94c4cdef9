/*
 * Lists step-list ad IDs as interface constants, plus arrays that group them. The String fields
 * are compile-time constants. The LooperAd and array fields are set when the interface is
 * initialized, which calls LooperAdBuild.getTTImage once for each of the two _LOP fields.
 */
package com.evnoto.stepenergy.constant;

import com.evnoto.stepenergy.constant.looperAd.LooperAd;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;

public interface StepListId {

    String TT_IMAGE_L1 = "945274919";
    LooperAd TT_IMAGE_L1_LOP = LooperAdBuild.getTTImage(TT_IMAGE_L1);
    String TENCENT_IMAGE_L1 = "8041314807503359";
    String TT_IMAGE_L2 = "945274921";
    LooperAd TT_IMAGE_L2_LOP = LooperAdBuild.getTTImage(TT_IMAGE_L2);
    String TENCENT_IMAGE_L2 = "2051315892323589";
    String[] TT_IMAGE = new String[]{TT_IMAGE_L1, TT_IMAGE_L2};
    String[] TENCENT_IMAGE = new String[]{TENCENT_IMAGE_L1, TENCENT_IMAGE_L2};
    /**
     * IMAGE interleaves the two sets: even indexes hold TT_IMAGE entries and odd indexes hold
     * TENCENT_IMAGE entries, so IMAGE[2] is TT_IMAGE_L2.
     */
    String[] IMAGE = new String[]{TT_IMAGE_L1, TENCENT_IMAGE_L1, TT_IMAGE_L2, TENCENT_IMAGE_L2};
    String[] TT_ITEM = new String[]{"945274950", "945274951", "945287139", "945287143"};
    String[] TENCENT_ITEM_2 = new String[]{"5061415832018670", "7031314862210601", "1011210842315693", "6051918812516636"};
    /**
     * The trailing comma adds no element, so this array still has four entries, like TT_ITEM.
     */
    String[] BAI_DU_ITEM_2 = new String[]{"7131463", "7131464", "7131465", "7131466",};
    String[] THREE_SIX_ZERO_ITEM = new String[]{"Paa7x1B0PO", "kFacI1gpbk"};

    String[] TENCENT_ITEM_4 = new String[]{"5061211802013694", "1071019872311669", "8091518812612700", "2041415812018732"};
    String[] BAI_DU_ITEM_5 = new String[]{"7140739", "7140740", "7140741", "7140742"};


}
