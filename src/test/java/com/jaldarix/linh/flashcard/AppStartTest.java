/*
 * Robolectric checks of first launch, the unpacking helper and the Help screen. The first test
 * starts on a fresh app, so the flag is false and the splash unpacks the real sound.zip asset. The
 * two Decompress tests call its methods directly, with null constructor arguments and, in one
 * case, an archive built in memory.
 */
package com.jaldarix.linh.flashcard;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jaldarix.linh.flashcard.utils.Decompress;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.jaldarix.linh.flashcard.views.help.HelpActivity;
import com.jaldarix.linh.flashcard.views.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartUnpacksTheSoundsThenOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // On a fresh app, setup runs onCreate, which starts unpacking and has already shown
        // exactly one progress dialog.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Polls for up to 100 × 50 ms = 5 s, idling the main looper each time so the task's
        // main-thread updates run and the splash can finish.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog has been dismissed, not merely left showing behind Home.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Preference.getPref(app, Preference.KEY_DOWNLOAD));
        File external = Environment.getExternalStorageDirectory();
        // Names like soundapple.mp3 show that files land in the root of external storage with the
        // target path as a name prefix.
        assertTrue(new File(external, "soundapple.mp3").length() > 0);
        assertTrue(new File(external, "soundwindow.mp3").length() > 0);

        // a later start opens Home at once
        ShadowDialog.reset();
        // This is the same Robolectric app, so the flag saved by the first start is still set.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpackingKeepsNestedFilesUnderTheirOwnPaths() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // One directory entry plus two files under it. The asserts expect the leading root/
            // folder dropped, so a.mp3 lands at out/sub/a.mp3.
            zip.putNextEntry(new ZipEntry("root/sub/"));
            for (String name : new String[]{"a", "b"}) {
                zip.putNextEntry(new ZipEntry("root/sub/" + name + ".mp3"));
                zip.write(name.getBytes("UTF-8"));
            }
        }
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unzip");
        // The destination ends in a slash, so entry paths are joined as children of out.
        new Decompress(null, null, null).unzip(new ByteArrayInputStream(bytes.toByteArray()), out.getPath() + "/");
        assertEquals("a", new String(Files.readAllBytes(new File(out, "sub/a.mp3").toPath()), "UTF-8"));
        assertEquals("b", new String(Files.readAllBytes(new File(out, "sub/b.mp3").toPath()), "UTF-8"));
    }

    @Test
    public void unpackingWithoutDestinationGoesIntoTheFilesDir() {
        Application app = RuntimeEnvironment.getApplication();
        // A null destination sends the asset's files straight into getFilesDir, so the file is
        // apple.mp3 rather than soundapple.mp3.
        new Decompress(null, null, null).unzipFromAssets(app, "sound.zip", null);
        assertTrue(new File(app.getFilesDir(), "apple.mp3").length() > 0);
    }

    @Test
    public void helpOpensFromHomeAndGoesBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvHelp).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        help.findViewById(R.id.imgBack).performClick();
        // Back through the image must finish the help screen.
        assertTrue(help.isFinishing());
    }
}
