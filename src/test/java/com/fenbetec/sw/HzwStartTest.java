/*
 * Checks that Hzw, once created, started and resumed by Robolectric, comes up as the Cocos2d-x
 * game activity. Its content holds the GL surface view first. Its window keeps the screen on and
 * dismisses the keyguard. The engine's context is this activity, and Hzw.lan_id holds the default
 * locale's language.
 */
package com.fenbetec.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HzwStartTest {

    @Test
    public void startsAsTheGameActivity() {
        // Builds with create, start and resume directly, because this test does not extend
        // HzwTestCase.
        ActivityController<Hzw> controller = Robolectric.buildActivity(Hzw.class).create().start().resume();
        Hzw hzw = controller.get();

        ViewGroup content = hzw.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        int flags = hzw.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        assertSame(hzw, Cocos2dxActivity.getContext());
        assertEquals(Locale.getDefault().getLanguage(), Hzw.lan_id);

        // The teardown is done here because there is no HzwTestCase @After to destroy the
        // activity.
        controller.pause().stop().destroy();
    }
}
