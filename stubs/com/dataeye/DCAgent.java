// Stand-in for the DataEye analytics client: the service is not rebuilt here. Each call is only
// logged, with its arguments, under the tag "DCAgent".
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {

    private static void log(String call) {
        Log.i("DCAgent", call);
    }

    public static void setReportMode(int mode) {
        log("setReportMode(" + mode + ")");
    }

    public static void setDebugMode(boolean debug) {
        log("setDebugMode(" + debug + ")");
    }

    public static void onResume(Context context) {
        log("onResume(" + context + ")");
    }

    public static void onPause(Context context) {
        log("onPause(" + context + ")");
    }
}
