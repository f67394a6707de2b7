/*
 * Settings screen that shows the reminder switch, the reminder time and the word-notification
 * switch, and hands switch and time changes to a SettingPresenterImpl created in onCreate.
 * onCreate finds the views, attaches the listeners, and only then creates the presenter and asks
 * it to fill the widgets, so restoring saved switch states already runs the check-change
 * callbacks. A broadcast receiver, registered in onResume and removed in onStop, turns the word
 * switch off when ACTION_NOTIFICATION_WORD arrives. onActivityResult finishes the
 * overlay-permission round trip that the presenter starts, and it adds coins after a share
 * request. The other rows open feedback, sharing or the store page.
 */
package com.jaldarix.linh.flashcard.views.setting;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.jaldarix.linh.flashcard.utils.Utils;

public class SettingActivity extends AppCompatActivity implements ISettingView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView tvTime, tvFeedBack, tvRate, tvGetCoin;
    private Switch scNotify;
    private SwitchCompat scNotifyWord;
    private ImageView imgBack;
    private RelativeLayout rlNotify;
    private SettingPresenterImpl settingPresenter;
    /**
     * Subscribed only to ACTION_NOTIFICATION_WORD, which the presenter sends when the word switch
     * goes off. The receiver answers by clearing the saved flag and the switch through
     * changeNotifyWord.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(Constants.ACTION_NOTIFICATION_WORD)) {
                // This doesn't loop. When the broadcast came from the user turning the switch off,
                // the switch is already off, so setChecked(false) in updateNotifyWord fires no
                // further callback.
                settingPresenter.changeNotifyWord();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initIdView();
        initActionView();
        initValues();
    }

    private void initIdView() {
        imgBack = findViewById(R.id.imgBack);
        tvTime = findViewById(R.id.tvTime);
        tvFeedBack = findViewById(R.id.tvFeedBack);
        tvRate = findViewById(R.id.tvRate);
        tvGetCoin = findViewById(R.id.tvGetCoin);
        scNotify = findViewById(R.id.scNotify);
        scNotifyWord = findViewById(R.id.scNotifyWord);
        rlNotify = findViewById(R.id.rlNotify);
    }

    private void initActionView() {
        imgBack.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        tvRate.setOnClickListener(this);
        tvGetCoin.setOnClickListener(this);
        rlNotify.setOnClickListener(this);
        scNotify.setOnCheckedChangeListener(this);
        scNotifyWord.setOnCheckedChangeListener(this);
    }

    private void initValues() {
        // The field is assigned before init() because init's setChecked calls can fire
        // onCheckedChanged, which uses settingPresenter.
        settingPresenter = new SettingPresenterImpl(this, this);
        settingPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onStop.
        registerReceiver(receiver, new IntentFilter(Constants.ACTION_NOTIFICATION_WORD));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * Left empty because the activity creates and keeps its presenter in initValues, and
     * SettingPresenterImpl never calls this method.
     */
    @Override
    public void setPresenter(SettingPresenter presenter) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                overridePendingTransition(R.anim.leftin, R.anim.rightout);
                this.finish();
                break;
            case R.id.rlNotify:
                // The presenter is the picker's OnTimeSetListener, and it saves the chosen time
                // and schedules the reminder.
                settingPresenter.showTimePickerDialog();
                break;
            case R.id.tvFeedBack:
                Utils.sendFeedBack(this);
                break;
            case R.id.tvGetCoin:
                Utils.shareApplication(this, getResources().getString(R.string.content_share_application));
                break;
            case R.id.tvRate: {
                // Builds the store URI from the market_detail string plus this package name. If no
                // app can open it, the same package is opened through the play_store string
                // instead.
                Uri uri = Uri.parse(getString(R.string.market_detail) + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT together
                // with MULTIPLE_TASK opens it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.play_store) + getPackageName())));
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.scNotify) {
            settingPresenter.onNotifyCheckChange(b);
        } else if (compoundButton.getId() == R.id.scNotifyWord) {
            settingPresenter.onNotifyWordCheckChange(b);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_SHARE) {
            // resultCode isn't read, so any return from this request adds 50 coins; for example, a
            // balance of 120 becomes 170.
            int coin = Preference.getPrefCoin(this, Preference.KEY_COIN) + 50;
            Preference.setPrefCoin(this, Preference.KEY_COIN, coin);
        } else if (requestCode == Constants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // The overlay permission exists only from API 23, so older devices do nothing here. On
            // newer devices the user decides in the system settings screen, so the permission
            // itself is read again rather than resultCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    settingPresenter.showDialogNotAccept();
                } else {
                    settingPresenter.showService();
                }
            }
        }
    }

    @Override
    public void updateTimeNotify(int hour, int min) {
        // Minutes are zero-padded but hours are not: hour 7 with min 5 shows "7:05", and hour 14
        // with min 30 shows "14:30".
        tvTime.setText(min < 10 ? hour + ":0" + min : hour + ":" + min);
    }

    @Override
    public void init(boolean isNotify, boolean isNotifyWord, int hour, int min) {
        // This runs with the listeners already attached, so a saved state that differs from the
        // layout default reaches onCheckedChanged.
        scNotify.setChecked(isNotify);
        scNotifyWord.setChecked(isNotifyWord);
        tvTime.setText(min < 10 ? hour + ":0" + min : hour + ":" + min);
    }

    @Override
    public void updateNotifyWord(boolean check) {
        // Switching from on to off here fires onNotifyWordCheckChange(false), which saves false
        // and sends the word broadcast. If the receiver catches it, changeNotifyWord finds the
        // switch already off, and nothing repeats.
        scNotifyWord.setChecked(check);
    }
}
