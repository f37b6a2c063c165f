// Stand-in for the Google Mobile Ads service (not the real SDK): no network, no ad content.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
