/*
 * Drives the launcher's search page and the app library's category management under Robolectric.
 * The contact tests register SearchManagerTest's Contacts provider under the contacts authority,
 * move the launcher to the SEARCH state and type into the search field. They then poll with looper
 * drains and layouts until contact rows bind. The category test works through dialogs opened from
 * the app library. Its helpers find the latest dialog's list, type names into input dialogs and
 * lay views out in a tall frame. Values written by LauncherPrefs are read back to check stored ids
 * and names.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;
import com.android.launcher3.appsearch.AppSearchContainerView;
import com.android.launcher3.settings.applibs.AppLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Search page contacts and the app library's own categories. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Fifty rounds of a 10 ms sleep and a looper drain give background work about half a second to
     * post back, and each drain runs what was posted.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The 6000 px height lets long lists lay out every row at once, so no holder is left unbound
     * off screen.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /**
     * Depth-first search for a view with the given id. When text is not null, the view is cast to
     * TextView and its text must match, so callers pass text only for ids of text views.
     */
    private static View find(View view, int id, CharSequence text) {
        if (view.getId() == id && (text == null || text.toString().contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void typingInTheSearchPageFindsAContactAndOpensIt() throws Exception {
        // The provider is registered before the launcher starts, so the search page queries it.
        Robolectric.setupContentProvider(SearchManagerTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.getStateManager().goToState(LauncherState.SEARCH);
        AppSearchContainerView page = launcher.getSearchPage();

        // "mar" matches two contacts: one through the surname Marsh and one through the first name
        // Maria.
        page.searchEditText.setText("mar");
        RecyclerView results = page.findViewById(R.id.suggestions_results_rv);
        View name = null;
        // Polls for up to 20 s and lays out the results again each round, because new rows bind
        // only during layout.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && name == null; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layout(results);
            name = find(results, R.id.contact_name, "Tom Marsh");
        }
        assertNotNull(name);
        assertNotNull(find(results, R.id.contact_name, "Maria Lopez"));

        RecyclerView contacts = (RecyclerView) find(results, R.id.search_contacts, null);
        // The click goes to the row that contains the name inside the nested contacts list, not to
        // the name view itself.
        contacts.findContainingItemView(name).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The view intent must carry the Contacts content URI with the contact's id appended.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2"), started.getData());
    }

    @Test
    public void searchKeyOpensTheContactTheTypedNameCompletes() throws Exception {
        Robolectric.setupContentProvider(SearchManagerTest.Contacts.class, ContactsContract.AUTHORITY);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.getStateManager().goToState(LauncherState.SEARCH);
        AppSearchContainerView page = launcher.getSearchPage();

        page.searchEditText.setText("tom");
        TextView hint = page.findViewById(R.id.autocompleteText);
        // Waits until the autocomplete hint is visible, which shows that "tom" completes a contact
        // name.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && hint.getVisibility() != View.VISIBLE; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, hint.getVisibility());

        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key and opens the
        // completed contact.
        page.searchEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2"), started.getData());
    }

    /** On a phone a found contact's name stands beside its photo, and its message button is in a finger's reach. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void messageButtonOfAFoundContactTextsIt() throws Exception {
        Robolectric.setupContentProvider(SearchManagerTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.getStateManager().goToState(LauncherState.SEARCH);
        launcher.getSearchPage().searchEditText.setText("tom");
        View root = launcher.getWindow().getDecorView();
        android.util.DisplayMetrics display = launcher.getResources().getDisplayMetrics();
        View name = null;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && name == null; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The whole decor view is laid out at the display size, so getLocationOnScreen returns
            // real positions.
            root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, display.widthPixels, display.heightPixels);
            name = find(root, R.id.contact_name, "Tom Marsh");
        }
        // The name's parent is taken as the row that holds the photo and the sms button.
        View row = (View) name.getParent();
        int[] photo = new int[2];
        int[] at = new int[2];
        row.findViewById(R.id.contact_photo).getLocationOnScreen(photo);
        name.getLocationOnScreen(at);
        // The name's left edge must lie at or past the photo's right edge, so the two don't
        // overlap.
        assertTrue(at[0] >= photo[0] + row.findViewById(R.id.contact_photo).getWidth());

        View sms = row.findViewById(R.id.contact_sms);
        sms.getLocationOnScreen(at);
        // A down/up pair is dispatched from the root at the button's center. It reaches the button
        // only if nothing above it takes the touch at that point.
        long t = android.os.SystemClock.uptimeMillis();
        float x = at[0] + sms.getWidth() / 2f;
        float y = at[1] + sms.getHeight() / 2f;
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the message button starts an activity whose data is an sms: URI with the
        // contact's number.
        assertEquals("sms:555-0102", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    /**
     * Registers one launcher activity for pkg with the shadow LauncherApps; LauncherActivityInfo
     * is built by reflection.
     */
    private static void installApp(Context context, String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        android.content.pm.LauncherActivityInfoInternal internal = new android.content.pm.LauncherActivityInfoInternal(
                activity, new android.content.pm.IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(android.content.pm.LauncherActivityInfoInternal.class, internal));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    /** Types a name into the latest input dialog and confirms it. */
    private static void enterName(String name) throws InterruptedException {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText(name);
        // Saving the name goes through the button with id button_negative, and idle lets the
        // resulting list update run.
        input.findViewById(R.id.button_negative).performClick();
        idle();
    }

    /**
     * Lays out the dialog window before searching it, so its list has bound holders.
     */
    private static RecyclerView list(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        layout(root);
        return (RecyclerView) firstList(root);
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null.
     */
    private static View firstList(View view) {
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void appLibraryAssignsAnAppToANewCategoryAndRenamesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installApp(context, "com.example.notes", "Notes");
        AppLibraryActivity activity = Robolectric.buildActivity(AppLibraryActivity.class).setup().get();
        idle();

        // Manage categories: the only row is "add"; a new category "Work" takes its place.
        activity.binding.subtitleView.performClick();
        Dialog manage = ShadowDialog.getLatestDialog();
        // With no categories yet, position 0 is the add row.
        list(manage).findViewHolderForAdapterPosition(0).itemView.performClick();
        enterName("Work");
        // Dismissing the dialog returns to the library, so the app list can rebind.
        manage.dismiss();
        idle();

        // The app is put into the new category.
        RecyclerView apps = activity.binding.recyclerView;
        layout(apps);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Tapping the app opens the category picker, where the new category is the first entry.
        list(ShadowDialog.getLatestDialog()).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The app is linked to a generated category id, and the category's name is stored under
        // name_of_category_id_ followed by that id.
        String id = LauncherPrefs.getPrefs(context).getString("category_id_of_package_com.example.notes", null);
        assertEquals("Work", LauncherPrefs.getPrefs(context).getString("name_of_category_id_" + id, null));

        // Renaming the category renames it for the app too.
        activity.binding.subtitleView.performClick();
        manage = ShadowDialog.getLatestDialog();
        // Tapping the row's summary view starts renaming the category.
        app.binding2.SwipeMenuBinding.bind(list(manage).findViewHolderForAdapterPosition(0).itemView).summary.performClick();
        enterName("Projects");
        manage.dismiss();
        idle();

        layout(apps);
        assertEquals("Projects", app.binding2.ConstraintItemBinding.bind(
                apps.findViewHolderForAdapterPosition(0).itemView).subtitleText.getText().toString());
        // Renaming keeps the id, so the app's stored link is unchanged.
        assertEquals(id, LauncherPrefs.getPrefs(context).getString("category_id_of_package_com.example.notes", null));

        // A swipe opens the category's Delete; once it is deleted, a category added next shows with its menu closed.
        activity.binding.subtitleView.performClick();
        manage = ShadowDialog.getLatestDialog();
        View row = list(manage).findViewHolderForAdapterPosition(0).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        // Dragging from x 900 to x 300 swipes the row 600 px to the left. The positive scrollX
        // checked below shows that the row content slid open.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 900, 50, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 300, 50, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 300, 50, 0));
        assertTrue(row.getScrollX() > 0);
        // subtitle in the swipe menu is Delete, and button_okay in the confirmation dialog
        // completes it.
        app.binding2.SwipeMenuBinding.bind(row).subtitle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_okay).performClick();
        idle();
        // After deletion the category's name key is absent.
        assertEquals(null, LauncherPrefs.getPrefs(context).getString("name_of_category_id_" + id, null));
        // With no categories left, position 0 is the add row again.
        list(manage).findViewHolderForAdapterPosition(0).itemView.performClick();
        enterName("Play");
        // The row now at position 0 must have scrollX 0, so the swipe that opened the deleted
        // category's menu does not show on the new one.
        assertEquals(0, list(manage).findViewHolderForAdapterPosition(0).itemView.getScrollX());
    }
}
