/*
 * Wraps an inflated tab layout whose root is a ConstraintLayout and which holds a FrameLayout
 * container and an IOSTabView. Callers either go through inflate, which ends by calling bind, or
 * hand an existing root straight to bind. bind finds both children by ID and stops on the first
 * one that is absent, so every field of an instance it builds is non-null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.view.IOSTabView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho layout tab kiểu iOS.
 */
public final class IOSTabBinding {
    public final FrameLayout tabContainer;
    public final IOSTabView tabView;
    private final ConstraintLayout rootView;

    private IOSTabBinding(ConstraintLayout rootView, FrameLayout tabContainer, IOSTabView tabView) {
        this.rootView = rootView;
        this.tabContainer = tabContainer;
        this.tabView = tabView;
    }

    public static IOSTabBinding bind(View view) {
        int resId;
        // resId is set again before each lookup, so the exception message names the ID that was
        // just searched.
        FrameLayout tabContainer = ViewBindings.findChildViewById(view, resId = ViewIds.tabContainer);
        if (tabContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        IOSTabView tabView = ViewBindings.findChildViewById(view, resId = ViewIds.tabView);
        if (tabView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
        return new IOSTabBinding((ConstraintLayout) view, tabContainer, tabView);
    }

    public static IOSTabBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(LayoutIds2.iosTab, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
