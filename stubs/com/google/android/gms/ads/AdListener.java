// Stand-in for Google Mobile Ads (an ad service, not served here), written for this project:
// it never loads or shows an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
