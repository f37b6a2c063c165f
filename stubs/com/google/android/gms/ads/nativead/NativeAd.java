// Stand-in for the Google Mobile Ads service (not the real SDK): no network, no ad content.
// A blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
