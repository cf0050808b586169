// Stand-in for ShareSDK's entry point: the sign-in services are not rebuilt here. It hands out
// one Platform per name, made on its first call and kept until stopSDK.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
        Log.i("ShareSDK", "initSDK(" + context + ")");
    }

    public static void stopSDK(Context context) {
        Log.i("ShareSDK", "stopSDK(" + context + ")");
        platforms.clear();
    }

    public static Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(context, name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
