/*
 * Holds one entry of the app library: either a named category of apps or an entry that carries
 * only a type and a hint type.
 */
package com.alretra.launcher3.applib;

import com.alretra.launcher3.AppInfo;

import java.util.ArrayList;

public class AppLibItemModel {
    final public int type;
    public String name;
    final public int hintType;
    public ArrayList<AppInfo> listApp = new ArrayList<>();


    /**
     * A category entry with type 1 and hint type 0. It copies the given apps into its own list, so
     * later changes to the argument list do not show here.
     */
    public AppLibItemModel(String name, ArrayList<AppInfo> listApp) {
        this.name = "";
        this.type = 1;
        this.hintType = 0;
        this.name = name;
        this.listApp.addAll(listApp);
    }

    public AppLibItemModel(int type, int hintType) {
        name = "";
        this.type = type;
        this.hintType = hintType;
    }
}
