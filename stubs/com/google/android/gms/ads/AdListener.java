// Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves. No ad ever
// loads, so the stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
