package app.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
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

/** Icon studio: a pack edited in the editor is saved from its preview; a pro shape of a free user meets the pro notice. */
@RunWith(RobolectricTestRunner.class)
public class IconJobsTest {

    @After
    public void resetSingletons() throws Exception {
        new IconScreensTest().resetSingletons();
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 5000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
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
     * then opens the preview (startPreview: the editor's layout has no button for it, see report).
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
        editor.startPreview();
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
}
