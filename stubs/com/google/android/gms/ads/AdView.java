// Stand-in for the Google Mobile Ads service (not the real SDK): no network, no ad content.
// A banner that loads nothing.
package com.google.android.gms.ads;

public class AdView {
    private AdSize adSize;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
    }
}
