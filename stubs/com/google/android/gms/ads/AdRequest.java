// Stand-in for Google Mobile Ads (an ad service, not served here), written for this project:
// it never loads or shows an ad.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
