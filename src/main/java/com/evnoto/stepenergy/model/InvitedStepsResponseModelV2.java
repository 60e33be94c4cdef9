/*
 * Holds a step-ranking response (rank, step counts, bonus total, error code and message) plus a
 * nested record of ten StepEntity lists, and lets both travel between Android components as
 * Parcelables. For each class, the Parcel constructor must read fields in exactly the order
 * writeToParcel wrote them. Android uses the static CREATOR objects to rebuild instances. The
 * getter and setter named for today's received record read and write the data field.
 */
package com.evnoto.stepenergy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnoto.stepenergy.app.utils.StepEntity;

import java.util.List;

public class InvitedStepsResponseModelV2 implements Parcelable {

    public int rank;
    public int max_step_count;
    public int today_step_count;
    public double today_bonus_total;
    /**
     * Written with writeParcelable, so a null record survives the round trip as null.
     */
    public TodayReceivedRecordEntity data;
    public int error_code;
    public String message;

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

    /**
     * Returns the data field despite the different name; both names reach the same object.
     */
    public TodayReceivedRecordEntity getToday_received_record() {
        return data;
    }

    public void setToday_received_record(TodayReceivedRecordEntity data) {
        this.data = data;
    }

    /**
     * Ten StepEntity lists parcelled one after another; the read side uses StepEntity.CREATOR, so
     * StepEntity must stay Parcelable.
     */
    public static class TodayReceivedRecordEntity implements Parcelable {

        public List<StepEntity> one;
        public List<StepEntity> two;
        public List<StepEntity> three;
        public List<StepEntity> four;
        public List<StepEntity> five;
        public List<StepEntity> six;
        public List<StepEntity> seven;
        public List<StepEntity> eight;
        public List<StepEntity> nine;
        public List<StepEntity> ten;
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
        public int describeContents() {
            // 0 flags no file descriptors among the contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order one through ten must match the constructor below; swapping two writes
            // would load each list into the other's field. A null list is written as a -1 length
            // marker.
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
            // createTypedArrayList rebuilds each list with StepEntity.CREATOR and returns null
            // where a null list was written, so empty stays empty and null stays null.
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

        /**
         * Android looks up this static field by name to recreate the record from a Parcel;
         * newArray supplies typed arrays.
         */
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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is three ints, one double, the nested record, one int, then the string; the
        // constructor reads the same sequence.
        dest.writeInt(this.rank);
        dest.writeInt(this.max_step_count);
        dest.writeInt(this.today_step_count);
        // The bonus is a double and needs writeDouble; writing it as an int would shift every
        // later read.
        dest.writeDouble(this.today_bonus_total);
        // Passing flags through lets the nested record's writeToParcel see the same write context.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.error_code);
        dest.writeString(this.message);
    }

    public InvitedStepsResponseModelV2() {
    }

    protected InvitedStepsResponseModelV2(Parcel in) {
        // Example: writing rank 3, max 8000, today 5000 and bonus 1.5 reads back as the same four
        // values only because the reads follow the write order.
        this.rank = in.readInt();
        this.max_step_count = in.readInt();
        this.today_step_count = in.readInt();
        this.today_bonus_total = in.readDouble();
        // The nested class's loader is passed so the framework can find its CREATOR when
        // unparcelling.
        this.data = in.readParcelable(TodayReceivedRecordEntity.class.getClassLoader());
        this.error_code = in.readInt();
        this.message = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<InvitedStepsResponseModelV2> CREATOR = new Creator<InvitedStepsResponseModelV2>() {
        @Override
        public InvitedStepsResponseModelV2 createFromParcel(Parcel source) {
            return new InvitedStepsResponseModelV2(source);
        }

        @Override
        public InvitedStepsResponseModelV2[] newArray(int size) {
            return new InvitedStepsResponseModelV2[size];
        }
    };
}
