// Stand-in for Google Mobile Ads (an ad service, not served here), written for this project:
// it never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
