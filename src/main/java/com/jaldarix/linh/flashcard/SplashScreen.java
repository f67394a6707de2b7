/*
 * Checks a boolean preference flag on each launch to decide whether the sound archive still has to
 * be unpacked. If it does, a Decompress task gets this activity along with the asset and target
 * names. The three public methods below are the callbacks that receive this activity: they show a
 * progress dialog, update it, and close it. Closing the dialog also records the flag and moves on
 * to Home.
 */
package com.jaldarix.linh.flashcard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jaldarix.linh.flashcard.utils.Decompress;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.jaldarix.linh.flashcard.views.home.HomeActivity;

/**
 * Launcher. The first start unpacks the sound archive from assets with a progress dialog, then
 * opens Home; later starts open Home at once.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Created by showDialog. updateProgress and dismissDialog expect it to be set already.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preference.getPref(this, Preference.KEY_DOWNLOAD)) {
            openHome();
        } else {
            // No trailing separator: the files land as "<external>/sound<word>.mp3", where
            // DetaillPresenterImpl.playAudio reads them.
            new Decompress(this, "sound.zip",
                    Environment.getExternalStorageDirectory().getPath() + "/sound").execute();
        }
    }

    public void showDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.unzip_sound));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The cast truncates the value, so 99.9 shows as 99. The dialog's default maximum of 100 makes
     * the bar read as a percentage.
     */
    public void updateProgress(double percent) {
        progressDialog.setProgress((int) percent);
    }

    public void dismissDialog() {
        progressDialog.dismiss();
        // The flag is saved only after unpacking ends. A launch cut short before that point
        // unpacks again on the next start.
        Preference.setPref(this, Preference.KEY_DOWNLOAD, true);
        openHome();
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing keeps the splash off the back stack, so Back from Home leaves the app.
        finish();
    }
}
