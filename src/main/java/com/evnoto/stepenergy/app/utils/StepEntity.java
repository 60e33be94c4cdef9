/*
 * Holds one list entry: a display label, an optional DataEntity with step bounds, money and
 * status, an integer type, and ad placement fields (index, id, provider, a string map keyed by
 * int, and a show flag). The outer class and its nested DataEntity both implement Parcelable, so
 * entries can be passed in a Bundle or Intent. Each writeToParcel writes fields in the exact order
 * its Parcel constructor reads them back, so the two must change together. Constructors set only
 * the fields a caller supplies; the rest keep Java defaults (0, null, false), except adMap, which
 * starts as an empty SparseArray.
 */
package com.evnoto.stepenergy.app.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class StepEntity implements Parcelable {
    private String label;
    private DataEntity data;
    private int type;
    private int adIndex;
    private String adId;
    private int provider;
    /**
     * Starts empty rather than null, so callers can add entries right after construction; after
     * unparcelling it holds whatever readSparseArray returned.
     */
    private SparseArray<String> adMap = new SparseArray<>();
    private boolean show;

    public static final Parcelable.Creator<StepEntity> CREATOR = new Parcelable.Creator<StepEntity>() {
        @Override
        public StepEntity createFromParcel(Parcel source) {
            return new StepEntity(source);
        }

        @Override
        public StepEntity[] newArray(int size) {
            return new StepEntity[size];
        }
    };

    public StepEntity() {
    }

    public StepEntity(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public StepEntity(int type) {
        this.type = type;
    }

    public StepEntity(int type, int adIndex) {
        this.type = type;
        this.adIndex = adIndex;
    }

    /**
     * The adType argument is stored in provider; the two constructors below do the same.
     */
    public StepEntity(int type, int adType, int adIndex) {
        this.type = type;
        this.provider = adType;
        this.adIndex = adIndex;
    }

    public StepEntity(int type, int adType, String adId) {
        this.type = type;
        this.adId = adId;
        this.provider = adType;
    }

    public StepEntity(int type, int adType, String adId, int adIndex) {
        this.type = type;
        this.adId = adId;
        this.provider = adType;
        this.adIndex = adIndex;
    }

    /**
     * Reads in the same sequence writeToParcel writes: label, data, type, adIndex, adId, provider,
     * show, adMap. Changing the order or adding a field on one side only makes every later read
     * pick up the wrong value.
     */
    protected StepEntity(Parcel in) {
        this.label = in.readString();
        // DataEntity's class loader lets the nested CREATOR be found; a null written by
        // writeParcelable comes back as null.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.type = in.readInt();
        this.adIndex = in.readInt();
        this.adId = in.readString();
        this.provider = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        this.show = in.readByte() != 0;
        this.adMap = in.readSparseArray(String.class.getClassLoader());
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public SparseArray<String> getAdMap() {
        return adMap;
    }

    public void setAdMap(SparseArray<String> adMap) {
        this.adMap = adMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.adIndex);
        dest.writeString(this.adId);
        dest.writeInt(this.provider);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        // The raw cast matches writeSparseArray's SparseArray<Object> parameter; the values are
        // read back with the String class loader.
        dest.writeSparseArray((SparseArray) this.adMap);
    }

    public static class DataEntity implements Parcelable {
        /**
         * Not written to or read from the parcel, so a copy rebuilt from a Parcel always has false
         * here.
         */
        public boolean isTimeStart;
        private int min_step;
        private int max_step;
        private double money;
        private int status;

        public int getMin_step() {
            return min_step;
        }

        public void setMin_step(int min_step) {
            this.min_step = min_step;
        }

        public int getMax_step() {
            return max_step;
        }

        public void setMax_step(int max_step) {
            this.max_step = max_step;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match DataEntity(Parcel): min_step, max_step, money, status.
            dest.writeInt(this.min_step);
            dest.writeInt(this.max_step);
            dest.writeDouble(this.money);
            dest.writeInt(this.status);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.min_step = in.readInt();
            this.max_step = in.readInt();
            this.money = in.readDouble();
            this.status = in.readInt();
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
