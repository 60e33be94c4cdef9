/*
 * Carries the result of a step refresh or upload, namely rank, highest and today's step counts,
 * today's energy total, per-segment received records and a map of award flags, and lets it pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and the nested TodayReceivedRecordEntity does the same for its ten
 * StepEntity lists, which it rebuilds through StepEntity.CREATOR. Getters return the stored
 * objects themselves, so changes through them alter this model.
 */
package com.evnoto.stepenergy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnoto.stepenergy.app.utils.StepEntity;

import java.util.HashMap;
import java.util.List;

/**
 * ClassName :  UploadStepsResponseModelV2
 * Description : 刷新或者上传步数返回的model实体
 */
public class UploadStepsResponseModelV2 implements Parcelable {

    private int rank; // 当前排名
    private int max_step_count;// 最高步数
    private int today_step_count; //今天的步数
    private double today_bonus_total; // 今日所挖到的能量总数
    private TodayReceivedRecordEntity today_received_record; // 每段接收能量的记录
    /**
     * Starts as an empty map rather than null, so a freshly built model writes an empty map;
     * setAwardBonusMap can replace it with any map, including null.
     */
    private HashMap<String, Integer> awardBonusMap = new HashMap<>(); //刷新时候需不需要弹出toast和dialog

    public UploadStepsResponseModelV2() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three ints, a double, the
     * nested record, then the map. Swapping two reads would, for example, put max_step_count's
     * value into rank and misalign every later read.
     */
    protected UploadStepsResponseModelV2(Parcel in) {
        rank = in.readInt();
        max_step_count = in.readInt();
        today_step_count = in.readInt();
        today_bonus_total = in.readDouble();
        // Passing the nested class's loader lets the Parcel locate its CREATOR; a record written
        // as null comes back as null.
        today_received_record = in.readParcelable(TodayReceivedRecordEntity.class.getClassLoader());
        // The cast is unchecked: whatever Serializable was written comes back as is, and anything
        // other than a HashMap fails here with ClassCastException.
        awardBonusMap = (HashMap<String, Integer>) in.readSerializable();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<UploadStepsResponseModelV2> CREATOR = new Creator<UploadStepsResponseModelV2>() {
        @Override
        public UploadStepsResponseModelV2 createFromParcel(Parcel in) {
            return new UploadStepsResponseModelV2(in);
        }

        @Override
        public UploadStepsResponseModelV2[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as the Creator contract
            // expects.
            return new UploadStepsResponseModelV2[size];
        }
    };

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getMax_step_count() {
        return max_step_count;
    }

    public void setMax_step_count(int max_step_count) {
        this.max_step_count = max_step_count;
    }

    public int getToday_step_count() {
        return today_step_count;
    }

    public void setToday_step_count(int today_step_count) {
        this.today_step_count = today_step_count;
    }

    public double getToday_bonus_total() {
        return today_bonus_total;
    }

    public void setToday_bonus_total(double today_bonus_total) {
        this.today_bonus_total = today_bonus_total;
    }

    public TodayReceivedRecordEntity getToday_received_record() {
        return today_received_record;
    }

    public void setToday_received_record(TodayReceivedRecordEntity today_received_record) {
        this.today_received_record = today_received_record;
    }

    public HashMap<String, Integer> getAwardBonusMap() {
        return awardBonusMap;
    }

    public void setAwardBonusMap(HashMap<String, Integer> awardBonusMap) {
        this.awardBonusMap = awardBonusMap;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        dest.writeInt(max_step_count);
        dest.writeInt(today_step_count);
        dest.writeDouble(today_bonus_total);
        dest.writeParcelable(today_received_record, flags);
        dest.writeSerializable(awardBonusMap);
    }

    /**
     * Ten lists named one to ten, one per segment of received energy; in the sample each holds a
     * single entry with an amount of 0.
     */
    public static class TodayReceivedRecordEntity implements Parcelable {
        /**
         * one : [{"amount":0}]
         * two : [{"amount":0}]
         * three : [{"amount":0}]
         * four : [{"amount":0}]
         * five : [{"amount":0}]
         * six : [{"amount":0}]
         * seven : [{"amount":0}]
         * eight : [{"amount":0}]
         * nine : [{"amount":0}]
         * ten : [{"amount":0}]
         */

        private List<StepEntity> one;
        private List<StepEntity> two;
        private List<StepEntity> three;
        private List<StepEntity> four;
        private List<StepEntity> five;
        private List<StepEntity> six;
        private List<StepEntity> seven;
        private List<StepEntity> eight;
        private List<StepEntity> nine;
        private List<StepEntity> ten;


        public List<StepEntity> getOne() {
            return one;
        }

        public void setOne(List<StepEntity> one) {
            this.one = one;
        }

        public List<StepEntity> getTwo() {
            return two;
        }

        public void setTwo(List<StepEntity> two) {
            this.two = two;
        }

        public List<StepEntity> getThree() {
            return three;
        }

        public void setThree(List<StepEntity> three) {
            this.three = three;
        }

        public List<StepEntity> getFour() {
            return four;
        }

        public void setFour(List<StepEntity> four) {
            this.four = four;
        }

        public List<StepEntity> getFive() {
            return five;
        }

        public void setFive(List<StepEntity> five) {
            this.five = five;
        }

        public List<StepEntity> getSix() {
            return six;
        }

        public void setSix(List<StepEntity> six) {
            this.six = six;
        }

        public List<StepEntity> getSeven() {
            return seven;
        }

        public void setSeven(List<StepEntity> seven) {
            this.seven = seven;
        }

        public List<StepEntity> getEight() {
            return eight;
        }

        public void setEight(List<StepEntity> eight) {
            this.eight = eight;
        }

        public List<StepEntity> getNine() {
            return nine;
        }

        public void setNine(List<StepEntity> nine) {
            this.nine = nine;
        }

        public List<StepEntity> getTen() {
            return ten;
        }

        public void setTen(List<StepEntity> ten) {
            this.ten = ten;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each writeTypedList writes a count followed by the elements, or a marker for a null
            // list, so a null segment comes back as null rather than empty.
            dest.writeTypedList(this.one);
            dest.writeTypedList(this.two);
            dest.writeTypedList(this.three);
            dest.writeTypedList(this.four);
            dest.writeTypedList(this.five);
            dest.writeTypedList(this.six);
            dest.writeTypedList(this.seven);
            dest.writeTypedList(this.eight);
            dest.writeTypedList(this.nine);
            dest.writeTypedList(this.ten);
        }

        public TodayReceivedRecordEntity() {
        }

        protected TodayReceivedRecordEntity(Parcel in) {
            // Reads one to ten in the same order they were written; each list is rebuilt as an
            // ArrayList through StepEntity.CREATOR.
            this.one = in.createTypedArrayList(StepEntity.CREATOR);
            this.two = in.createTypedArrayList(StepEntity.CREATOR);
            this.three = in.createTypedArrayList(StepEntity.CREATOR);
            this.four = in.createTypedArrayList(StepEntity.CREATOR);
            this.five = in.createTypedArrayList(StepEntity.CREATOR);
            this.six = in.createTypedArrayList(StepEntity.CREATOR);
            this.seven = in.createTypedArrayList(StepEntity.CREATOR);
            this.eight = in.createTypedArrayList(StepEntity.CREATOR);
            this.nine = in.createTypedArrayList(StepEntity.CREATOR);
            this.ten = in.createTypedArrayList(StepEntity.CREATOR);
        }

        public static final Creator<TodayReceivedRecordEntity> CREATOR = new Creator<TodayReceivedRecordEntity>() {
            @Override
            public TodayReceivedRecordEntity createFromParcel(Parcel source) {
                return new TodayReceivedRecordEntity(source);
            }

            @Override
            public TodayReceivedRecordEntity[] newArray(int size) {
                return new TodayReceivedRecordEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
