// Stand-in for the Cocos2d-x engine's Lua bridge: there is no Lua here. Each call is logged
// under the tag "Cocos2dxLuaJavaBridge", so what would have reached Lua can be read back.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    private static final String TAG = "Cocos2dxLuaJavaBridge";

    /**
     * All three return 0 without any Lua; the engine's versions are native methods.
     */
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + "(" + value + ")");
        return 0;
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "function " + luaFunctionId + "(" + value + ")");
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "release " + luaFunctionId);
        return 0;
    }
}
