/*
 * Holds one placed widget as a Gson-serialized record: its app widget id, WidgetType, size and
 * photo URL list. It also has time, title, count, content and color-map fields with no accessors
 * here. The @SerializedName strings fix the JSON keys, so Java fields can be renamed freely, but
 * changing an annotation string breaks reading stored data.
 */
package com.alretra.launcherios.basewidget;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemWidget {

    public static final int DEFAULT_ID = 0;
    @SerializedName("id_widget")
    private int idWidget;

    @SerializedName("type")
    private WidgetType type;

    @SerializedName("time")
    private long time;

    @SerializedName("title")
    private String title;

    @SerializedName("count")
    private int count;

    @SerializedName("content")
    private String content;

    @SerializedName("size")
    private int size;

    @SerializedName("map_color")
    private HashMap<Integer, Integer> mapColor;

    @SerializedName("arr_photo")
    private ArrayList<String> arrPhoto;

    /**
     * Leaves type null until setType is called. Switching on a null type throws, so set it before
     * the item is rendered.
     */
    public ItemWidget(int size) {
        this.size = size;
        this.idWidget = DEFAULT_ID;
    }

    public ItemWidget() {
        this.type = WidgetType.NONE;
        this.size = 1;
        this.idWidget = DEFAULT_ID;
        this.count = 0;
    }

    /**
     * Copies urls into this item's own list, reusing the list if it exists. Passing the list
     * returned by getArrPhoto clears it before the copy, leaving it empty.
     */
    public void setArrPhoto(List<String> urls) {
        if (arrPhoto == null) {
            arrPhoto = new ArrayList<>();
        } else {
            arrPhoto.clear();
        }
        arrPhoto.addAll(urls);
    }

    /**
     * Created on demand because Gson leaves this field null when the JSON has no "arr_photo" key.
     */
    public ArrayList<String> getArrPhoto() {
        if (arrPhoto == null) {
            arrPhoto = new ArrayList<>();
        }
        return arrPhoto;
    }

    public void setType(WidgetType type) {
        this.type = type;
    }

    public WidgetType getType() {
        return type;
    }

    public int getIdWidget() {
        return idWidget;
    }

    public void setIdWidget(int idWidget) {
        this.idWidget = idWidget;
    }

    public int getSize() {
        return size;
    }
}
