/*
 * Binds the tab-bar layout, whose root must be a ConstraintLayout. It holds a LinearLayout, a
 * content FrameLayout, a label text and an IOSTabView. Both inflate overloads create the layout
 * and pass its root to bind. bind finds the four views by id, throws through throwMissingId at the
 * first one missing, and wraps them.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.view.IOSTabView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TabBarBinding {
    private final ConstraintLayout rootView;
    /**
     * Found at ViewIds.toolbar.
     */
    public final LinearLayout tabsLayout;
    /**
     * Found at ViewIds.screenTitle.
     */
    public final TextViewCustomFont labelText;
    public final IOSTabView tabView;
    /**
     * Found at ViewIds.content.
     */
    public final FrameLayout contentFrame;

    private TabBarBinding(
            ConstraintLayout rootView,
            LinearLayout tabsLayout,
            FrameLayout contentFrame,
            TextViewCustomFont labelText,
            IOSTabView tabView) {
        this.rootView = rootView;
        this.tabsLayout = tabsLayout;
        this.contentFrame = contentFrame;
        this.labelText = labelText;
        this.tabView = tabView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run in the order toolbar, content, screenTitle, tabs, so the first absent one is
     * reported. The root is cast to ConstraintLayout last.
     */
    public static TabBarBinding bind(View rootView) {

        int tabsLayoutId = ViewIds.toolbar;
        LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, tabsLayoutId);
        if (tabsLayout == null) return throwMissingId(rootView, tabsLayoutId);

        int contentId = ViewIds.content;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, contentId);
        if (contentFrame == null) return throwMissingId(rootView, contentId);

        int labelId = ViewIds.screenTitle;
        TextViewCustomFont label = ViewBindings.findChildViewById(rootView, labelId);
        if (label == null) return throwMissingId(rootView, labelId);

        int tabViewId = ViewIds.tabs;
        IOSTabView tabView = ViewBindings.findChildViewById(rootView, tabViewId);
        if (tabView == null) return throwMissingId(rootView, tabViewId);

        return new TabBarBinding((ConstraintLayout) rootView, tabsLayout, contentFrame, label, tabView);
    }

    /**
     * Inflates with no parent and no attaching. The root then gets no parent-generated layout
     * params during inflation, and the caller must add getRoot() to a hierarchy itself.
     */
    public static TabBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater makes it return the layout root. A true attachToParent reaches
     * parent.addView, so attaching needs a real parent.
     */
    public static TabBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.tabBar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Always throws a NullPointerException naming the id as package:type/entry. It is typed to the
     * binding only for use in bind's return statements.
     */
    private static TabBarBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
