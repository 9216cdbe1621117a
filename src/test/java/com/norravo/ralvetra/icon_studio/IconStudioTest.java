package com.norravo.ralvetra.icon_studio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.resources.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import picker.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class IconStudioTest {

    /**
     * The icon studio's colour dialog (opened from a colour row's preview swatch) starts on the
     * row's colour and hands back the colour typed in its hex field; with the alpha control
     * hidden the colour comes back opaque.
     */
    @Test
    public void colourDialogHandsBackTheTypedColourOpaque() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] picked = {0};
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setColor(0xFF112233);
        dialog.setShowAlpha(false);
        dialog.setOnColorChangedListener(color -> {
            picked[0] = color;
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "colorPickerDialog");
        shadowOf(Looper.getMainLooper()).idle();

        EditText hex = dialog.requireView().findViewById(ViewIds.hexInput);
        assertEquals("#112233", hex.getText().toString());
        hex.setText("80FF8800");
        dialog.requireView().findViewById(ViewIds.okText).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0xFFFF8800, picked[0]);
        assertEquals(0xFFFF8800, dialog.getColor());
    }
}
