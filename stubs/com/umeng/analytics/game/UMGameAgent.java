// Stand-in for the UMeng game analytics client: the service is not rebuilt here. Each call is
// only logged, with its arguments, under the tag "UMGameAgent".
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    private static void log(String call) {
        Log.i("UMGameAgent", call);
    }

    public static void setDebugMode(boolean debug) {
        log("setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        log("init(" + context + ")");
    }

    public static void onResume(Context context) {
        log("onResume(" + context + ")");
    }

    public static void onPause(Context context) {
        log("onPause(" + context + ")");
    }

    public static void onProfileSignIn(String provider, String id) {
        log("onProfileSignIn(" + provider + ", " + id + ")");
    }

    public static void onProfileSignOff() {
        log("onProfileSignOff()");
    }

    public static void setPlayerLevel(int level) {
        log("setPlayerLevel(" + level + ")");
    }

    public static void startLevel(String level) {
        log("startLevel(" + level + ")");
    }

    public static void failLevel(String level) {
        log("failLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        log("finishLevel(" + level + ")");
    }

    public static void pay(double money, String item, int number, double price, int source) {
        log("pay(" + money + ", " + item + ", " + number + ", " + price + ", " + source + ")");
    }

    public static void use(String item, int number, double price) {
        log("use(" + item + ", " + number + ", " + price + ")");
    }
}
