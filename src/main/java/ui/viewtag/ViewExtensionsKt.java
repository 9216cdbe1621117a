package ui.viewtag;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * View extension helper to run pending actions stored in a view's tag
 */
public abstract class ViewExtensionsKt {

    private static final int pendingStateTagKey = ViewTagIds.pendingTagId;
    private static final int flagTagKey = ViewTagIds.flagTagId;

    /** Runs the pending tag actions for the views of this view's tree. */
    public static final void runPendingForTree(View view) {
        // Fails fast with a NullPointerException naming the receiver if the view is null, as
        // Kotlin extension functions do.
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator iterator = ViewKt.getAllViews(view).iterator();
        while(iterator.hasNext()) {
            View descendant = (View) iterator.next();
            // Every visited view gets a state object attached if it had none, so this call leaves
            // a tag on each view it reaches.
            getOrCreateTagState(descendant).runPending();
        }
    }

    /** Runs the pending tag actions for the children of this group. */
    public static final void runPendingForChildren(ViewGroup view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator iterator = ViewGroupKt.getChildren(view).iterator();
        while(iterator.hasNext()) {
            View child = (View) iterator.next();
            getOrCreateTagState(child).runPending();
        }
    }

    /**
     * Creates and stores an empty state on first access, so later calls on the same view reuse one
     * instance.
     */
    private static final ViewTagState getOrCreateTagState(View view) {
        int key = pendingStateTagKey;
        ViewTagState state = (ViewTagState) view.getTag(key);
        if (state == null) {
            state = new ViewTagState();
            view.setTag(key, state);
        }

        return state;
    }

    /**
     * The flag is stored boxed under a key distinct from the pending-state key.
     */
    public static final void setTagFlag(View view, boolean flag) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(flagTagKey, flag);
    }
}
