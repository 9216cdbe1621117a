/*
 * Walks settings flows end to end in Robolectric activities and checks their effect elsewhere. In
 * one, a workspace transition is chosen through the general settings and is then applied when the
 * home pages are swiped. In the other, a dark appearance is chosen in the appearance list and is
 * then applied when the AI page starts. Screens are laid out by hand before clicks that need real
 * sizes. The After hook resets the icon config, clears AppCompat's tracked activity delegates and
 * restores follow-system night mode, so a night-mode change in one test does not reach activities
 * left from another.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.prefs.AppearanceKt;

import com.android.launcher3.settings.general.GeneralActivity;
import com.android.launcher3.settings.worksapcetransition.WorkspaceTransitionActivity;
import com.elsanor.common.ai_lib.AIPageActivity;
import com.elsanor.common.ai_lib.data.local.HistoryDatabase;
import com.norravo.common.viewlib.activity.AppearanceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ChatServer;
import stubs.TrackingServer;

/** Settings jobs: a transition picked through the general settings is used by the home screen; a picked appearance by the AI page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void reset() throws Exception {
        new LauncherTest().resetIconConfig();
        dropActivityDelegates();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** AppCompat keeps the delegates of earlier tests' activities; a night-mode change would recreate those too. */
    private static void dropActivityDelegates() throws Exception {
        // Reads the private static sActivityDelegates collection by reflection; once it is
        // cleared, AppCompat tracks no earlier activity it could recreate.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    private static void layOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the decor view to 1080 by 2340, so its rows get a non-zero
        // size and can be clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
    }

    @Test
    public void transitionPickedThroughGeneralSettingsAppliesOnHome() {
        for (int i = 0; i < 30; i++) {
            LauncherTest.installApp("com.example.app" + i, "App " + i, null, null);
        }
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        View row = general.findViewById(R.id.card_container);
        layOut(general);
        // Confirms the manual layout gave the row a size before it is clicked.
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts the transition screen from general; the test reads it back as general's
        // next started intent.
        Intent next = shadowOf(general).getNextStartedActivity();
        assertEquals(WorkspaceTransitionActivity.class.getName(), next.getComponent().getClassName());

        WorkspaceTransitionActivity transitions =
                Robolectric.buildActivity(WorkspaceTransitionActivity.class, next).setup().get();
        // Each choice is named by the transition it stores; the fourth is zoom in.
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.primaryText, R.id.secondaryText, R.id.tertiaryText, R.id.quaternaryText, R.id.quinaryText}) {
            names.add(((TextView) transitions.findViewById(id)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("Default", "Rotate", "Flip", "Zoom in", "Alpha"), names);
        transitions.findViewById(R.id.quaternaryText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Zoom in, the fourth choice, is stored as 4.
        assertEquals(4, LauncherPrefs.getWorkspaceTransition(transitions));

        Launcher launcher = LauncherTest.startHome();
        ViewPager2 workspace = launcher.findViewById(R.id.launcher_workspace);
        // A fake drag by half the width leaves the pager midway between pages, where the chosen
        // transition acts.
        workspace.beginFakeDrag();
        workspace.fakeDragBy(-workspace.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        View first = ((RecyclerView) workspace.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        // At the halfway point the zoom transition has scaled the first page to 0.9, within 0.01.
        assertEquals(0.9f, first.getScaleX(), 0.01f);
    }

    @Test
    public void darkAppearancePickedIsStoredAndTheAiPageOpensInIt() throws Exception {
        ChatServer chat = ChatServer.start();
        TrackingServer tracking = TrackingServer.start();
        // The chat and tracking stubs are wired in through system properties, which the finally
        // block clears.
        System.setProperty("launcher.url.chat", chat.url());
        System.setProperty("launcher.url.tracking", tracking.url());
        // Cleared before the appearance activity starts, so its night-mode change recreates no
        // activity from earlier tests.
        dropActivityDelegates();
        try {
            // Opened from the AI page's settings; its rows are system, dark, light.
            AppearanceActivity appearance = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
            RecyclerView list = (RecyclerView) ((ViewGroup) appearance.findViewById(android.R.id.content)).getChildAt(0);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            // Adapter position 1 is the dark row; clicking it stores the dark mode.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppearanceKt.getThemeAppearance(appearance));

            // A later start of the process begins on the system's mode; the AI page applies the stored one.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            // The notnight qualifier makes the device configuration light, so night mode in the AI
            // page can come only from the stored appearance.
            RuntimeEnvironment.setQualifiers("notnight");
            AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
            assertEquals(Configuration.UI_MODE_NIGHT_YES,
                    page.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        } finally {
            System.clearProperty("launcher.url.chat");
            System.clearProperty("launcher.url.tracking");
            chat.stop();
            tracking.stop();
            // Clears the tracking API provider's static api by reflection, so no later test reuses
            // it after the stub servers stop.
            java.lang.reflect.Field api = app.tracking.api.TrackingApiProvider.class.getDeclaredField("api");
            api.setAccessible(true);
            api.set(null, null);
            // The history database singleton is closed and unset only if the AI page created one.
            if (HistoryDatabase.getInstance() != null) {
                HistoryDatabase.getInstance().close();
                HistoryDatabase.setInstance(null);
            }
        }
    }
}
