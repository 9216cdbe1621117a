/*
 * Robolectric tests that open option sheets and input dialogs in a bare AppCompatActivity and
 * drive them by clicking their views. Each test builds the fragment, gives it items or a default
 * text plus a callback that records into a local list, shows it through the activity's support
 * fragment manager, and idles the main looper so the queued transaction runs before any view is
 * looked up. A click and a second idle let the dismissal settle, and the test then checks what the
 * callback recorded and that the fragment is no longer added.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DialogInputBinding;
import app.dialog.OptionSheetFragment;
import app.prefs.ColorIds;
import app.prefs.DialogStringIds;
import app.resources.ids.StringIds;
import app.ui.binding2.ConstraintFormBinding;
import kotlin.Unit;

/** The in-app option sheets the launcher's pages open (report a message, choose an action). */
@RunWith(RobolectricTestRunner.class)
public class DialogSheetsTest {

    @Test
    public void optionSheetRunsTheChosenOptionAndCloses() {
        // The activity goes through setup() so its fragment manager is in a state where show() can
        // commit.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Collects the label of each action that runs; each action returns Unit.INSTANCE because
        // the item callback is a Kotlin function returning Unit.
        List<String> chosen = new ArrayList<>();
        OptionSheetFragment sheet = new OptionSheetFragment();
        sheet.setTitle("Report");
        sheet.addItem("Spam", ColorIds.tintColor, () -> { chosen.add("Spam"); return Unit.INSTANCE; });
        sheet.addItem("Offensive", ColorIds.tintColor, () -> { chosen.add("Offensive"); return Unit.INSTANCE; });
        sheet.show(activity.getSupportFragmentManager(), "report");
        // show() only queues the transaction, so without this idle getDialog() could still be null
        // and the lookups below would fail.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Report", ((TextView) sheet.getDialog().findViewById(R.id.sheet_title)).getText().toString());
        LinearLayout options = sheet.getDialog().findViewById(R.id.sheet_options);
        // Two addItem calls give two rows, and index 1 holding "Offensive" shows that rows follow
        // the order the items were added.
        assertEquals(2, options.getChildCount());
        assertEquals("Offensive", ((TextView) options.getChildAt(1)).getText().toString());

        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only "Offensive" is recorded, so the click ran the second row's action and not the
        // first's.
        assertEquals(List.of("Offensive"), chosen);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void cancelClosesTheSheetWithoutChoosing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        OptionSheetFragment sheet = new OptionSheetFragment();
        sheet.addItem("Delete", ColorIds.tintColor, () -> { chosen.add("Delete"); return Unit.INSTANCE; });
        sheet.show(activity.getSupportFragmentManager(), "delete");
        shadowOf(Looper.getMainLooper()).idle();
        // Asserted as shown first, so the later false comes from the cancel click and not from a
        // sheet that never opened.
        assertTrue(sheet.isAdded());

        sheet.getDialog().findViewById(R.id.sheet_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chosen.isEmpty());
        assertFalse(sheet.isAdded());
    }

    /** An input dialog opened on a default text, such as a rename, confirms that text unedited. */
    @Test
    public void inputDialogConfirmsItsUneditedDefaultText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        app.dialog.InputDialogFragment dialog = new app.dialog.InputDialogFragment();
        // The callback's second parameter is the continuation of a Kotlin suspend callback and is
        // unused; the value returned is add's boolean.
        dialog.configureInput(DialogStringIds.defaultTitle, DialogStringIds.defaultMessage, true, "Trip", null,
                (text, continuation) -> confirmed.add(text));
        dialog.show(activity.getSupportFragmentManager(), "rename");
        shadowOf(Looper.getMainLooper()).idle();

        // Binding the fragment's root view reaches the confirm button, and the text field is never
        // touched, so only the default "Trip" can be confirmed.
        DialogInputBinding.bind(dialog.requireView()).confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Trip"), confirmed);
        assertFalse(dialog.isAdded());
    }

    /** The icon studio's input dialog, opened on the current name, confirms that name unedited. */
    @Test
    public void iconStudioInputDialogConfirmsItsUneditedDefaultText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        app.dialog2.InputDialogFragment dialog = new app.dialog2.InputDialogFragment();
        dialog.showInput(StringIds.dialogTitle, StringIds.dialogMessage, true, "Ocean",
                (text, continuation) -> confirmed.add(text));
        dialog.show(activity.getSupportFragmentManager(), "rename_dialog");
        shadowOf(Looper.getMainLooper()).idle();

        // As above, the field is left as given, so confirming must pass back the default "Ocean".
        ConstraintFormBinding.bind(dialog.requireView()).actionView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ocean"), confirmed);
        assertFalse(dialog.isAdded());
    }
}
