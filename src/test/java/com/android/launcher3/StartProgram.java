/*
 * Runs the app from its launcher intent with Robolectric as host, after starting stub back ends,
 * installing sample apps and adding a back camera. Each intent is resolved to an activity and
 * started, and the intent that activity starts next is followed until one names Launcher. The HOME
 * activity is then resolved and built on its own, its visible texts and page indicator are
 * printed, and its window is saved as a PNG. start performs one step of that chain: it returns
 * null to end the walk, presses through start pages that wait for their button, and drives
 * AdsLoader from a bare activity when the declared splash class cannot be loaded. isHome and print
 * only read.
 */
package com.android.launcher3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command (not part of the normal test run):
 * {@code mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the program the way Android does, with Robolectric as host: the launcher intent from
 * the manifest, through the screens it opens (pressing each start page's forward button), to HOME,
 * and prints what each screen and the home screen show (and draws the home screen to
 * target/home-screen.png). A few sample apps are
 * installed first so there is something to show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void run() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The back ends the splash calls (store, tracking) run as local stub servers.
        StartLoopTest.startBackEnds(ctx);
        LauncherTest.installApp("com.example.dialer", "Phone", Intent.ACTION_DIAL, Intent.CATEGORY_DEFAULT);
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        LauncherTest.installApp("com.example.calendar", "Calendar", null, null);
        // A back camera, as a phone has (the search page's code scanner binds it).
        com.norravo.searchmodel.SearchPageTest.addBackCamera();

        // setPackage limits resolution to this app's own activities, so a sample app's launcher
        // entry can never be picked.
        Intent entry = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        Intent next = start(ctx, entry, "Launcher intent");
        // Follows the screens the entry opens (splash, onboarding) until one is the HOME activity.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && next != null && !isHome(ctx, next); ) {
            // The walk ends after 20 seconds of wall time, when start returns null, or when the
            // intent names Launcher. HOME is built below however the walk ended.
            next = start(ctx, next, "Next screen");
        }

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(ctx.getPackageName());
        // HOME is resolved separately from the walk, so the home screen is built and printed even
        // when the walk stopped early.
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(home, 0);
        // setClassName turns the implicit HOME intent into an explicit one for the resolved class,
        // which the activity controller then starts.
        home.setClassName(ctx, ri.activityInfo.name);
        System.out.println("HOME: " + ri.activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Runs whatever the launcher posted to the main looper during setup, before its views are
        // printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen:");
        print(launcher.getDragLayer(), "  ");
        // getActiveMarker counts from zero, hence the +1: marker 0 of 3 prints "page 1 of 3".
        System.out.println("Page indicator: page " + (launcher.<com.android.launcher3.pageindicators.PageIndicatorDots>
                findViewById(R.id.launcher_page_indicator).getActiveMarker() + 1) + " of "
                + launcher.<com.android.launcher3.pageindicators.PageIndicatorDots>
                findViewById(R.id.launcher_page_indicator).getMarkersCount());

        View screen = launcher.getWindow().getDecorView();
        // Math.max(1, …) keeps Bitmap.createBitmap from receiving a zero width or height, which it
        // rejects, when the window has no size.
        android.graphics.Bitmap png = android.graphics.Bitmap.createBitmap(Math.max(1, screen.getWidth()),
                Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(png));
        // The path is relative to the working directory. If target cannot be written, the
        // IOException branch prints the reason and the run still passes.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/home-screen.png")) {
            png.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Drawn to target/home-screen.png (" + png.getWidth() + "x" + png.getHeight() + ")");
        } catch (java.io.IOException e) {
            System.out.println("No PNG: " + e);
        }
    }

    private static boolean isHome(Context ctx, Intent intent) {
        // An intent with no component counts as not home, because equals(null) is always false.
        return Launcher.class.getName().equals(intent.getComponent() == null ? null
                : intent.getComponent().getClassName());
    }

    /** Starts the activity the intent resolves to, and returns the intent it starts next. */
    @SuppressWarnings("unchecked")
    private static Intent start(Context ctx, Intent intent, String what) {
        // Resolution goes by the manifest's declarations for the intent; a null ResolveInfo ends
        // the walk in run.
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(intent, 0);
        if (ri == null) {
            System.out.println(what + ": nothing declared for " + intent);
            return null;
        }
        String name = ri.activityInfo.name;
        Class<? extends Activity> cls;
        try {
            // The unchecked cast takes the declared activity name to be an Activity subclass.
            // Class.forName throws ClassNotFoundException when no such class is on the classpath.
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println(what + ": " + name + " (declared, not built yet; see build/pending.txt)");
            // Only the splash has a substitute step; any other activity that cannot be loaded ends
            // the walk.
            if (!"com.android.launcher3.SplashActivity".equals(name)) {
                return null;
            }
            // The splash's last step, which opens the next screen, runs without it.
            System.out.println("  (its last step, ads.AdsLoader, runs instead)");
            // AdsLoader.load is given a plain activity, and whatever that activity is recorded as
            // starting becomes the next screen.
            Activity bare = Robolectric.buildActivity(Activity.class).setup().get();
            ads.AdsLoader.load(bare);
            return shadowOf(bare).getNextStartedActivity();
        }
        System.out.println(what + ": " + name);
        // A copy of the intent is given the resolved class, so the caller's intent stays
        // unchanged.
        Activity activity = Robolectric.buildActivity(cls, new Intent(intent).setClassName(ctx, name))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them. getNextStartedActivity
        // takes the earliest recorded one, or returns null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Starting nothing while holding an onboarding_next view marks a start page. Any other
        // activity that starts nothing returns null here and ends the walk.
        if (next == null && activity.findViewById(R.id.onboarding_next) != null) {
            // A start page: shows its text and waits for its forward button, pressed here.
            print(activity.getWindow().getDecorView(), "  ");
            System.out.println("  (pressing " + ((TextView) activity.findViewById(R.id.onboarding_next)).getText() + ")");
            // The intent returned by pressNextUntilLeaving is followed next, just as a directly
            // started one would be.
            next = LauncherTest.pressNextUntilLeaving(activity);
        }
        return next;
    }

    private static void print(View v, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // BubbleTextView is tested before TextView because it is also a TextView. An icon with an
        // empty label prints its content description tagged "(dock)".
        if (v instanceof BubbleTextView) {
            CharSequence text = ((TextView) v).getText();
            System.out.println(indent + "[icon] " + (text.length() > 0 ? text
                    : v.getContentDescription() + " (dock)"));
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            // A TextView with empty text is not a ViewGroup, so it prints nothing. Children keep
            // the parent's indent, so the output is a flat list in child order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
