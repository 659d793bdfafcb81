// Stand-in for the ads SDK's entry point of the older API: initialises through the local AdManager.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import mobileads.AdManager;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdManager manager = AdManager.getInstance();
        manager.initialize(context, () -> listener.onInitializationComplete(manager));
    }
}
