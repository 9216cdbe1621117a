package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.settings.general.GeneralActivity;
import com.android.launcher3.settings.worksapcetransition.WorkspaceTransitionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings jobs that end on the launcher: a transition picked through the general settings is used by the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void reset() throws Exception {
        new LauncherTest().resetIconConfig();
    }

    @Test
    public void transitionPickedThroughGeneralSettingsAppliesOnHome() {
        for (int i = 0; i < 30; i++) {
            LauncherTest.installApp("com.example.app" + i, "App " + i, null, null);
        }
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        general.findViewById(R.id.card_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(general).getNextStartedActivity();
        assertEquals(WorkspaceTransitionActivity.class.getName(), next.getComponent().getClassName());

        WorkspaceTransitionActivity transitions =
                Robolectric.buildActivity(WorkspaceTransitionActivity.class, next).setup().get();
        // The fourth choice: zoom in.
        transitions.findViewById(R.id.quaternaryText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, LauncherPrefs.getWorkspaceTransition(transitions));

        Launcher launcher = LauncherTest.startHome();
        ViewPager2 workspace = launcher.findViewById(R.id.launcher_workspace);
        workspace.beginFakeDrag();
        workspace.fakeDragBy(-workspace.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        View first = ((RecyclerView) workspace.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        assertEquals(0.9f, first.getScaleX(), 0.01f);
    }
}
