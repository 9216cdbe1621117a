/*
 * Wraps the editor layout in one object that holds a typed, non-null reference to each of its
 * nineteen required child views, plus the root. `inflate` builds the layout from
 * `LayoutIds.editor`, optionally adds it to a parent, and hands it to `bind`. `bind` looks the
 * children up one at a time in a fixed order and returns a binding only when every lookup
 * succeeds. Otherwise it throws with the resource name of the first child it could not find.
 * Callers then reach views through the public fields instead of repeated id searches, and reach
 * the top-level view through `getRoot`.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.norravo.common.viewlib.view.FocalSeekbarView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable, and `bind` is the only way to create one, so holding a binding means
 * every required view was present when it was built.
 */
public final class EditorBinding {
    /**
     * The inflated top-level view itself, cast to `ConstraintLayout`. It is private and exposed
     * only through `getRoot`, while the children are public fields.
     */
    private final ConstraintLayout root;
    public final TextView title;
    public final ImageView backImage;
    public final ImageView nextImage;
    /**
     * A child `ConstraintLayout` found by `ViewIds.container`, so it is a different object from
     * `root`.
     */
    public final ConstraintLayout container;
    public final ImageView actionImage;
    public final BottomNavView bottomNav;
    public final TextViewCustomFont primaryLabel;
    public final TextViewCustomFont secondaryLabel;
    public final View divider;
    /**
     * A second bottom navigation view with its own id, kept apart from `bottomNav`. Swapping the
     * two ids would silently swap which view each field points to.
     */
    public final BottomNavView secondBottomNav;
    public final FrameLayout firstFrame;
    public final LinearLayout firstLinear;
    public final FocalSeekbarView focalSeekBar;
    public final LinearLayout secondLinear;
    public final HorizontalScrollView scrollView;
    public final PhotoEditorView photoEditor;
    public final TextViewCustomFont tertiaryLabel;
    public final TextView subtitle;
    public final FrameLayout lastFrame;

    /**
     * Private, so the only caller is `bind`, which passes each argument only after a null check.
     * Every public field is therefore non-null for the life of the binding.
     */
    private EditorBinding(ConstraintLayout root,
                          TextView title,
                          ImageView backImage,
                          ImageView nextImage,
                          ConstraintLayout container,
                          ImageView actionImage,
                          BottomNavView bottomNav,
                          TextViewCustomFont primaryLabel,
                          TextViewCustomFont secondaryLabel,
                          View divider,
                          BottomNavView secondBottomNav,
                          FrameLayout firstFrame,
                          LinearLayout firstLinear,
                          FocalSeekbarView focalSeekBar,
                          LinearLayout secondLinear,
                          HorizontalScrollView scrollView,
                          PhotoEditorView photoEditor,
                          TextViewCustomFont tertiaryLabel,
                          TextView subtitle,
                          FrameLayout lastFrame) {
        this.root = root;
        this.title = title;
        this.backImage = backImage;
        this.nextImage = nextImage;
        this.container = container;
        this.actionImage = actionImage;
        this.bottomNav = bottomNav;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.divider = divider;
        this.secondBottomNav = secondBottomNav;
        this.firstFrame = firstFrame;
        this.firstLinear = firstLinear;
        this.focalSeekBar = focalSeekBar;
        this.secondLinear = secondLinear;
        this.scrollView = scrollView;
        this.photoEditor = photoEditor;
        this.tertiaryLabel = tertiaryLabel;
        this.subtitle = subtitle;
        this.lastFrame = lastFrame;
    }

