/*
 * Runs the app's launcher activity under Robolectric with a ShopServer on its default port,
 * through four states in a fixed order: first start, onboarding marked viewed, signed in with the
 * drawer opened, and a package version of 0.9. follow starts a screen, records it with write, and
 * recurses into any activity that screen starts within 600 ms of looper time. write logs visible
 * texts into the shared tour buffer through texts and renders the window, plus any showing dialog,
 * to a numbered PNG. Each later state builds on the settings left by the one before it.
 */
package com.zalnotro.babiesrus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotro.core.controller.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * The start command (README): starts the manifest's launcher activity with the stand-in server up, follows
 * where it routes, and writes what each screen shows (texts in tour.txt, one PNG each) to target/start-tour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartTour {
    private static final File OUT = new File("target/start-tour");
    /**
     * Shared log that step, follow, write and texts all append to; it is written out only once, in
     * the finally block.
     */
    private final StringBuilder tour = new StringBuilder();
    /**
     * Running count behind the two-digit prefix of each PNG name, so the files sort in capture
     * order; it is never reset during the run.
     */
    private int shots;

    @Test
    public void tour() throws Exception {
        // Files from an earlier run are deleted so old PNGs do not mix with this run's numbering.
        OUT.mkdirs();
        for (File old : OUT.listFiles()) old.delete();
        ShopServer server = ShopServer.start(ShopServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The resolve step only says which activities answer MAIN/LAUNCHER; the loop below
            // picks among them in the order the package info lists them. If none qualifies, the
            // intent has no component and start fails on getComponent().
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<String> launchers = new ArrayList<>();
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) launchers.add(info.activityInfo.name);
            for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (launchers.contains(activity.name)) {
                    launcher.setClassName(app, activity.name); // the first one the manifest declares
                    break;
                }
            }

            step("first start");
            follow(launcher);
            step("onboarding seen (as its Skip leaves it), signed out");
            // The flag is set directly in AppSettings, so this second start runs without the
            // onboarding being walked through.
            AppStartTest.service(AppSettings.class).setOnboardingViewed();
            follow(launcher);
            step("signed in as anna@example.com");
            AppStartTest.signIn();
            Activity home = follow(launcher);
            step("the drawer on " + home.getClass().getSimpleName());
            // The home item goes straight to onOptionsItemSelected, with no toolbar click
            // simulated; the PNG written after it records the result.
            home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            AppStartTest.frames(home);
            write(home, "drawer");
            step("kill switch: the stand-in answers kill for version 0.9");
            // This edits the package info that Robolectric serves, so the next start reads 0.9 as
            // the app's own versionName.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
            // start, not follow, is used here: the blocked screen is not followed on, and its
            // dialog is waited for below.
            Activity blocked = start(launcher);
            // Polls for up to 100 × 50 ms, about 5 s of real time. The sleeps give work off the
            // main thread time to finish, and each idle runs what it posted back. If no dialog
            // shows up, write still runs and records the screen without one.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            write(blocked, "kill-switch");
        } finally {
            // Stopping the server and writing tour.txt in finally keeps a partial tour when a step
            // throws.
            server.stop();
            Files.write(new File(OUT, "tour.txt").toPath(), tour.toString().getBytes(StandardCharsets.UTF_8));
            System.out.println(tour + "Written to " + OUT.getAbsolutePath());
        }
    }

    private void step(String what) {
        tour.append("\n== ").append(what).append('\n');
    }

    private Activity start(Intent intent) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The intent needs an explicit component. setup() then takes the activity through create,
        // start, resume and visible before it is returned.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen, writes it, and goes on to the screen it starts by itself (the splash after 500 ms). */
    private Activity follow(Intent intent) throws Exception {
        Activity activity = start(intent);
        write(activity, "");
        // 600 ms of looper time passes the splash's 500 ms delay, so its delayed start has fired
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The chain stops at a screen that starts nothing, or starts only an implicit intent.
        // Otherwise it logs "-> ShortName" and recurses with no depth limit, so a chain of N
        // screens that start the next one themselves gives N+1 PNGs.
        if (next == null || next.getComponent() == null) return activity;
        tour.append("-> ").append(next.getComponent().getShortClassName()).append('\n');
        return follow(next);
    }

    private void write(Activity activity, String suffix) throws Exception {
        // Pending main-looper work runs first, so the texts and the drawing both reflect queued
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
        // For example, the third shot of an activity class X with suffix "drawer" is named
        // "03-X-drawer"; an empty suffix adds no dash.
        String name = String.format("%02d-%s%s", ++shots, activity.getClass().getSimpleName(), suffix.isEmpty() ? "" : "-" + suffix);
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is still reported after it closes, so isShowing decides whether it is
        // logged and drawn.
        boolean withDialog = dialog != null && dialog.isShowing();
        tour.append(name).append(".png:");
        texts(root);
        if (withDialog) {
            tour.append(" | dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        tour.append('\n');
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (withDialog) {
            View box = dialog.getWindow().getDecorView();
            // Dims the screen with black at alpha 128, then centres the dialog's decor view. On a
            // 360×640 root with a 300×200 dialog, the offset is (30, 220).
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void texts(View view) {
        // && binds tighter than ||, so a view is skipped when it is not shown, or when it is a
        // DrawerLayout child with a nonzero gravity (a drawer) that is not open. Content children
        // have gravity 0 and are always walked.
        if (!view.isShown() || view.getParent() instanceof DrawerLayout
                && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity != 0 && !((DrawerLayout) view.getParent()).isDrawerOpen(view)) return;
        // Texts are logged depth-first as " [text]", only when non-empty; buttons and EditTexts
        // count too, since they extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            tour.append(" [").append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
