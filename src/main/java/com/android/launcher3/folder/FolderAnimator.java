/*
 * Builds one AnimatorSet that grows a folder panel out of its folder icon when opening, or shrinks
 * it back when closing. The constructor captures the folder's views and loads durations and
 * interpolators. createFolderAnimation measures the icon's rectangle against the panel, adds
 * translation, scale, alpha, scrim and corner-radius animators, and finally adds per-icon
 * animators that move each page icon between its preview spot and its cell. createAnimator
 * reverses every from/to pair when closing, so one set of values describes both directions. The
 * returned set is not started here.
 */
package com.android.launcher3.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Property;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.ShortcutsAndWidgetsContainer;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.views.ScrimView;

import java.util.List;

public class FolderAnimator {
    /**
     * Fixed for the instance; the other direction needs a new FolderAnimator.
     */
    private final boolean opening;

    /**
     * Scratch position reused for every icon in addPreviewAnimations; FolderGrid.getPosition
     * overwrites it each time.
     */
    private final IconPosition tempPosition = new IconPosition(0, 0, 0, 0);
    private Folder folder;

    private final TimeInterpolator interpolator;
    private final TimeInterpolator openInterpolator;
    private final TimeInterpolator closeInterpolator;

    private final int openDuration;
    private final int closeDuration;

    private Context context;
    private FolderPagedView folderPagedView;
    private FolderIcon folderIcon;
    private GradientDrawable background;
    private Launcher launcher;

    /**
     * Property over scaleX so ObjectAnimator can drive it; get and set go through readScale and
     * writeScale.
     */
    private static final Property SCALE_X_PROPERTY = new Property<View, Float>(Float.class, "scaleX") {
        public Float readScale (View view) {
            return view.getScaleX();
        }

        public void writeScale (View view, Float aFloat) {
            view.setScaleX(aFloat);
        }

        @Override
        public Float get(View view) {
            return readScale(view);
        }

        @Override
        public void set(View view, Float aFloat) {
            writeScale(view, aFloat);
        }
    };

    /**
     * Same as SCALE_X_PROPERTY, but for scaleY.
     */
    private static final Property SCALE_Y_PROPERTY = new Property<View, Float>(Float.class, "scaleY") {
        public Float readScale (View view) {
            return view.getScaleY();
        }

        public void writeScale (View view, Float aFloat) {
            view.setScaleY(aFloat);
        }

        @Override
        public Float get(View view) {
            return readScale(view);
        }

        @Override
        public void set(View view, Float aFloat) {
            writeScale(view, aFloat);
        }
    };

    /**
     * Requires the folder's pagedView, panel, folderIcon and launcher to be set already; the panel
     * background must be a GradientDrawable, or the cast fails.
     */
    public FolderAnimator (Folder f , boolean isOpening) {
        folder = f;
        folderPagedView = f.pagedView;
        background = (GradientDrawable) f.panel.getBackground();
        folderIcon = f.folderIcon;
        context = f.getContext();
        launcher = f.launcher;

        opening = isOpening;

        Resources res = folderPagedView.getResources();

        openDuration = res.getInteger(R.integer.config_folderOpenAnimMs);;
        closeDuration = res.getInteger(R.integer.config_folderCloseAnimMs);;
        interpolator = AnimationUtils.loadInterpolator(
                context, R.interpolator.launcher3_otherLinear);
        openInterpolator = AnimationUtils.loadInterpolator(
                context, R.interpolator.launcher3_otherLinear2in);
        closeInterpolator = AnimationUtils.loadInterpolator(
                context, R.interpolator.launcher3_otherLinear2out);
    }

