/*
 * Turns per-day step-reward records into one flat display list and slices it into pages of nine.
 * The constructor builds a pool of item entries by taking ids from several configured arrays in
 * turn, and collects native entries when RuntimeHelper.showMoreAwards is 1. The clean methods
 * chain one helper call per day, passing a running pool index from each call to the next. Each
 * helper adds its own header or label entries around the day's rows. The instance comes from
 * getInstance, so the pool, the native list and the one-shot adFIrst flag carry over between
 * cleans.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.constant.StepListId;
import com.evnoto.stepenergy.constant.TopOnId;
import com.evnoto.stepenergy.model.InvitedStepsResponseModelV2;
import com.evnoto.stepenergy.model.UploadStepsResponseModelV2;

import java.util.ArrayList;
import java.util.List;

public class WalkFortuneDataClean {

    /**
     * Row spacing for inserted entries: the helpers act after each row whose position is even and
     * at least 2, that is positions 2, 4, 6 and 8 of a nine-row day.
     */
    private static int AD_INDEX = 2;
    private TopOnStepBannerADUtil topOnStepBannerADUtil;
    /**
     * Parallel to itemProviderList: entry l here holds an id array, and entry l there holds a
     * provider code for each of those ids.
     */
    List<String[]> itemIdsList;
    List<int[]> itemProviderList;
    /**
     * Pool of item entries in round-robin order; the helpers read it by the running index they
     * pass along.
     */
    List<StepEntity> itemIdsAll;
    /**
     * Filled once in the constructor, and only when showMoreAwards is 1 at that moment; a later
     * change to the flag does not refill it.
     */
    List<StepEntity> nativeAll;

    int rewardADIndex;

    /**
     * Starts true and is cleared the first time the five-argument upload helper runs out of pool
     * entries, so the index reset there happens at most once per instance.
     */
    boolean adFIrst;

    public WalkFortuneDataClean() {
        topOnStepBannerADUtil = new TopOnStepBannerADUtil();

        itemIdsList = new ArrayList<>();
        itemProviderList = new ArrayList<>();
        itemIdsAll = new ArrayList<>();
        nativeAll = new ArrayList<>();

        rewardADIndex = 1;

        for (int i=0;i<TopOnId.NATIVE_STEP.length;i++) {
            if(RuntimeHelper.showMoreAwards==1){
                nativeAll.add(new StepEntity(2,999, TopOnId.NATIVE_STEP[i]));
            }

        }

        addIdsProvider(itemIdsList,itemProviderList, StepListId.TT_ITEM,1);
        addIdsProvider(itemIdsList,itemProviderList,StepListId.TENCENT_ITEM_2,0);
        addIdsProvider(itemIdsList,itemProviderList,StepListId.BAI_DU_ITEM_2,2);
        addIdsProvider(itemIdsList,itemProviderList,StepListId.TENCENT_ITEM_4,0);
        addIdsProvider(itemIdsList,itemProviderList,StepListId.BAI_DU_ITEM_5,2);

        // Takes position i from each array in turn. With arrays [a0,a1], [b0] and [c0,c1], this
        // gives a0,b0,c0,a1,c1 with indices 0 to 4. The outer bound is TT_ITEM's length, so
        // entries of the other arrays beyond that length are not added.
        int index=0;
        for (int i=0;i<StepListId.TT_ITEM.length;i++){
            for (int l=0;l<itemIdsList.size();l++){
                if(i<itemProviderList.get(l).length){
                    itemIdsAll.add(new StepEntity(1,itemProviderList.get(l)[i],itemIdsList.get(l)[i],index));
                    index++;
                }
            }
        }
        adFIrst=true;

    }

    private static WalkFortuneDataClean dataClean;

    /**
     * Built on the first call and then reused, so every caller shares the pool, nativeAll and
     * adFIrst.
     */
    public static WalkFortuneDataClean getInstance() {
        if (dataClean == null) {
            dataClean = new WalkFortuneDataClean();
        }
        return dataClean;
    }
    /**
     * Returns page listIndex of nine entries: page 2 covers positions 18 to 26, cut short at the
     * list's end, and is empty when 18 is past it.
     */
    public List<StepEntity> getIndexUploadStepList(int listIndex, List<StepEntity> list) {
        List<StepEntity> result = new ArrayList<>();

        for (int i = listIndex*9; i < listIndex*9+9&&i<list.size(); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /**
     * Counts, within the same nine-entry page, the entries whose type is 1 and whose provider is
     * -1.
     */
    public int getIndexUploadStepListAdNumber(int listIndex, List<StepEntity> list) {
        int adNumber=0;
        for (int i = listIndex*9; i < listIndex*9+9&&i<list.size(); i++) {
            if(list.get(i).getType()==1&&list.get(i).getProvider()==-1){
                adNumber++;
            }
        }
        return adNumber;
    }
    /**
     * Same count as above, but over the whole list.
     */
    public int getIndexUploadStepItemAdNumber(List<StepEntity> list) {
        int adNumber=0;
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getType()==1&&list.get(i).getProvider()==-1){
                adNumber++;
            }
        }
        return adNumber;
    }

    /**
     * The returned list mixes record rows with label and native entries, so its pages do not line
     * up with days.
     */
    public List<StepEntity> cleanUploadStepList(UploadStepsResponseModelV2.TodayReceivedRecordEntity data) {
        rewardADIndex =1;
        List<StepEntity> result = new ArrayList<>();
         // Java evaluates the innermost call first, so day one is added first. Days one to six go
         // through the native-aware helper with slots 0 to 5, and each returned index feeds the
         // next call. Days seven to ten are appended unchanged. The final index is discarded.
         addUploadStepList(addUploadStepList(addUploadStepList(addUploadStepList(addUploadStepListEncourageVideo(addUploadStepListEncourageVideo(addUploadStepListEncourageVideo(addUploadStepListEncourageVideo(addUploadStepListEncourageVideo(addUploadStepListEncourageVideo(0, 0, result, data.getOne()), 1, result, data.getTwo()), 2, result, data.getThree()), 3, result, data.getFour()), 4, result, data.getFive()), 5, result, data.getSix()), result, data.getSeven()), result, data.getEight()), result, data.getNine()), result, data.getTen());
        return result;
    }
    public List<StepEntity> getIndexInvitedStepList(int listIndex, List<StepEntity> list) {
        List<StepEntity> result = new ArrayList<>();

        for (int i = listIndex*9; i < listIndex*9+9&&i<list.size(); i++) {
            result.add(list.get(i));
        }
        return result;
    }
    public List<StepEntity> cleanInvitedStepList(InvitedStepsResponseModelV2.TodayReceivedRecordEntity data) {
        List<StepEntity> result = new ArrayList<>();

        // Same chaining as the upload list: days one to six use native slots 0 to 5, and days
        // seven to ten use the three-argument helper.
        addInvitedStepList(addInvitedStepList(addInvitedStepList(addInvitedStepList(addInvitedStepList(addInvitedStepList(addInvitedStepList(addInvitedStepList(addInvitedStepList(addInvitedStepList(0, 0, result, data.getOne()), 1, result, data.getTwo()), 2, result, data.getThree()), 3, result, data.getFour()), 4, result, data.getFive()), 5, result, data.getSix()), result, data.getSeven()), result, data.getEight()), result, data.getNine()), result, data.getTen());
        return result;
    }


    /**
     * Adds an entry built with type 2 and a label entry taken from the first row, then the rows.
     * After each even row from 2 on, unless that row has type 2, it adds an entry built from type
     * 1 and the current index, then increments the index. A non-null list must have at least one
     * row, or get(0) fails.
     */
    private int addInvitedStepList(int index,List<StepEntity> result, List<StepEntity> list) {
        if (list != null) {

            result.add(new StepEntity(2));
            result.add(new StepEntity(list.get(0).getLabel(),-1));


            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
                // i never equals list.size() inside the loop, so this fires for positions 2, 4, 6
                // and 8.
                if (i != 0 && (i % AD_INDEX == 0&&i!=list.size())) {
                    if(result.get(result.size()-1).getType()!=2) {
                        result.add(new StepEntity(1,index));
                        index++;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Adds nativeAll[adNativeIndex] when that slot exists and the flag is 1, then the label entry
     * and the rows. The index advances at each even row from 2 on that is not type 2, without
     * adding an entry.
     */
    private int addInvitedStepList(int index,int adNativeIndex,List<StepEntity> result, List<StepEntity> list) {
        if (list != null) {

            if(nativeAll!=null&&nativeAll.size()>adNativeIndex&&RuntimeHelper.showMoreAwards==1) {
                result.add(nativeAll.get(adNativeIndex));
            }
            result.add(new StepEntity(list.get(0).getLabel(),-1));
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
                if (i != 0 && (i % AD_INDEX == 0&&i!=list.size())) {
                    if(result.get(result.size()-1).getType()!=2) {
                        index++;
                    }
                }
            }
            // A nine-row day starting at index 0 with no type-2 rows advances to 4, adds pool
            // entry 4, and returns 5. The pool must hold more entries than that index.
            if(list.size()==9){
                result.add(itemIdsAll.get(index));
                index++;
            }
        }
        return index;
    }

    /**
     * Puts the introduce entry, or a type-2 placeholder when it is null, before the label. Each
     * row is followed by the video entry at the same position, if there is one.
     */
    private int addUploadStepListEncourageVideo(int index,StepEntity introduce, List<StepEntity> result, List<StepEntity> list,List<StepEntity> video) {
        if (list != null) {
            if(introduce!=null) {
                result.add(introduce);
            }else {
                result.add(new StepEntity(2,-1,-1));
            }
            result.add(new StepEntity(list.get(0).getLabel(),-1));
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
                if(i<video.size()){
                    result.add(video.get(i));
                }
                // The banner entry follows the second row and its video entry.
                if(i==1){
                    result.add(new StepEntity(1,999,topOnStepBannerADUtil.getBannerAd().getId()));
                }
                if (i != 0 && (i % AD_INDEX == 0&&i!=list.size())) {

                    // The last entry is the video entry when one was added, so a video entry, not
                    // the row, can decide whether the pool entry is inserted.
                    if(result.get(result.size()-1).getType()!=2) {
                        if(index<itemIdsAll.size()){
                            result.add(itemIdsAll.get(index));
                        }else {
                            // once the configured item ids run out, fallback indices restart from zero
                            if(adFIrst){
                                adFIrst=false;
                                index=0;
                            }
                            result.add(new StepEntity(1,-1,index));

                        }
                        index++;

                    }
                }
            }
            // Unlike the even-row inserts, this read has no bounds check, so the index must still
            // be inside the pool here.
            if(list.size()==9){
                result.add(itemIdsAll.get(index));
                index++;
            }
        }
        return index;


    }

    /**
     * Only slot 0 (day one) and slot 2 (day three) place a native entry, and only when nativeAll
     * has more than adNativeIndex entries and the flag is 1. Here the index is only counted, with
     * no pool entry added.
     */
    private int addUploadStepListEncourageVideo(int index,int adNativeIndex,List<StepEntity> result, List<StepEntity> list) {
        if (list != null) {
            if(nativeAll!=null&&nativeAll.size()>adNativeIndex) {
                if (adNativeIndex==0){
                    if(RuntimeHelper.showMoreAwards==1) {
                        result.add(nativeAll.get(0));
                    }
                }else if (adNativeIndex==2){
                    if(RuntimeHelper.showMoreAwards==1) {
                        // Inserts the second native entry eleven positions back from the end, so
                        // it lands before the entries of the sections already added. With fewer
                        // than eleven entries in result, it goes at the start.
                        result.add(Math.max(0, result.size() - 11), nativeAll.get(1));
                    }

                }
            }
            // Unlike the other helpers, the label entry is skipped when the first row's label
            // fails StringUtils.isNotNull.
            if(StringUtils.isNotNull(list.get(0).getLabel())){
                result.add(new StepEntity(list.get(0).getLabel(),-1));
            }
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
                    if (i != 0 && (i % AD_INDEX == 0&&i!=list.size())) {
                       if(result.get(result.size()-1).getType()!=2) {
                           index++;
                       }
                    }

            }
        }
        return index;


    }

    /**
     * Only for index 0 and slots 5 to 8 does this add a banner entry, typed 201 to 204 in the same
     * order, and return true. Every other case returns false and adds nothing.
     */
    private boolean addMore(int index,int adNativeIndex,List<StepEntity> result) {
        if(index==0&&adNativeIndex==5){
            result.add(new StepEntity(201,999,topOnStepBannerADUtil.getBannerAd().getId()));
            return true;
        }else if(index==0&&adNativeIndex==6){
            result.add(new StepEntity(202,999,topOnStepBannerADUtil.getBannerAd().getId()));
            return true;
        }else if(index==0&&adNativeIndex==7){
            result.add(new StepEntity(203,999,topOnStepBannerADUtil.getBannerAd().getId()));
            return true;
        }else if(index==0&&adNativeIndex==8){
            result.add(new StepEntity(204,999,topOnStepBannerADUtil.getBannerAd().getId()));
            return true;
        }

        return false;

    }

    /**
     * Appends the rows as they are and returns the index unchanged, so the chained days seven to
     * ten leave the counter alone.
     */
    private int addUploadStepList(int index,List<StepEntity> result, List<StepEntity> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
            }
        }
        return index;
    }

    private int[] getIdsProvider(String[] adId,int providerId){
        int[] provider=new int[adId.length];
        for (int i=0;i<adId.length;i++){
            provider[i]=providerId;
        }
        return  provider;
    }

    /**
     * Keeps both lists the same length and aligned by position. The constructor's interleave
     * depends on that when it reads entry l of each list.
     */
    private void addIdsProvider(List<String[]> itemIdsList, List<int[]> itemProviderList, String[] adId, int providerId){
        itemIdsList.add(adId);
        int[] provider=new int[adId.length];
        for (int i=0;i<adId.length;i++){
            provider[i]=providerId;
        }
        itemProviderList.add(provider);
    }

    /**
     * Maps provider codes -1 to 2 to display names. Any other code gives an empty string.
     */
    private String getProvide(int providerId){
        String provider="";
        switch (providerId){
            case -1:
                provider="默认";
                break;
            case 0:
                provider="腾讯";
                break;
            case 1:
                provider="头条";
                break;
            case 2:
                provider="百度";
                break;
        }
        return provider;
    }

    /**
     * Maps type codes -1 to 3 to display labels. Any other code gives an empty string.
     */
    private String getType(int typeId){
        String provider="";
        switch (typeId){
            case -1:
                provider="日期";
                break;
            case 0:
                provider="内容";
                break;
            case 1:
                provider="横幅";
                break;
            case 2:
                provider="图片";
                break;
            case 3:
                provider="激励视频";
                break;
        }
        return provider;
    }


}
