package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's StartAppAd. No ad service is reached, so no ad ever shows. The
 * constructor only keeps the context, as activities build it in field initialisers.
 */
public class StartAppAd {

    private Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void showAd() {
    }

    public void loadAd() {
    }
}
