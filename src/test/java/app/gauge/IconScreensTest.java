/*
 * Tests the pro notice, the reward sheet, pack deletion and applying a pack, mostly by calling the
 * dialogs' show helpers and the view models directly instead of going through screens. A shadow
 * set through the studio's radius slider makes the repository report the SHADOW rule, and that
 * rule list then feeds the pro notice. All tests share the database and repository singletons,
 * which resetSingletons drops after each test; IconJobsTest calls the same method.
 */
package app.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.dialog2.ApplyWithRewardDialog;
import app.dialog2.ProNoticeDialog;
import app.icon2.IconModel;
import app.icon2.IconModelCopy;
import app.icon2.RuleRegistry;
import app.jalrovik.editor2.ThemeEditorViewModel;
import app.jalrovik.viewmodel.JalroVikViewModel;
import app.launcher3.LauncherAppsLoader;
import app.status.EditorStatus;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.provider.ThemeProvider;
import com.norravo.ralvetra.icon_studio.data.IconDatabase;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Icon packs and the studio: pro effects of a free user, saved packs. */
@RunWith(RobolectricTestRunner.class)
public class IconScreensTest {

    /**
     * The Room database is closed before its static instance is cleared, and the repository
     * singleton is cleared too, so the next getInstance builds both anew for the next test's
     * application.
     */
    @After
    public void resetSingletons() throws Exception {
        java.lang.reflect.Field db = IconDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) ((androidx.room.RoomDatabase) db.get(null)).close();
        db.set(null, null);
        java.lang.reflect.Field repo = IconRepository.class.getDeclaredField("INSTANCE");
        repo.setAccessible(true);
        repo.set(null, null);
    }

    /**
     * Runs the main looper until done holds or 5000 ms of SystemClock time pass; unlike
     * IconJobsTest's version it does not assert, so callers check afterwards.
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 5000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void freeUsersShadowShowsProNoticeWhoseUpgradeOpensSubscription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SliderItem radius = (SliderItem) ShadowSliderGroup.INSTANCE.createSliders(new FrameLayout(app)).get(4);
        // A radius of 30 from the slider gives the default model a shadow, as in the slider test.
        IconModel model = (IconModel) radius.getPropertyUpdater().invoke(IconModelCopy.defaultIconModel(), 30);
        IconRepository repository = IconRepository.Companion.getInstance(app);
        // filterIconModels is a suspend function; runBlocking supplies its continuation and waits
        // for the rule list, and the cast through List<?> turns the wildcard list into a
        // List<RuleRegistry>.
        @SuppressWarnings("unchecked")
        List<RuleRegistry> rules = (List<RuleRegistry>) (List<?>) BuildersKt.<List<? extends RuleRegistry>>runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, cont) -> repository.filterIconModels(model, true, cont));
        assertTrue(rules.contains(RuleRegistry.SHADOW));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[][] result = {null};
        // The callback stores its two flags, upgrade and watchReward, so the test can tell whether
        // it was called and how.
        ProNoticeDialog.Launcher2.show(activity.getSupportFragmentManager(), rules, true,
                (upgrade, watchReward) -> result[0] = new boolean[]{upgrade, watchReward});
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProNoticeDialog");
        assertNotNull(dialog);
        View root = dialog.requireView();
        LinearLayout rows = root.findViewById(ViewIds.textRow);
        // There is one row per rule, and the SHADOW row sits at the same index as in the list.
        assertEquals(rules.size(), rows.getChildCount());
        assertEquals("Shadow", ((TextView) rows.getChildAt(rules.indexOf(RuleRegistry.SHADOW)).findViewById(ViewIds.title)).getText().toString());

        // Clicking the Upgrade row opens the subscription screen with the entry extra
        // "pro_notice".
        root.findViewById(ViewIds.subtitleRow).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity", started.getComponent().getClassName());
        assertEquals("pro_notice", started.getStringExtra("extra_subsc_entry"));
        // Leaving the subscription screen without paying leaves the pro effects locked.
        assertEquals(null, result[0]);
    }

    @Test
    public void removeEffectsReportsNoUpgrade() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[][] result = {null};
        ProNoticeDialog.Launcher2.show(activity.getSupportFragmentManager(), List.of(RuleRegistry.SHADOW), true,
                (upgrade, watchReward) -> result[0] = new boolean[]{upgrade, watchReward});
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProNoticeDialog");
        // detailSubtitle holds the Remove effects choice.
        TextView removeEffects = dialog.requireView().findViewById(ViewIds.detailSubtitle);
        assertEquals(activity.getString(StringIds.removeEffects), removeEffects.getText().toString());
        removeEffects.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Remove effects calls back with both flags false and dismisses the dialog; if no callback
        // ran, result[0] is null and this index throws.
        assertFalse(result[0][0]);
        assertFalse(result[0][1]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void deletingSavedPackKeepsTheOthers() {
        Application app = RuntimeEnvironment.getApplication();
        IconRepository repository = IconRepository.Companion.getInstance(app);
        // Saving the same default model twice stores two rows, each with its own id.
        long first = repository.saveIconModelLocal(IconModelCopy.defaultIconModel());
        long second = repository.saveIconModelLocal(IconModelCopy.defaultIconModel());
        // The view model is built on the same repository singleton the test saved into.
        JalroVikViewModel viewModel = new JalroVikViewModel(app, repository);

        // Selecting the first id leads to that pack's removal, and the message the view model
        // posts marks the end of that work.
        viewModel.selectIcons(List.of((int) first));
        idleUntil(() -> viewModel.getMessageState().getValue() != null);
        assertEquals(Integer.valueOf(StringIds.iconAdded), viewModel.getMessageState().getValue());
        List<IconModel> left = repository.getAllModels();
        assertEquals(1, left.size());
        // The id stored as a long is compared as an int, the type getIconId returns.
        assertEquals((int) second, left.get(0).getIconId());
    }

    @Test
    public void previewScreenAppliesSavedPackToLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ThemeProvider.class, app.getPackageName() + ".theme.provider");
        IconRepository repository = IconRepository.Companion.getInstance(app);
        int id = (int) repository.saveIconModelLocal(IconModelCopy.defaultIconModel());
        ThemeEditorViewModel viewModel = new ThemeEditorViewModel(app, LauncherAppsLoader.Companion.getInstance(app), repository);

        // loadIcons runs off the main thread; the selected item becomes non-null once the pack is
        // loaded.
        viewModel.loadIcons(id);
        idleUntil(() -> viewModel.getSelectedItem().getValue() != null);
        // The loaded pack is applied, and status SUCCESS_APPLY marks the point after which the
        // launcher's app state holds that pack's model.
        viewModel.applyOnly(true, viewModel.getSelectedItem().getValue());
        idleUntil(() -> viewModel.getStatus().getValue() == EditorStatus.SUCCESS_APPLY);

        assertEquals(EditorStatus.SUCCESS_APPLY, viewModel.getStatus().getValue());
        assertEquals(id, LauncherAppState.getInstance(app).getSelectedIconModel().getIconId());
    }

    @Test
    public void rewardSheetOffersRewardsLeftTodayThenSubscription() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] rewards = {0};
        // The first callback counts rewards; the second does nothing.
        ApplyWithRewardDialog.Launcher2.show(activity.getSupportFragmentManager(), () -> { rewards[0]++; return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ApplyWithRewardDialog")).requireView();
        // With fresh preferences the badge shows 4 left.
        assertEquals("4 left today", ((TextView) sheet.findViewById(ViewIds.badgeText)).getText().toString());
        sheet.findViewById(ViewIds.bodyLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rewards[0]);

        // Today's rewards used up: the same tap leads to the subscription instead.
        activity.getSharedPreferences("ads_log.xml", 0).edit().putInt("show_reward_time_count", 4).commit();
        // The commit above writes synchronously, so this second sheet reads a count of 4, the
        // whole allowance the first badge showed; the same tap then opens the subscription, and
        // the reward count stays at 1.
        ApplyWithRewardDialog.Launcher2.show(activity.getSupportFragmentManager(), () -> { rewards[0]++; return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ApplyWithRewardDialog")).requireView();
        sheet.findViewById(ViewIds.bodyLayout).performClick();
        assertEquals(1, rewards[0]);
        assertEquals("com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
