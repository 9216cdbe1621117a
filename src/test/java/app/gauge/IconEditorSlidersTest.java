/*
 * Drives the studio's shadow radius slider against an icon model and checks that the edit reaches
 * the model and turns on the SHADOW pro rule. The slider takes its start value through its getter,
 * and each selection passes through its updater, which returns a new model.
 */
package app.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.icon2.IconModel;
import app.icon2.IconModelCopy;
import app.icon2.RuleRegistry;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The studio's shadow controls edit the icon model; a shadow is a pro effect. */
@RunWith(RobolectricTestRunner.class)
public class IconEditorSlidersTest {

    @Test
    public void shadowRadiusSliderEditsModelAndMakesItPro() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        List<?> items = ShadowSliderGroup.INSTANCE.createSliders(container);
        // The fifth slider of the group is the one this test treats as the radius.
        SliderItem radius = (SliderItem) items.get(4);
        // A one-element array lets the listener lambda replace the model it edits.
        IconModel[] model = {IconModelCopy.defaultIconModel()};
        assertFalse(RuleRegistry.SHADOW.getCondition().invoke(model[0]));
        // The slider is seeded before the listener is attached, so seeding it never writes to the
        // model.
        radius.select((Integer) radius.getPropGetter().invoke(model[0]));
        radius.setOnSelectListener(value -> {
            model[0] = (IconModel) radius.getPropertyUpdater().invoke(model[0], value);
            return Unit.INSTANCE;
        });

        // The SeekBar is the second child of the slider's row; the asserts below rely on its
        // progress change reaching the select listener.
        SeekBar bar = (SeekBar) ((LinearLayout) radius.getView()).getChildAt(1);
        bar.setProgress(30);

        // Progress 30 stores a radius of 0.3, and the getter maps 0.3 back to 30, so slider units
        // are hundredths of the radius.
        assertEquals(0.3f, model[0].getBackground().getShadow().getRadius(), 0.0001f);
        assertEquals(30, radius.getPropGetter().invoke(model[0]));
        assertTrue(RuleRegistry.SHADOW.getCondition().invoke(model[0]));
    }
}
