/*
 * Mutable event carrying an int type and an untyped payload; the setters return the instance, so
 * an event from Builder.create can be filled in one chained expression.
 */
package com.alretra.launcherios.weather.data;

public class DataEvent {

    private Object mData;

    public Object getData() {
        return mData;
    }

    public int getType() {
        return mType;
    }

    public DataEvent setData(Object mData) {
        this.mData = mData;
        return this;
    }

    public DataEvent setType(int mType) {
        this.mType = mType;
        return this;
    }

    private int mType;

    public static class Builder {
        public static DataEvent create() {
            return new DataEvent();
        }
    }
}
