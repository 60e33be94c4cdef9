/*
 * Pages raw income and record lists five entries at a time and expands them into display rows. A
 * header row built from -1 and the date is inserted where the date changes. When
 * RuntimeHelper.showMoreAwards is 1, rows built from 1 and 2 are added inside and at the end of
 * date groups. The Data and Recorder methods run the same algorithm on their own types. Dates are
 * compared with equals, so the input lists and their date values must be non-null.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.model.bean.Data;
import com.evnoto.stepenergy.model.bean.Recorder;

import java.util.ArrayList;
import java.util.List;

public class IncomeDataClean {

    /**
     * 分页获取收益数据，每页5条
     */
    public static List<Data> getIncomeDataClean(int palce,List<Data> mList){
        List<Data> newList=new ArrayList<>();
        if(mList==null){
            return newList;
        }
        int palceEns=palce*5;

        for(int i=palceEns;i<palceEns+5;i++){
            if(i<mList.size()){
                newList.add(mList.get(i));
            }
        }
        return newList;
    }

    /**
     * 清洗数据
     */
    public static List<Data> cleanIncomeData(Data mSumData,List<Data> mData){
        List<Data> imcomList=new ArrayList<>();
        imcomList.add(mSumData);
        for(int j=0;j<mData.size();j++){
            //增加日期标题
            if (j > 0) {
                if (!mData.get(j).date.equals(mData.get(j - 1).date)) {
                    imcomList.add(new Data(-1, mData.get(j).date));
                }
            }
            imcomList.add(mData.get(j));
            if (j != mData.size() - 1) {
                if (j % 2 != 0 && mData.get(j).date.equals(mData.get(j + 1).date) && RuntimeHelper.showMoreAwards==1) {//增加更多收益
                    imcomList.add(new Data(1));
                }
                if (!mData.get(j).date.equals(mData.get(j + 1).date) && RuntimeHelper.showMoreAwards==1) {//最后一份收益
                    imcomList.add(new Data(2));
                }
            }
        }
        // Removes mSumData from index 0 again, so it never appears in the result.
        imcomList.remove(0);
        return imcomList;
    }


    /**
     * 清洗收益数据
     */
    public static List<Data> cleanIncomeData(List<Data> mData){
        List<Data> imcomList=new ArrayList<>();
        for(int j=0;j<mData.size();j++){
            //增加日期标题
            if(j==0){
                imcomList.add(new Data(-1,mData.get(j).date));
            }
            if(j>0) {
                if (!mData.get(j).date.equals(mData.get(j - 1).date)) {
                    imcomList.add(new Data(-1, mData.get(j).date));
                }
            }
            imcomList.add(mData.get(j));
            if(j!=mData.size()-1) {
                if (j % 2 != 0 && mData.get(j).date.equals(mData.get(j + 1).date)&& RuntimeHelper.showMoreAwards==1) {//增加更多收益
                    imcomList.add(new Data(1));
                }
                if (!mData.get(j).date.equals(mData.get(j + 1).date) && RuntimeHelper.showMoreAwards==1) {//最后一份收益
                    imcomList.add(new Data(2));
                }
            }
        }
        return imcomList;
    }


    /**
     * 分页获取记录数据，每页5条
     */
    public static List<Recorder> getRecorderData(int palce,List<Recorder> mList){
        List<Recorder> newList=new ArrayList<>();
        if(mList==null){
            return newList;
        }
        int palceEns=palce*5;

        for(int i=palceEns;i<palceEns+5;i++){
            if(i<mList.size()){
                newList.add(mList.get(i));
            }
        }
        return newList;
    }



    /**
     * Recorder version of cleanIncomeData(List), with the same header and marker rules.
     */
    public static List<Recorder> cleanRecorderData(List<Recorder> mData){
        List<Recorder> imcomList=new ArrayList<>();
        for(int j=0;j<mData.size();j++){
            //增加日期标题
            if(j==0){
                imcomList.add(new Recorder(-1,mData.get(j).date));
            }
            if(j>0) {
                if (!mData.get(j).date.equals(mData.get(j - 1).date)) {
                    imcomList.add(new Recorder(-1, mData.get(j).date));
                }
            }
            imcomList.add(mData.get(j));
            if(j!=mData.size()-1) {
                if (j % 2 != 0 && mData.get(j).date.equals(mData.get(j + 1).date)&& RuntimeHelper.showMoreAwards==1) {//增加更多收益
                    imcomList.add(new Recorder(1));
                }
                if (!mData.get(j).date.equals(mData.get(j + 1).date)&& RuntimeHelper.showMoreAwards==1) {//最后一份收益
                    imcomList.add(new Recorder(2));
                }
            }
        }
        return imcomList;
    }


    public static List<Recorder> cleanRecorderData(Recorder mSumData,List<Recorder> mData){
        List<Recorder> imcomList=new ArrayList<>();
        imcomList.add(mSumData);
        for(int j=0;j<mData.size();j++){
            //增加日期标题
            if(j==0){
                imcomList.add(new Recorder(-1,mData.get(j).date));
            }
            if(j>0) {
                if (!mData.get(j).date.equals(mData.get(j - 1).date)) {
                    imcomList.add(new Recorder(-1, mData.get(j).date));
                }
            }
            imcomList.add(mData.get(j));
            if(j!=mData.size()-1) {
                if (j % 2 != 0 && mData.get(j).date.equals(mData.get(j + 1).date)&& RuntimeHelper.showMoreAwards==1) {//增加更多收益
                    imcomList.add(new Recorder(1));
                }
                if (!mData.get(j).date.equals(mData.get(j + 1).date)&& RuntimeHelper.showMoreAwards==1) {//最后一份收益
                    imcomList.add(new Recorder(2));
                }
            }
        }
        // Removes mSumData, so unlike the Data overload the result starts with the header for the
        // first date.
        imcomList.remove(0);
        return imcomList;
    }
}
