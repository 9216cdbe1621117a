/*
 * Lets the user pick one of five workspace scroll transitions and previews the choice on a sample
 * list. Each of the five rows is a click target: onClick maps the row to a mode from 1 to 5, saves
 * it through LauncherPrefs, plays a two-second preview on listContainer and moves the check icon
 * to that row. Every preview slides the list left by half its width and, for modes 2 to 5, runs a
 * per-child effect at the same time, driven by a progress value animated from 0 to 1. A native ad
 * is rendered into the top container, and the chosen mode label is logged when the screen pauses.
 */
package com.android.launcher3.settings.worksapcetransition;

import ads.AppConfig;
import ads.AdManagerProvider;
import ads.banner.BannerConfig;
import ads.banner.BannerSize;

import screen.ScreenAware;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.FloatProperty;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.content.res.AppCompatResources;

import app.ads.NativeSettingsIds;
import app.animation2.Interpolators;
import app.color.BaseActivity;
import app.binding2.ScrollSettingsBinding;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;

public final class WorkspaceTransitionActivity extends BaseActivity implements ScreenAware,
        View.OnClickListener {

    /**
     * Event label of the last row tapped; stays null until a click, so onPause logs nothing when
     * the user only looked.
     */
    private String scrollMode;

    /**
     * Preview started by the last click, kept so a newer click or onDestroy can cancel it.
     */
    private AnimatorSet currentAnimator;

    public ScrollSettingsBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ScrollSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        initWindow();
        setupViews();

        setClickListeners();
        bindAds();
        // Marks the row of the stored mode on entry; a stored value outside 1 to 5 leaves every
        // row unmarked.
        updateTabIcons(LauncherPrefs.getWorkspaceTransition(this));
    }

    private void setupViews() {
        binding.headerItem.titleView.setText(getString(2131952993));
        // Tapping the header subtitle finishes the activity through onBackClicked.
        binding.headerItem.subtitleView.setOnClickListener(v -> this.onBackClicked(this, v));
    }

    private void setClickListeners() {
        binding.primaryText.setOnClickListener(this);
        binding.secondaryText.setOnClickListener(this);
        binding.tertiaryText.setOnClickListener(this);
        binding.quaternaryText.setOnClickListener(this);
        binding.quinaryText.setOnClickListener(this);
    }


    /**
     * Puts the one shared check drawable at the end side of the row whose position, 1 to 5, equals
     * mode and clears it from the other four. Bounds are set here because
     * setCompoundDrawablesRelative does not size drawables itself; if the drawable cannot be
     * loaded, all five rows end up with no icon.
     */
    private void updateTabIcons(int mode) {
        Drawable drawable = AppCompatResources.getDrawable(this, 2131231981);
        int iconSize = getResources().getDimensionPixelSize(2131165451);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
        }
        binding.primaryText.setCompoundDrawablesRelative(null, null,
                mode == 1 ? drawable : null, null);
        binding.secondaryText.setCompoundDrawablesRelative(null, null,
                mode == 2 ? drawable : null, null);
        binding.tertiaryText.setCompoundDrawablesRelative(null, null,
                mode == 3 ? drawable : null, null);
        binding.quaternaryText.setCompoundDrawablesRelative(null, null,
                mode == 4 ? drawable : null, null);
        binding.quinaryText.setCompoundDrawablesRelative(null, null,
                mode == 5 ? drawable : null, null);
    }


    @Override
    public void onClick(View v) {
        // Stays -1 when the view is null or its id matches none of the five rows; the guard below
        // then skips saving and animating.
        int mode = -1;
        // Boxing into Integer lets a null view fall through every branch instead of throwing on
        // getId.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.primaryText) {
            scrollMode = "scroll_default";
            mode = 1;
        } else if (id != null && id == R.id.secondaryText) {
            scrollMode = "scroll_rotate";
            mode = 2;
        } else if (id != null && id == R.id.tertiaryText) {
            scrollMode = "scroll_flip";
            mode = 3;
        } else if (id != null && id == R.id.quaternaryText) {
            scrollMode = "scroll_zoom_in";
            mode = 4;
        } else if (id != null && id == R.id.quinaryText) {
            scrollMode = "scroll_alpha";
            mode = 5;
        }
        if (mode > 0) {
            // The mode is persisted at click time; onPause only logs the label.
            LauncherPrefs.setWorkspaceTransition(this, mode);
            playTransition(mode);
            updateTabIcons(mode);
        }
    }

    /**
     * Returns every child of listContainer to zero rotation, scale 1, alpha 1 and a top-left
     * pivot, undoing whatever the previous mode's per-child effect left behind. The container's
     * own translation is not touched here, since the translation animator starts explicitly from
     * 0.
     */
    private void resetChildTransforms() {
        int childcount = binding.listContainer.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View child = binding.listContainer.getChildAt(i);
            if (child != null) {
                child.setPivotX(0f);
                child.setPivotY(0f);
                child.setRotationY(0f);
                child.setRotation(0f);
                child.setScaleX(1f);
                child.setScaleY(1f);
                child.setAlpha(1f);
            }
        }
    }

    private void playTransition(int mode) {
        // Resetting before building the new set means switching from, say, zoom to rotate does not
        // keep shrunken or faded children.
        resetChildTransforms();
        // Cancel any animation that is still running
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }

        currentAnimator = new AnimatorSet();
        // Duration and interpolator set on the AnimatorSet apply to every animator it plays, so
        // the slide and the per-child effect stay in step.
        currentAnimator.setDuration(2000);
        currentAnimator.setInterpolator(Interpolators.SCROLL);
        // Each play call adds a node with no ordering, so both animators start together when the
        // set starts.
        currentAnimator.play(createTranslationAnimator());
        // Mode 1 and any other value outside 2 to 5 play only the slide.
        switch (mode) {
            case 2:
                currentAnimator.play(createRotationAnimator());
                break;
            case 3:
                currentAnimator.play(createFlipAnimator());
                break;
            case 4:
                currentAnimator.play(createZoomInAnimator());
                break;
            case 5:
                currentAnimator.play(createAlphaAnimator());
                break;
            case 1:
                // no extra animation
                break;
        }
        currentAnimator.start();
    }


    // --- Animation Creators ---

    private Animator createTranslationAnimator() {
        // Slides the whole list from 0 to minus half its current width; a 1080 px wide container
        // ends at -540 px, and a width of 0 before layout gives no movement.
        return ObjectAnimator.ofFloat(binding.listContainer, View.TRANSLATION_X, 0,
                -binding.listContainer.getWidth() / 2f);
    }


    /**
     * Animates a custom property from 0 to 1; for each child i, setValue rotates it in-plane about
     * its top-left corner by (v - i) * 20 degrees. At v = 1 child 0 sits at 20, child 1 at 0 and
     * child 2 at -20. The loop reads children from the binding rather than from the view passed
     * in.
     */
    private Animator createRotationAnimator() {
        return ObjectAnimator.ofFloat(binding.listContainer, new FloatProperty<View>("rotation_scroll") {
            @Override
            public void setValue(View view, float value) {
                applyValue(view, value);
            }

            @Override
            public Float get(View view) {
                return readValue(view);
            }

            public void applyValue(View view, float v) {
                int childcount = binding.listContainer.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    View child = binding.listContainer.getChildAt(i);
                    if (child == null) {
                        continue;
                    }
                    child.setPivotX(0f);
                    child.setPivotY(0f);
                    child.setRotationY(0f);
                    // 40f * 1 / 2 evaluates in float, giving 20 degrees per unit of (v - i).
                    child.setRotation((v - i) * 40f * 1 / 2);
                }
            }

            public Float readValue(View view) {
                return view != null ? view.getRotation() : 0f;
            }
        }, 0, 1);
    }


    /**
     * Turns each child about its vertical axis by (v - i) * 40 degrees with in-plane rotation
     * cleared; at v = 0.5 child 0 is at 20 and child 1 at -20. The pivot stays at the top-left
     * corner set by resetChildTransforms.
     */
    private Animator createFlipAnimator() {
        return ObjectAnimator.ofFloat(binding.listContainer, new FloatProperty<View>("flip_scroll") {
            @Override
            public void setValue(View view, float value) {
                applyValue(view, value);
            }

            @Override
            public Float get(View view) {
                return readValue(view);
            }

            public void applyValue(View view, float v) {
                int childcount = binding.listContainer.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    View child = binding.listContainer.getChildAt(i);
                    if (child == null) {
                        continue;
                    }
                    child.setRotation(0f);
                    child.setRotationY((v - i) * 40f);
                }
            }

            public Float readValue(View view) {
                return view != null ? view.getRotationY() : 0f;
            }
        }, 0, 1);
    }


    /**
     * Shrinks each child about its centre by 1 - 0.5 * |v - i| and uses the same number as alpha;
     * at v = 0.5 children 0 and 1 are both at 0.75.
     */
    private Animator createZoomInAnimator() {
        return ObjectAnimator.ofFloat(binding.listContainer, new FloatProperty<View>("flip_scroll") {
            @Override
            public void setValue(View view, float value) {
                applyValue(view, value);
            }

            @Override
            public Float get(View view) {
                return readValue(view);
            }

            public void applyValue(View view, float v) {
                final float minScale = 0.5f;
                int childcount = binding.listContainer.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    View child = binding.listContainer.getChildAt(i);
                    if (child == null) {
                        continue;
                    }
                    // A result of exactly 1 restores full size with a top-left pivot, and exactly
                    // 0.5, as for child 0 at v = 1, restores full size and full opacity too.
                    float scale = (float) (1 - minScale * Math.abs(v - i));
                    if (scale == 1) {
                        child.setPivotX(0f);
                        child.setPivotY(0f);
                        child.setScaleX(1);
                        child.setScaleY(1);
                    } else if (scale == minScale) {
                        child.setPivotX(0f);
                        child.setPivotY(0f);
                        child.setScaleX(1f);
                        child.setScaleY(1f);
                        child.setAlpha(1 - 0f);
                    } else {
                        // Centre pivot from the measured size, so the shrink happens around the
                        // middle of each row rather than its corner.
                        child.setPivotX(child.getMeasuredWidth() / 2f);
                        child.setPivotY(child.getMeasuredHeight() / 2f);
                        child.setScaleX(scale);
                        child.setScaleY(scale);
                        child.setAlpha(scale);
                    }

                }
            }

            public Float readValue(View view) {
                return view != null ? view.getRotationY() : 0f;
            }
        }, 0, 1);
    }


    /**
     * Sets each child's alpha to 1 - |v - i|: over the run child 0 fades from 1 to 0 while child 1
     * rises from 0 to 1, and at v = 0.5 both are half visible.
     */
    private Animator createAlphaAnimator() {
        return ObjectAnimator.ofFloat(binding.listContainer, new FloatProperty<View>("flip_scroll") {
            @Override
            public void setValue(View view, float value) {
                applyValue(view, value);
            }

            @Override
            public Float get(View view) {
                return readValue(view);
            }

            public void applyValue(View view, float v) {
                int childcount = binding.listContainer.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    View child = binding.listContainer.getChildAt(i);
                    if (child == null) {
                        continue;
                    }
                    float alpha = (float) (1 - Math.abs(v - i));
                    child.setAlpha(alpha);
                }

            }

            public Float readValue(View view) {
                return view != null ? view.getRotationY() : 0f;
            }
        }, 0, 1);
    }


    /**
     * Tags the ad container with this screen's label and asks the shared native ad manager to
     * render a medium layout there. The title is the home-settings native id unless the config
     * boolean disable_native_workspace_transition is true, in which case an empty string is
     * passed.
     */
    private void bindAds() {
        FrameLayout adContainer = binding.topContainer;
        adContainer.setTag(getScreen());
        AdManagerProvider.getInstance().getActivityNativeManager().renderLayoutMinimal(this, this,
                adContainer,
                new BannerConfig.BannerConfigBuilder()
                        .setTitle(AppConfig.getInstance().getBoolean("disable_native_workspace_transition") ? "" : NativeSettingsIds.getHomeSettingsId())
                        .setSize(BannerSize.MEDIUM)
                        .build());
    }

    private void onBackClicked(WorkspaceTransitionActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a preview still running when the activity goes away, so its update callbacks stop
        // touching the destroyed views.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs on every pause after a click, not only the first, with the label of the latest row
        // tapped.
        if (scrollMode != null) {
            logEvent("select", scrollMode);
        }

    }


    /**
     * Every listener and animator reads this field, so a binding set through setBinding is what
     * later calls act on.
     */
    public ScrollSettingsBinding getBinding() {
        return binding;
    }

    public void setBinding(ScrollSettingsBinding binding) {
        this.binding = binding;
    }

    /**
     * Screen label for ScreenAware, also used as the ad container's tag in bindAds.
     */
    @Override
    public String getScreen() {
        return "workspace_transition_setting";
    }

    @Override
    public Context getContext() {
        return this;
    }
}