    /**
     * Each lookup sits inside the previous one's null check, so the first missing child stops the
     * search and later ids are never looked up. The view must be a `ConstraintLayout` whose
     * children carry all nineteen ids.
     */
    public static EditorBinding bind(View view) {
        // `id` always holds the id of the lookup in progress, so when one fails it still names
        // that view for the error below. For example, if title through bottomNav are found but
        // primaryLabel is missing, `id` ends as `ViewIds.primaryLabel` and the message names that
        // entry.
        int id = ViewIds.editorTitle;
        // `ViewBindings.findChildViewById` returns null when no child carries the id. The result
        // is cast to the declared type by generic inference, so a child of another type fails with
        // `ClassCastException` rather than the missing-view error.
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ViewIds.backImage;
            ImageView backImage = ViewBindings.findChildViewById(view, id);
            if (backImage != null) {
                id = ViewIds.nextImage;
                ImageView nextImage = ViewBindings.findChildViewById(view, id);
                if (nextImage != null) {
                    id = ViewIds.container;
                    ConstraintLayout container = ViewBindings.findChildViewById(view, id);
                    if (container != null) {
                        id = ViewIds.actionImage;
                        ImageView actionImage = ViewBindings.findChildViewById(view, id);
                        if (actionImage != null) {
                            id = ViewIds.bottomNav;
                            BottomNavView bottomNav = ViewBindings.findChildViewById(view, id);
                            if (bottomNav != null) {
                                id = ViewIds.primaryLabel;
                                TextViewCustomFont primaryLabel = ViewBindings.findChildViewById(view, id);
                                if (primaryLabel != null) {
                                    id = ViewIds.secondaryLabel;
                                    TextViewCustomFont secondaryLabel = ViewBindings.findChildViewById(view, id);
                                    if (secondaryLabel != null) {
                                        id = ViewIds.divider;
                                        View divider = ViewBindings.findChildViewById(view, id);
                                        if (divider != null) {
                                            id = ViewIds.secondBottomNav;
                                            BottomNavView secondBottomNav = ViewBindings.findChildViewById(view, id);
                                            if (secondBottomNav != null) {
                                                id = ViewIds.firstFrame;
                                                FrameLayout firstFrame = ViewBindings.findChildViewById(view, id);
                                                if (firstFrame != null) {
                                                    id = ViewIds.firstLinear;
                                                    LinearLayout firstLinear = ViewBindings.findChildViewById(view, id);
                                                    if (firstLinear != null) {
                                                        id = ViewIds.focalSeekBar;
                                                        FocalSeekbarView focalSeekBar = ViewBindings.findChildViewById(view, id);
                                                        if (focalSeekBar != null) {
                                                            id = ViewIds.secondLinear;
                                                            LinearLayout secondLinear = ViewBindings.findChildViewById(view, id);
                                                            if (secondLinear != null) {
                                                                id = ViewIds.scrollView;
                                                                HorizontalScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                                                if (scrollView != null) {
                                                                    id = ViewIds.photoEditor;
                                                                    PhotoEditorView photoEditor = ViewBindings.findChildViewById(view, id);
                                                                    if (photoEditor != null) {
                                                                        id = ViewIds.tertiaryLabel;
                                                                        TextViewCustomFont tertiaryLabel = ViewBindings.findChildViewById(view, id);
                                                                        if (tertiaryLabel != null) {
                                                                            id = ViewIds.subtitle;
                                                                            TextView subtitle = ViewBindings.findChildViewById(view, id);
                                                                            if (subtitle != null) {
                                                                                id = ViewIds.lastFrame;
                                                                                FrameLayout lastFrame = ViewBindings.findChildViewById(view, id);
                                                                                if (lastFrame != null) {
                                                                                    // Reached only after all nineteen lookups returned
                                                                                    // non-null. The root cast runs last, so a view that
                                                                                    // is not a `ConstraintLayout` fails with
                                                                                    // `ClassCastException` only once every child was
                                                                                    // found.
                                                                                    return new EditorBinding((ConstraintLayout) view, title, backImage, nextImage, container, actionImage, bottomNav, primaryLabel, secondaryLabel, divider, secondBottomNav, firstFrame, firstLinear, focalSeekBar, secondLinear, scrollView, photoEditor, tertiaryLabel, subtitle, lastFrame);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. `getResourceName` turns the numeric id into
        // its full `package:type/entry` name so the message is readable.
        String missingId = view.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block. The message is the fixed prefix
        // followed by the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing `false` for attachToRoot makes the inflater return the inflated layout rather than
     * `parent`, while a non-null `parent` still supplies its layout params. `parent` must be
     * non-null when `attach` is true. Because the view is added before `bind` runs, a `bind`
     * failure leaves it already inside `parent`.
     */
    public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.editor, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the same object that was passed to `bind`, typed as `ConstraintLayout`.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
