/*
 * Before the run, the saved state under target/device is copied onto the Robolectric app's data
 * directory and external storage. After the run, that folder is wiped and refilled from the same
 * two places, so the next run continues where this one ended. The loop idles the main looper and
 * builds any activity the current screen started. It waits in 50 ms steps while a dialog is still
 * showing, and stops when neither happens or when two minutes have passed.
 */
package com.jaldarix.linh.flashcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a device would: from the launcher intent, following each
 * screen it opens, printing the screen and its texts. The device's storage (the app's data and the
 * external storage) is kept in target/device between starts. Not part of the test suite: run it
 * with mvn test -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Resolved against the working directory of the test run.
     */
    private static final File DEVICE = new File("target/device");

    @Test
    public void launch() throws Exception {
        // Robolectric decodes no media: tell its player every source is a 200 ms sound.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // The parent of the files dir is the app's whole data directory, including its databases
        // and shared preferences.
        File data = app.getFilesDir().getParentFile();
        File external = Environment.getExternalStorageDirectory();
        copy(new File(DEVICE, "data"), data);
        copy(new File(DEVICE, "external"), external);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(intent);
        // A two-minute cap, so a dialog that never closes cannot hold the run forever.
        long deadline = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < deadline) {
            // Runs queued main-thread work, which may show or close a dialog or start a new
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A started activity takes priority: the new screen is built and becomes the one being
            // watched.
            if (next != null) {
                screen = start(next);
            } else if (dialog != null && dialog.isShowing()) {
                // An open dialog means the screen is still busy, so the loop waits briefly and
                // idles again.
                Thread.sleep(50);
            } else {
                break;
            }
        }
        int sounds = 0;
        // Counts the files SplashScreen unpacks, which are named sound<word>.mp3 and sit directly
        // in external storage.
        for (String name : external.list()) {
            if (name.startsWith("sound") && name.endsWith(".mp3")) sounds++;
        }
        System.out.println("sound files on external storage: " + sounds);

        // The old snapshot is removed first, so files deleted during the run do not survive in it.
        deleteAll(DEVICE);
        copy(data, new File(DEVICE, "data"));
        copy(external, new File(DEVICE, "external"));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screenClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, as a real launch would.
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // The finished mark identifies screens, like the splash, that hand off and finish during
        // setup.
        System.out.println("screen: " + screenClass.getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        printTexts(screen.getWindow().getDecorView());
        // the dialogs it showed, even those it closed already
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("  dialog" + (dialog.isShowing() ? "" : " (closed)") + ":");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Reset so the next screen lists only its own dialogs.
        ShadowDialog.reset();
        return screen;
    }

    private static void printTexts(View view) {
        // Depth-first walk that prints every non-empty text. Buttons and EditTexts are included
        // because they are TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("    " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        // Recursive copy that merges into the target and replaces files with the same name. A
        // missing source, as on the first run, copies nothing.
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else if (from.isFile()) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteAll(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAll(child);
        }
        file.delete();
    }
}
