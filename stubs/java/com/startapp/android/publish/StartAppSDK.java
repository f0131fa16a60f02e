package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's initialisation: there is no ad service to register with.
 */
public class StartAppSDK {

    public static void init(Context context, String developerId, String appId) {
    }
}
