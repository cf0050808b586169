// Stand-in for the Flurry analytics client: the service is not rebuilt here. Each call is only
// logged, with its arguments, under the tag "FlurryAgent".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    private static void log(String call) {
        Log.i("FlurryAgent", call);
    }

    public static void setLogEnabled(boolean enabled) {
        log("setLogEnabled(" + enabled + ")");
    }

    public static void init(Context context, String apiKey) {
        log("init(" + context + ", " + apiKey + ")");
    }
}
