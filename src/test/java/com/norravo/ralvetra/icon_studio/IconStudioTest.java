package com.norravo.ralvetra.icon_studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.icon.render.IconShape;
import app.jalrovik.editor.EditorViewModel;
import app.resources.ids.ViewIds;
import app.ui.binding2.TabGridBinding;

import com.norravo.ralvetra.icon_studio.activity.EditIconActivity;
import com.norravo.ralvetra.icon_studio.view.icon_list.PreviewItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class IconStudioTest {

    @After
    public void resetSingletons() throws Exception {
        new app.gauge.IconScreensTest().resetSingletons();
    }

    /** A finger's tap: down and up at the view's centre, dispatched to its window's root. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Icon studio, Effects > Shadow: a tap on the colour row's current colour opens the colour
     * dialog on that colour; a colour typed in its hex field and confirmed with a tap on OK becomes
     * the shadow's colour, opaque, as the row hides the alpha.
     */
    @Test
    public void aCustomColourConfirmedWithOkBecomesTheShadowColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditIconActivity.class)
                .putExtra("extra_style", IconShape.ShapeStyle.ADAPTIVE.ordinal());
        EditIconActivity editor = Robolectric.buildActivity(EditIconActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View groups = editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer).requireView();
        ((ViewGroup) groups.findViewById(ViewIds.tabView)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabGridBinding.bind(groups).grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shadow = editor.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        tap(shadow.requireView().findViewById(ViewIds.preview));
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("colorPickerDialog");
        EditText hex = dialog.requireView().findViewById(ViewIds.hexInput);
        assertEquals("#000000", hex.getText().toString());
        hex.setText("803366CC");
        tap(dialog.requireView().findViewById(ViewIds.okText));

        EditorViewModel model = new ViewModelProvider(editor).get(EditorViewModel.class);
        assertEquals(0xFF3366CC, model.getIconState().getValue().getBackground().getShadow().getColor());
    }

    /** Text style: a label just past the letter limit, with blanks where it is cut, is fitted, not thrown on. */
    @Test
    public void aLabelWithBlanksAtTheLetterLimitIsFitted() {
        assertEquals("GoTv", new app.icon.render.TextRenderer().fitLabel("Go   Tv", 5));
    }

    /** A drawn icon-list preview, reused for another pack, is redrawn with the new icons. */
    @Test
    public void aPreviewGivenNewIconsIsRedrawn() {
        PreviewItemView preview = new PreviewItemView(RuntimeEnvironment.getApplication(), null);
        shadowOf(preview).clearWasInvalidated();
        preview.setDefaultIcon(List.of(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(shadowOf(preview).wasInvalidated());
    }
}
