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
import app.icon.render.IconShape;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.ui.binding2.ConstraintFormBinding;
import app.ui.binding2.TabGridBinding;

import com.android.launcher3.provider.ThemeProvider;
import com.norravo.ralvetra.icon_studio.activity.EditIconActivity;
import com.norravo.ralvetra.icon_studio.activity.EditPreviewActivity;
import com.norravo.ralvetra.icon_studio.data.IconDatabase;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Icon studio: a pack edited in the editor is saved from its preview; a pro shape of a free user meets the pro notice;
 * a photo picked for an app on the change-icon screen shows on the home screen. */
@RunWith(RobolectricTestRunner.class)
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

    /**
     * Opens a new pack in the editor the way the pack list does, picks a shape in the Shape group,
     * then opens the preview with the editor's Preview button.
     */
    private EditPreviewActivity editShapeAndPreview(int shapeTitle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditIconActivity.class)
                .putExtra("extra_style", IconShape.ShapeStyle.ADAPTIVE.ordinal());
        EditIconActivity editor = Robolectric.buildActivity(EditIconActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment groups = editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        TabGridBinding.bind(groups.requireView()).grid.getChildAt(IconGroup.SHAPE.ordinal()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment properties = editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        textView(properties.requireView(), editor.getString(shapeTitle)).performClick();
        editor.findViewById(ViewIds.preview).performClick();
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(editor).peekNextStartedActivity()) != null);
        assertEquals(EditPreviewActivity.class.getName(), next[0].getComponent().getClassName());
        EditPreviewActivity preview = Robolectric.buildActivity(EditPreviewActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    @Test
    public void aShapeEditedInTheStudioIsSavedUnderTheTypedName() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ThemeProvider.class, app.getPackageName() + ".theme.provider");
        EditPreviewActivity preview = editShapeAndPreview(StringIds.shapeOval);

        preview.findViewById(ViewIds.linearTwo).performClick();
        idleUntil(() -> preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog") != null);
        DialogFragment nameDialog = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog");
        ConstraintFormBinding form = ConstraintFormBinding.bind(nameDialog.requireView());
        form.inputField.setText("Pebbles");
        form.actionView.performClick();
        idleUntil(preview::isFinishing);

        assertTrue(preview.isFinishing());
        IconModel saved = IconRepository.Companion.getInstance(app).getAllModels().get(0);
        assertEquals("Pebbles", saved.getName());
        assertEquals(IconModel.ShapeType.OVAL, saved.getBackground().getShape());
    }

    @Test
    public void aProShapeOfAFreeUserShowsTheProNoticeOnSave() {
        EditPreviewActivity preview = editShapeAndPreview(StringIds.shapeRoundSquare);

        preview.findViewById(ViewIds.linearTwo).performClick();
        idleUntil(() -> preview.getSupportFragmentManager().findFragmentByTag("ProNoticeDialog") != null);
        DialogFragment notice = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("ProNoticeDialog");
        assertNotNull("pro notice shown", notice);
        assertNotNull(textView(notice.requireView(), "Rounded square shape"));
        assertEquals(null, preview.getSupportFragmentManager().findFragmentByTag("save_as_dialog"));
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
    static void layOut(Activity activity) {
        android.util.DisplayMetrics display = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
    }

    /** A finger on the middle of the view, through its window: whatever lies on top there takes the tap. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings hub as Android opens it (ACTION_APPLICATION_PREFERENCES), then the screen its row starts. */
    static <T extends Activity> T fromHub(int row, Class<T> screen) {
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
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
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

        tap(screen.findViewById(com.android.launcher3.R.id.secondary_button));
        idleUntil(() -> repo.getConfigSync(maps).icon == null);
    }
}
