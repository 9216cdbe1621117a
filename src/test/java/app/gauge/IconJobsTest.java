package app.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import androidx.recyclerview.widget.RecyclerView;
import app.iconconfig.IconConfigRepository;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.icon2.IconModel;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.ui.binding2.ConstraintFormBinding;
import app.ui.binding2.TabGridBinding;

import com.android.launcher3.provider.ThemeProvider;
import com.norravo.ralvetra.icon_studio.activity.EditIconActivity;
import com.norravo.ralvetra.icon_studio.activity.EditPreviewActivity;
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity;
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity;
import com.norravo.ralvetra.icon_studio.data.IconDatabase;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the settings hub, by finger on a phone-sized screen: icon studio: a pack edited in the editor is previewed and
 * saved, its fill types store what they name, a pro shape of a free user meets the pro notice, a saved pack previews
 * its icons; a photo picked for an app on the change-icon screen shows on the home screen, reset undoes it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class IconJobsTest {

    @After
    public void resetSingletons() throws Exception {
        new IconScreensTest().resetSingletons();
        new com.android.launcher3.LauncherTest().resetIconConfig();
    }

    /** Runs the main looper until done holds; Room and Dispatchers.IO work on other threads. */
    private static void idleUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The icon studio from the settings hub: Icon packs, then Create icon pack on My packs opens the editor. */
    private static EditIconActivity openEditor() {
        IconPackActivity packs = fromHub(com.android.launcher3.R.id.btn_icon_pack, IconPackActivity.class);
        layOut(packs);
        tap(packs.getSupportFragmentManager().findFragmentById(ViewIds.tabFrame).requireView().findViewById(ViewIds.container));
        Intent next = shadowOf(packs).getNextStartedActivity();
        assertEquals(EditIconActivity.class.getName(), next.getComponent().getClassName());
        EditIconActivity editor = Robolectric.buildActivity(EditIconActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pack screen's notification permission request.
        shadowOf(editor).clearNextStartedActivities();
        layOut(editor);
        return editor;
    }

    /** A group's cell in the grid of its tab (the tab shown), by finger, and the properties it opens. */
    private static View openGroup(EditIconActivity editor, IconGroup group) {
        Fragment groups = editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        int cell = java.util.Arrays.stream(IconCategory.values()).mapToInt(c -> c.getGroups().indexOf(group)).max().getAsInt();
        tap(TabGridBinding.bind(groups.requireView()).grid.getChildAt(cell));
        layOut(editor);
        return editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer).requireView();
    }

    /** Waits until the preview's home-screen card shows icons in its dock row (the first apps, not repeated on the pages). */
    private static void showsIcons(Activity preview) {
        ViewGroup dock = preview.findViewById(ViewIds.pagerContentLayout);
        idleUntil(() -> {
            layOut(preview);
            return dock.getChildCount() > 0 && dock.getChildAt(0).getWidth() > 0;
        });
    }

    /** A new pack from the studio: a shape picked in the Shape group, then the preview by the editor's Preview button. */
    private EditPreviewActivity editShapeAndPreview(int shapeTitle) {
        installApp("com.example.maps", "Maps");
        return shapeAndPreview(openEditor(), shapeTitle);
    }

    private static EditPreviewActivity shapeAndPreview(EditIconActivity editor, int shapeTitle) {
        tap(textView(openGroup(editor, IconGroup.SHAPE), editor.getString(shapeTitle)));
        tap(editor.findViewById(ViewIds.preview));
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(editor).peekNextStartedActivity()) != null);
        assertEquals(EditPreviewActivity.class.getName(), next[0].getComponent().getClassName());
        EditPreviewActivity preview = Robolectric.buildActivity(EditPreviewActivity.class, next[0]).setup().get();
        showsIcons(preview);
        return preview;
    }

    /** Fill's colour types store what they name: Fixed the chosen colour, Auto the app's own. */
    @Test
    public void fillTypesStoreTheColourTheyName() {
        EditIconActivity editor = openEditor();
        View fill = openGroup(editor, IconGroup.FILL);
        tap(textView(fill, editor.getString(StringIds.fixedColor)));
        assertEquals(IconModel.ColorType.FIXED_COLOR, editor.getViewModel().getIconState().getValue().getBackground().getFill().getColorType());
        tap(textView(fill, editor.getString(StringIds.autoColor)));
        assertEquals(IconModel.ColorType.APP_COLOR, editor.getViewModel().getIconState().getValue().getBackground().getFill().getColorType());
    }

    /** Foreground by finger: Style Simple, then Color's Fixed color and an orange swatch below the option row. */
    @Test
    public void aForegroundColourPickedUnderTheOptionRowIsTheIconsColour() {
        EditIconActivity editor = openEditor();
        View groups = editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer).requireView();
        tap(((ViewGroup) groups.findViewById(ViewIds.tabView)).getChildAt(1));
        tap(textView(openGroup(editor, IconGroup.STYLE), editor.getString(StringIds.thirdStyleOption)));
        tap(editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer).requireView().findViewById(ViewIds.cardFrame));
        layOut(editor);
        View color = openGroup(editor, IconGroup.COLOR);
        tap(textView(color, editor.getString(StringIds.secondColorType)));
        layOut(editor);
        tap(color.findViewById(ViewIds.swatch3));
        IconModel.IconColor fill = editor.getViewModel().getIconState().getValue().getForeground().getFill();
        assertEquals(IconModel.ColorType.FIXED_COLOR, fill.getColorType());
        assertEquals(0xFFFF9500, fill.getColor1());
    }

    /** A saved pack opened from My packs previews its icons on a home-screen card; its Edit, then Save: Overwrite and
     * Save as New are the dialog's only lines, and Overwrite stores the edit under the pack's own id. */
    @Test
    public void aSavedPackOpenedFromMyPacksPreviewsItsIconsAndEditOverwritesIt() {
        installApp("com.example.maps", "Maps");
        IconRepository repo = IconRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
        repo.saveIconModelLocal(app.icon2.IconModelCopy.defaultIconModel());
        IconPackActivity packs = fromHub(com.android.launcher3.R.id.btn_icon_pack, IconPackActivity.class);
        RecyclerView list = packs.getSupportFragmentManager().findFragmentById(ViewIds.tabFrame).requireView().findViewById(ViewIds.recyclerView);
        idleUntil(() -> {
            layOut(packs);
            return list.getChildCount() > 1;
        });
        tap(list.getChildAt(1));
        Intent opened = shadowOf(packs).getNextStartedActivity();
        assertEquals(IconPreviewActivity.class.getName(), opened.getComponent().getClassName());
        IconPreviewActivity pack = Robolectric.buildActivity(IconPreviewActivity.class, opened).setup().get();
        showsIcons(pack);
        shadowOf(pack).clearNextStartedActivities();
        tap(textView(pack.getWindow().getDecorView(), "Edit"));
        EditIconActivity editor = Robolectric.buildActivity(EditIconActivity.class, shadowOf(pack).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).clearNextStartedActivities();
        layOut(editor);
        EditPreviewActivity preview = shapeAndPreview(editor, StringIds.shapeOval);
        tap(preview.findViewById(ViewIds.linearTwo));
        idleUntil(() -> preview.getSupportFragmentManager().findFragmentByTag("option_dialog") != null);
        DialogFragment options = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("option_dialog");
        layOut(options.getDialog().getWindow().getDecorView(), View.MeasureSpec.AT_MOST);
        ViewGroup lines = (ViewGroup) options.requireView();
        assertNotNull("a card behind the lines", lines.getBackground());
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i) instanceof TextView && lines.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(((TextView) lines.getChildAt(i)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("Overwrite", "Save as New"), shown);
        tap(textView(lines, "Overwrite"));
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return preview.isFinishing();
        });
        assertEquals(1, repo.getAllModels().size());
        assertEquals(IconModel.ShapeType.OVAL, repo.getAllModels().get(0).getBackground().getShape());
    }

    /** The preview's Save opens the name dialog, laid out in its window. */
    private static ConstraintFormBinding saveAsForm(EditPreviewActivity preview) {
        tap(preview.findViewById(ViewIds.linearTwo));
        idleUntil(() -> preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog") != null);
        DialogFragment nameDialog = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog");
        layOut(nameDialog.getDialog().getWindow().getDecorView(), View.MeasureSpec.AT_MOST);
        return ConstraintFormBinding.bind(nameDialog.requireView());
    }

    @Test
    public void aShapeEditedInTheStudioIsSavedUnderTheTypedName() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ThemeProvider.class, app.getPackageName() + ".theme.provider");
        EditPreviewActivity preview = editShapeAndPreview(StringIds.shapeOval);

        // Save without a name does nothing; Cancel, beside it, closes the dialog.
        ConstraintFormBinding form = saveAsForm(preview);
        tap(form.actionView);
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog"));
        tap(form.titleView);
        assertEquals(null, preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog"));
        form = saveAsForm(preview);
        form.inputField.setText("Pebbles");
        tap(form.actionView);
        idleUntil(preview::isFinishing);

        assertTrue(preview.isFinishing());
        IconModel saved = IconRepository.Companion.getInstance(app).getAllModels().get(0);
        assertEquals("Pebbles", saved.getName());
        assertEquals(IconModel.ShapeType.OVAL, saved.getBackground().getShape());
    }

    @Test
    public void aProShapeOfAFreeUserShowsTheProNoticeOnSave() {
        EditPreviewActivity preview = editShapeAndPreview(StringIds.shapeRoundSquare);

        tap(preview.findViewById(ViewIds.linearTwo));
        idleUntil(() -> preview.getSupportFragmentManager().findFragmentByTag("ProNoticeDialog") != null);
        DialogFragment notice = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("ProNoticeDialog");
        assertNotNull("pro notice shown", notice);
        assertNotNull(textView(notice.requireView(), "Rounded square shape"));
        assertEquals(null, preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog"));
        // Its Upgrade button, by finger, leads to the subscription.
        layOut(notice.getDialog().getWindow().getDecorView(), View.MeasureSpec.EXACTLY);
        shadowOf(preview).clearNextStartedActivities();
        tap(notice.requireView().findViewById(ViewIds.subtitleRow));
        assertEquals("com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity",
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    /** An app both the package manager (home screen) and LauncherApps (the change-icon list) know. */
    public static ComponentName installApp(String pkg, String label) {
        Application ctx = RuntimeEnvironment.getApplication();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".Main";
        ai.nonLocalizedLabel = label;
        ai.exported = true;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        ComponentName cn = new ComponentName(pkg, ai.name);
        shadowOf(ctx.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(cn, filter);
        android.content.pm.LauncherActivityInfoInternal internal = new android.content.pm.LauncherActivityInfoInternal(
                ai, new android.content.pm.IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(android.content.Context.class, ctx),
                ClassParameter.from(android.content.pm.LauncherActivityInfoInternal.class, internal));
        shadowOf(ctx.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
        return cn;
    }

    /** Lays the activity's window out on the display of the test's qualifiers, as the window would. */
    public static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView(), View.MeasureSpec.EXACTLY);
    }

    static void layOut(View window, int heightMode) {
        android.util.DisplayMetrics display = window.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, heightMode));
        window.layout(0, 0, display.widthPixels, window.getMeasuredHeight());
    }

    /** A finger on the middle of the view, through its window: whatever lies on top there takes the tap. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings hub as Android opens it (ACTION_APPLICATION_PREFERENCES), then the screen its row starts. */
    public static <T extends Activity> T fromHub(int row, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent gear = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
        gear.setClassName(app, app.getPackageManager().resolveActivity(gear, 0).activityInfo.name);
        Activity hub = Robolectric.buildActivity(com.android.launcher3.settings.settingios.SettingIOSActivity.class, gear).setup().get();
        hub.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static BubbleTextView homeIcon(View root, String label) {
        if (root instanceof BubbleTextView && label.contentEquals(((BubbleTextView) root).getText())) return (BubbleTextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                BubbleTextView found = homeIcon(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Change app icon from the settings hub: one row per app, the photo button and then reset, each by finger. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoPickedOnTheChangeIconScreenBecomesTheHomeIconAndResetUndoesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName maps = installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Drawable before = homeIcon(launcher.getDragLayer(), "Maps").getIcon();
        ChangedAppIconActivity screen = fromHub(com.android.launcher3.R.id.btn_change_icon, ChangedAppIconActivity.class);
        RecyclerView list = screen.findViewById(com.android.launcher3.R.id.loading_item_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layOut(screen);
        // Both apps on the screen, each row its own height.
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight() / 4);
        tap(list.getChildAt(0));
        layOut(screen);

        // The photo picker hands back a red picture, which the crop screen squares.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's resolver does not open file: uris; hand it the files the crop reads and writes.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.fromFile(photo), new java.io.FileInputStream(photo));
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.fromFile(new File(app.getCacheDir(), "cropped.jpg")),
                new FileOutputStream(new File(app.getCacheDir(), "cropped.jpg")));
        tap(screen.findViewById(com.android.launcher3.R.id.action_button));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        IconConfigRepository repo = IconConfigRepository.Companion.obtain(app);
        idleUntil(() -> repo.getConfigSync(maps) != null && repo.getConfigSync(maps).icon != null);
        idleUntil(() -> homeIcon(launcher.getDragLayer(), "Maps") != null && homeIcon(launcher.getDragLayer(), "Maps").getIcon() != before);
        Bitmap shown = ((BitmapDrawable) homeIcon(launcher.getDragLayer(), "Maps").getIcon()).getBitmap();
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The crop is saved as a JPEG, so the red comes back nearly, not exactly, pure.
        assertTrue(Color.red(centre) > 240 && Color.green(centre) < 16 && Color.blue(centre) < 16);

        Drawable photoIcon = homeIcon(launcher.getDragLayer(), "Maps").getIcon();
        tap(screen.findViewById(com.android.launcher3.R.id.secondary_button));
        idleUntil(() -> repo.getConfigSync(maps).icon == null);
        // The home screen shows the app's own icon again.
        idleUntil(() -> homeIcon(launcher.getDragLayer(), "Maps") != null && homeIcon(launcher.getDragLayer(), "Maps").getIcon() != photoIcon);
    }

    /** An app's icon editor open when the screen is recreated (a rotation) closes back to the app list, not left blank. */
    @Test
    public void theChangeIconEditorRecreatedWithoutItsAppClosesBackToTheList() {
        installApp("com.example.maps", "Maps");
        org.robolectric.android.controller.ActivityController<ChangedAppIconActivity> screen =
                Robolectric.buildActivity(ChangedAppIconActivity.class).setup();
        RecyclerView list = screen.get().findViewById(com.android.launcher3.R.id.loading_item_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layOut(screen.get());
        tap(list.getChildAt(0));
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(com.android.launcher3.R.id.main_container)
                instanceof app.changeicon.ChangeIconFragment);

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentById(com.android.launcher3.R.id.main_container));
    }
}
