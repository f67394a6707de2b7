/*
 * Shared constants: request codes, intent action names, bundle keys for passing a word's data
 * between screens, and the uppercase alphabet.
 */
package com.jaldarix.linh.flashcard.utils;

public class Constants {
    public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 441;
    public static final int REQUEST_CODE_SHARE= 41;
    public static final String ID_APPLICATION= "com.jaldarix.linh.flashcard";
    public static final String ACTION_NOTIFICATION = "notificationStudy";
    public static final String ACTION_NOTIFICATION_WORD = "notificationWord";
    public static final String ACTION_CLOSE_SERVICE = "notificationWord";
    public static final String WORD_KEY_BUNDLE = "searchWord";
    /**
     * Same key string as WORD_KEY_BUNDLE, so either constant reads and writes the same extra.
     */
    public static final String WORD_SEARCH_BUNDLE = "searchWord";
    public static final String MEAN_SEARCH_BUNDLE = "mean";
    public static final String URL_SEARCH_BUNDEL = "url";
    public static final String FAVORITE_SEARCH_BUNDEL = "fav";
    public static final String VISIBLE_BUNDLE = "visible";
    public static final String RAMDOM_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

}
