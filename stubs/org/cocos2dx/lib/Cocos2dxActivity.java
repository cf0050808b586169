// Stand-in for the Cocos2d-x engine's activity: the engine is not rebuilt here. It keeps the
// running activity, shows the view from onCreateView() and runs "GL thread" work on the main
// thread. No native libraries, no renderer.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sContext = this;
        super.onCreate(savedInstanceState);
        // The view becomes the whole content here; the engine instead places it in a frame layout
        // beside an edit box.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** There is no GL thread here: the runnable is posted to the main thread. */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
