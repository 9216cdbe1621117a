/*
 * Pairs a zero-page item type with a string id and persists an ordered list of items. saveData
 * keeps only each item's type, in list order, and passes that list to
 * ZeroPageItemType.saveDataList, so ids are not stored.
 */
package com.alretra.launcherios.zeropage.model;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ZeroPageItem {
    public final ZeroPageItemType type;
    public final String id;

    public ZeroPageItem(ZeroPageItemType type) {
        this.type = type;
        // A random UUID keeps two items of the same type distinct.
        this.id = UUID.randomUUID().toString();
    }

    public ZeroPageItem(ZeroPageItemType type, String id) {
        this.type = type;
        this.id = id;
    }


    public static Observable<Boolean> saveData(Context context, List<ZeroPageItem> dataList) {
        return Observable.fromCallable(() -> {
            List<ZeroPageItemType> tempList = new ArrayList<>();
            for (ZeroPageItem item : dataList) {
                tempList.add(item.type);
            }
            return tempList;
        }).flatMap(tList -> ZeroPageItemType.saveDataList(context, tList));
    }

}
