/*
 * Runs a floating card over other apps that shows one word and its meaning at a time, fed by
 * ServiceNotifyPresenterImpl through updateService. onCreate builds the presenter, which loads and
 * shuffles the words, then adds the card window and registers a receiver for
 * ACTION_NOTIFICATION_WORD. It starts the presenter's cycling thread last, so the text views exist
 * before the first update arrives. The card can be dragged by its root view, and tapping the close
 * icon removes the window, stops the service and broadcasts that action. onDestroy interrupts the
 * presenter thread and unregisters the receiver.
 */
package com.jaldarix.linh.flashcard.service.notify;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.utils.Constants;

public class NotifyService extends Service implements View.OnTouchListener, View.OnClickListener, IServiceView {
    private ImageView imgClose;
    private TextView tvWordService, tvMeanService;
    private WindowManager windowManager;
    private RelativeLayout view;
    private WindowManager.LayoutParams playerParams;
    /**
     * Screen size in pixels, filled in initLayout; the card is made half the screen width.
     */
    private final Point size = new Point();
    /**
     * Window position and raw touch point captured on ACTION_DOWN; each move is measured from
     * these, not from the previous move.
     */
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
    private ServiceNotifyPresenterImpl presenter;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "onCreate: ");
        presenter = new ServiceNotifyPresenterImpl(this, this);
        initLayout();
        registerReceiver(receiver, new IntentFilter(Constants.ACTION_NOTIFICATION_WORD));
        presenter.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills the service it is not restarted, so the card returns
        // only when something starts the service again.
        return Service.START_NOT_STICKY;
    }

    private void initLayout() {
        view = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_mini, null, false);
        imgClose = view.findViewById(R.id.imgClose);
        tvWordService = view.findViewById(R.id.tvWordService);
        tvMeanService = view.findViewById(R.id.tvMeanService);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        view.setOnTouchListener(this);
        imgClose.setOnClickListener(this);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(size);
        // Set LayoutParams cho windows
        playerParams = new WindowManager.LayoutParams(size.x / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // TYPE_PHONE places the card above ordinary app windows. NOT_TOUCH_MODAL lets touches
        // outside it reach the apps behind, and NOT_FOCUSABLE keeps key input away from it. With
        // CENTER gravity, x and y are offsets from the screen centre, so 0,0 starts the card in
        // the middle.
        playerParams.gravity = Gravity.CENTER;
        playerParams.x = 0;
        playerParams.y = 0;
        // Thêm cửa sổ mới vào màn hình
        windowManager.addView(view, playerParams);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ghi nhận vị trí hiện tại
                initialX = playerParams.x;
                initialY = playerParams.y;
                // Ghi nhận chạm
                initialTouchX = motionEvent.getRawX();
                initialTouchY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            // Example: the card at x=0 is touched at rawX=100 and dragged to rawX=160, giving
            // x=60. Raw screen coordinates are used because the view moves under the finger, so
            // coordinates relative to the view would drift.
            case MotionEvent.ACTION_MOVE:
                //Tính toán vị trí (x, y)
                playerParams.x = initialX
                        + (int) (motionEvent.getRawX() - initialTouchX);

                playerParams.y = initialY
                        + (int) (motionEvent.getRawY() - initialTouchY);
                // Ghi nhận toạ độ
                windowManager.updateViewLayout(view, playerParams);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the position update.
        return false;
    }

    @Override
    public void onClick(View img) {
        // The window token is set only while the view is attached, so this check keeps removeView
        // from running on a card already taken off screen.
        if (view != null && view.getWindowToken() != null) {
            windowManager.removeView(view);
        }
        stopForeground(true);
        stopSelf();
        // Sent after the window is gone and a stop has been requested. The receiver below listens
        // for the same action and guards removeView with the same token check, so a repeat
        // delivery does no harm.
        presenter.sendBroadcast();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any ACTION_NOTIFICATION_WORD broadcast closes the card as the close icon does, but
            // without sending a new broadcast, so the two paths cannot trigger each other in a
            // loop.
            if (intent.getAction().equalsIgnoreCase(Constants.ACTION_NOTIFICATION_WORD)) {
                if (view != null && view.getWindowToken() != null) {
                    windowManager.removeView(view);
                }
                stopForeground(true);
                stopSelf();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting the presenter thread ends its loop; otherwise it would keep posting updates
        // to views of a window already removed.
        presenter.stop();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void setPresenter(IServicePresenter presenter) {

    }

    @Override
    public void updateService(String word, String mean) {
        tvWordService.setText(word);
        // mean is rendered as HTML, so markup in the stored text shows as styling rather than raw
        // tags; this runs on the main thread via the presenter's Handler.
        tvMeanService.setText(Html.fromHtml(mean));
    }
}
