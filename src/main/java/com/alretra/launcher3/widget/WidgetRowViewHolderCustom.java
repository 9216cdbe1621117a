/*
 * Holds one widget-list row whose item view is the passed parent itself, and looks up three cell
 * containers inside it. These containers come from the parent's own children, so the parent must
 * be a layout that contains those ids.
 */
package com.alretra.launcher3.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;

public class WidgetRowViewHolderCustom extends RecyclerView.ViewHolder {

    public final ViewGroup cellContainerOne;
    public final ViewGroup cellContainerTwo;
    public final ViewGroup cellContainerThree;

    public WidgetRowViewHolderCustom(ViewGroup parent) {
        super(parent);
        cellContainerOne = parent.findViewById(R.id.containerone);
        cellContainerTwo = parent.findViewById(R.id.containertwo);
        cellContainerThree = parent.findViewById(R.id.containerthree);
    }
}
