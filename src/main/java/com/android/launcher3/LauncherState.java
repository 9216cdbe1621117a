/*
 * Describes one home-screen state as fixed values (ordinal, container type, transition length,
 * flags) plus overridable queries that say how the workspace, hotseat and overview are scaled,
 * faded and shown while the state holds. The four shared instances are the states the launcher
 * moves between, and StateManager compares them by reference, not by ordinal. The base class gives
 * the plain workspace: no scrim, full size, every page opaque and both dock elements visible.
 */
package com.android.launcher3;

import android.view.accessibility.AccessibilityEvent;

import app.pagebar.BottomPageItem;
import app.zeropage.ZeroPageItem;

/**
 * A state of the launcher's home screen. Pages beside the workspace (zero page, bottom page)
 * add their own states, which say how the workspace looks while they show.
 */
public class LauncherState {
    /** Flags of {@link #getVisibleElements}: the dock icons and the dock's search box. */
    public static final int HOTSEAT_ICONS = 1;
    public static final int HOTSEAT_SEARCH_BOX = 2;

    /** How opaque each workspace page is in a state. */
    public interface PageAlphaProvider {
        float getPageAlpha(int pageIndex);
    }

    /**
     * Every page is fully opaque, whatever its index.
     */
    public static final PageAlphaProvider DEFAULT_ALPHA_PROVIDER = pageIndex -> 1f;

    /**
     * Ordinals 0 to 3 are given by hand here, and nothing checks that they are unique.
     */
    public static final LauncherState NORMAL = new LauncherState(0);
    public static final LauncherState ZERO_PAGE = new ZeroPageItem(1);
    public static final LauncherState BOTTOM_PAGE = new BottomPageItem(2);
    /** The search page over the home screen (AppSearchContainerView). */
    public static final LauncherState SEARCH = new LauncherState(3);

    public final int ordinal;
    public final int containerType;
    /**
     * StateManager uses this as the animation length when it goes to this state animated, so
     * NORMAL and SEARCH, built with the short constructor, get a duration of 0.
     */
    public final int transitionDuration;
    public final int flags;

    public LauncherState(int ordinal) {
        // Container type, transition duration and flags all default to 0.
        this(ordinal, 0, 0, 0);
    }

    public LauncherState(int ordinal, int containerType, int transitionDuration, int flags) {
        this.ordinal = ordinal;
        this.containerType = containerType;
        this.transitionDuration = transitionDuration;
        this.flags = flags;
    }

    /** What accessibility services announce for the state. */
    public String getDescription(Launcher launcher) {
        return launcher.getString(R.string.app_name);
    }

    public float getWorkspaceScrimAlpha(Launcher launcher) {
        return 0f;
    }

    /** Scale, x and y translation of the workspace. */
    public float[] getWorkspaceScaleAndTranslation(Launcher launcher) {
        // The array order is scale, then x, then y; these values leave the workspace unscaled and
        // in place.
        return new float[]{1f, 0f, 0f};
    }

    public float[] getHotseatScaleAndTranslation(Launcher launcher) {
        // The hotseat follows the workspace transform unless a subclass overrides this.
        return getWorkspaceScaleAndTranslation(launcher);
    }

    public float[] getOverviewScaleAndTranslation(Launcher launcher) {
        // Overview defaults to 10% larger than normal, with no translation.
        return new float[]{1.1f, 0f, 0f};
    }

    /** 1 with the page fully down, 0 fully up. */
    public float getVerticalProgress(Launcher launcher) {
        return 1f;
    }

    public int getVisibleElements(Launcher launcher) {
        // Both flags are set: 1 | 2 gives 3.
        return HOTSEAT_ICONS | HOTSEAT_SEARCH_BOX;
    }

    public PageAlphaProvider getWorkspacePageAlphaProvider(Launcher launcher) {
        return DEFAULT_ALPHA_PROVIDER;
    }

    /** Called when the launcher enters the state. */
    public void onStateEnabled(Launcher launcher) {
        // A subclass that overrides this sends no accessibility event unless it calls super.
        dispatchWindowStateChanged(launcher);
    }

    protected static void dispatchWindowStateChanged(Launcher launcher) {
        // TYPE_WINDOW_STATE_CHANGED on the decor view makes accessibility services treat the whole
        // window as changed.
        launcher.getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }
}
