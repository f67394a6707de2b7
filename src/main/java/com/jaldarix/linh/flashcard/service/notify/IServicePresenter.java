package com.jaldarix.linh.flashcard.service.notify;

import com.jaldarix.linh.flashcard.base.BasePresenter;

/**
 * sendBroadcast() announces notificationWord; NotifyService calls it when the card is closed, and
 * stop() when the service is destroyed.
 */
public interface IServicePresenter extends BasePresenter {
    void sendBroadcast();

    void stop();
}