    // Moves the page's icons between their preview spots in the folder icon and their cells
    private void addPreviewAnimations (AnimatorSet animators, float folderScaleX, float folderScaleY) {
        FolderGrid folderGrid = folderIcon.getLayoutRule();
        // Page 0 uses the folder icon's main preview items; any other page asks for that page's
        // preview items.
        List<BubbleTextView> items = folder.pagedView.getCurrentPage() ==
                0 ? folderIcon.getPreviewItems() :
                folderIcon.getPreviewItemsOnPage(folder.pagedView.getCurrentPage());

        int padding = items.size();

        TimeInterpolator interpolator = getInterpolator();
        ShortcutsAndWidgetsContainer container = folderPagedView
                .getPageAt(0).getShortcutsAndWidgets();

        for (int i = 0; i < padding; i++) {
            BubbleTextView icon = items.get(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
            lp.fixedToGrid = true;

            // Runs before lp.x, lp.y, lp.width and lp.height are read below.
            container.setupLp(icon);

            float layoutScale = folderGrid.getScale();
            // Ratio of the preview icon's drawn size to the real icon; for example, cell 48,
            // layout scale 0.5 and icon 96 give 0.25.
            float posScaleFactor = folderGrid.getCellSize() * layoutScale / items.get(i).getIconSize();;
            // The icon sits inside the panel, which is itself scaled by folderScaleX, so dividing
            // makes the combined scale equal posScaleFactor; 0.25 / 0.5 gives 0.5.
            float scaleX = posScaleFactor / folderScaleX;
            float scaleY = posScaleFactor / folderScaleY;

            // Values that fail LauncherPrefs.isValidFloat become 0.
            scaleX = LauncherPrefs.isValidFloat(scaleX) ? scaleX : 0;
            scaleY = LauncherPrefs.isValidFloat(scaleY) ? scaleY : 0;

            icon.setScaleX(opening ? scaleX : 1f);
            icon.setScaleY(opening ? scaleY : 1f);

            folderGrid.getPosition(i, tempPosition);

            // Half the empty space around the icon inside its cell, shrunk to preview size;
            // subtracting it lines up the icon image, not the cell box, with the preview spot.
            float deltaPadding = (lp.width - icon.getIconSize()) * posScaleFactor / 2;
            float deltaXPadding = ((lp.height - icon.getIconSize()) * posScaleFactor) / 2;

            // Preview coordinates are divided by the panel scale to convert them into the panel's
            // unscaled space, then the cell offset is removed.
            float deltaX = ((tempPosition.posX - deltaPadding) / folderScaleX) - lp.x;
            float deltaY = ((tempPosition.posY - deltaXPadding) / folderScaleY) - lp.y;

            Animator translationX = createAnimator(icon,
                    View.TRANSLATION_X, deltaX, 0f);
            translationX.setInterpolator(interpolator);
            playAnimator(animators, translationX);

            Animator translationY = createAnimator(icon, View.TRANSLATION_Y, deltaY, 0f);
            translationY.setInterpolator(interpolator);
            playAnimator(animators, translationY);

            Animator scaleXAnimator = createAnimator(icon, SCALE_X_PROPERTY, scaleX, 1f);
            scaleXAnimator.setInterpolator(interpolator);
            playAnimator(animators, scaleXAnimator);

            Animator scaleYAnimator = createAnimator(icon, SCALE_Y_PROPERTY, scaleY, 1f);
            scaleYAnimator.setInterpolator(interpolator);
            playAnimator(animators, scaleYAnimator);

            // Copies, because the anonymous listener can capture only effectively final locals.
            float finalScaleX = scaleX;
            float finalScaleY = scaleY;
           // Each icon adds its own listener to the whole set, so these fire when the set as a
           // whole starts and ends.
           animators.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Returns the icon to rest in its cell, in both directions.
                    icon.setTranslationX(0);
                    icon.setTranslationY(0);

                    icon.setScaleX(1f);
                    icon.setScaleY(1f);
                    icon.iconView.setAlpha(1f);
                }

               @Override
               public void onAnimationStart(Animator animation) {
                   super.onAnimationStart(animation);

                   // When opening, the icon jumps to its preview-sized spot as soon as the set
                   // starts.
                   if (opening) {
                       icon.setTranslationX(deltaX);
                       icon.setTranslationY(deltaY);

                       icon.setScaleX(finalScaleX);
                       icon.setScaleY(finalScaleY);
                   }
               }
           });
        }
    }

    /**
     * Opening animates from to to; closing plays to to from. For example, panel translationX runs
     * deltaX→0 on open and 0→deltaX on close.
     */
    private Animator createAnimator (View view, Property property, float from, float to) {
        return opening ? ObjectAnimator.ofFloat(view, property, from, to)
                : ObjectAnimator.ofFloat(view, property, to, from);
    }

    /**
     * More than 999 items picks the open or close curve; any smaller count uses the shared linear
     * interpolator.
     */
    private TimeInterpolator getInterpolator () {
        return folder.getItemCount() > 999 ? (opening ? openInterpolator : closeInterpolator) : interpolator;
    }

    // Divides by the current scale so the corner radius looks unscaled during the animation
    private void updateCornerRadius (ObjectAnimator animator, float deltaCornerRadius, float finalCornerRadius ,
                                     ValueAnimator valueAnimator) {
        // progress is the current scaleY value, not a 0..1 fraction.
        float progress = (float) animator.getAnimatedValue();
        float cornerRadius = progress * deltaCornerRadius;

        // Example: initial 20 px, change 10 px and scale 0.5 give (20 + 5) / 0.5 = 50 px, drawn at
        // half height as 25 px; at scale 1 the radius is 30 px.
        background.setCornerRadius((finalCornerRadius + cornerRadius) / progress);
    }

    /**
     * Every child gets openDuration and keeps the start delay it already had.
     */
    private void playAnimator (AnimatorSet set, Animator animator) {
        configureAndPlay(set,
                animator, animator.getStartDelay(), openDuration);
    }

    private void configureAndPlay (AnimatorSet set, Animator animator, long startDelay, int duration) {
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        set.play(animator);
    }

    /**
     * Unlike createAnimator, this follows its own opening argument and never swaps, so callers
     * pass the direction they want.
     */
    public ObjectAnimator createAlphaAnimator (View view, boolean opening) {
        float fromAlpha = opening ? 0f : 1f;
        float toAlpha = opening ? 1f : 0f;

        return ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha);
    }

    public AnimatorSet createFolderAnimation () {
        // A top-left pivot keeps the panel's top-left corner fixed while scaling, matching
        // translations measured from the icon's top-left.
        folder.panel.setPivotX(0);
        folder.panel.setPivotY(0);

        Rect folderStart = new Rect();
        launcher.getDragLayer().getViewRect(folderIcon, folderStart);

        // Offset from the panel's real position to the icon's spot, in drag-layer coordinates.
        float deltaX =
                folderStart.left
                        + launcher.getDeviceProfile().getIconOffsetX()
                        - folder.getRealFolderX();

        float deltaY =
                folderStart.top
                        + launcher.getDeviceProfile().getIconOffsetY()
                        - folder.getRealFolderY();

        // Example: a 150 px icon and a 600 px wide panel give 0.25, the panel's starting width
        // scale.
        float scaleX = (float) launcher.getDeviceProfile().folderIconSizePx / folder.getRealFolderWidth();
        float scaleY = (float) launcher.getDeviceProfile().folderIconSizePx / folder.getRealFolderHeight();

        AnimatorSet animators = LauncherAnimUtils.createAnimatorSet();
        for (BubbleTextView view : folder.getItemsOnPage(folder.pagedView.getCurrentPage())) {
            if (opening) {
                // Labels are hidden before the set starts; the text alpha animator then brings
                // them in.
                view.setTextVisibility(false);
            }
            playAnimator(animators, view.createTextAlphaAnimator(opening));
            playAnimator(animators, createAnimator(view.badgeView, View.ALPHA,
                    0f, 1f));
        }

        playAnimator(animators, createAnimator(folder.panel, View.TRANSLATION_X, deltaX, 0f));
        playAnimator(animators, createAnimator(folder.panel, View.TRANSLATION_Y, deltaY, 0f));

        playAnimator(animators, createAlphaAnimator(folder.headerView, opening));
        // The icon background fades opposite to the header and footer: out when opening, in when
        // closing.
        playAnimator(animators, createAlphaAnimator(folderIcon.backgroundView, !opening));
        playAnimator(animators, createAlphaAnimator(folder.footerView, opening));
        if (opening) {
            // The preview fades out only on opening; on closing, the separate animator in the end
            // listener restores it.
            playAnimator(animators, createAnimator(folderIcon.previewView, View.ALPHA, 1f, 0f));
        }

        // Built directly rather than through createAnimator: scrim progress goes 1 to 0 when
        // opening and 0 to 1 when closing.
        playAnimator(animators,
                ObjectAnimator.ofFloat(folder.scrimView, ScrimView.PROGRESS, opening ? 1f : 0f, !opening ? 1f : 0f));

        ObjectAnimator scaleXAnimator = (ObjectAnimator) createAnimator(folder.panel,
                SCALE_X_PROPERTY, scaleX, 1f);
        ObjectAnimator scaleYAnimator = (ObjectAnimator) createAnimator(folder.panel,
                SCALE_Y_PROPERTY, scaleY, 1f);

        float initialCornerRadius = launcher.getResources().getDimensionPixelSize(R.dimen.folder_sheet_top_sheet_radius);
        float cornerRadiusChange = launcher.getResources().getDimensionPixelSize(R.dimen.bg_round_rectangle_radius) - initialCornerRadius;

        // mutate keeps corner-radius changes from reaching other drawables that share this
        // background's state.
        background.mutate();
        // Tied to scaleY, so the radius is recomputed on every vertical scale frame.
        scaleYAnimator.addUpdateListener(animatorUpdate ->
                updateCornerRadius(scaleYAnimator, cornerRadiusChange, initialCornerRadius, animatorUpdate));

        playAnimator(animators, scaleXAnimator);
        playAnimator(animators, scaleYAnimator);

        animators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                folder.setTranslationX(0f);
                folder.setTranslationY(0f);
                folder.setTranslationZ(0f);

                folder.setScaleX(1f);
                folder.setScaleY(1f);

                // createAnimator reverses when closing, so this fades the preview from 0 back to
                // 1. It is started on its own, outside the set, 50 ms late and over 200 ms.
                if (!opening) {
                    Animator reappearAnimator = animateProperty(FolderAnimator.this, folderIcon.previewView, View.ALPHA, 1f, 0f);
                    reappearAnimator.setStartDelay(50);
                    reappearAnimator.setDuration(200);
                    reappearAnimator.start();
                }

            }
        });

        // Runs before addPreviewAnimations, so the icon animators added next keep the curve from
        // getInterpolator instead of having it overwritten.
        for (Animator animator : animators.getChildAnimations()) {
            animator.setInterpolator(interpolator);
        }

        addPreviewAnimations(animators, scaleX, scaleY);
        return animators;
    }

    /**
     * Static route to createAnimator, so callers such as the end listener get the same
     * direction-aware reversal.
     */
    static Animator animateProperty(FolderAnimator animator, View view,
                                    Property property, float from, float to) {
        return animator.createAnimator(view, property, from, to);
    }
}
