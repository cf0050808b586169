/*
 * Tests Hzw's static calls that report to Lua or to the analytics client. Each test starts an Hzw,
 * makes its calls, and compares the lines logged under the bridge's tag or under UMGameAgent's
 * tag.
 */
package com.fenbetec.sw;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class LuaJobsTest extends HzwTestCase {

    @Test
    public void getSysLanguageSendsTheLanguageReadAtStart() {
        // The language is read at start, so switching to Japan afterwards still sends fr.
        Locale.setDefault(Locale.FRANCE);
        start();
        Locale.setDefault(Locale.JAPAN);

        Hzw.getSysLanguage();

        assertEquals(asList("Platform_Android_SetLanguage(fr)"), lua());
    }

    @Test
    public void getExtensionPathSendsTheExternalFolder() {
        Hzw hzw = start();

        Hzw.getExtensionPath();

        // The path is the files folder plus "/external/", including the trailing slash.
        assertEquals(asList("Platform_Android_SetExtionPath(" + hzw.getFilesDir() + "/external/)"), lua());
    }

    @Test
    public void showAlertDialogCallsLuaBackOnOk() {
        start();

        Hzw.showAlertDialog("Title", "Message", 7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());

        // The click does not reach Lua at once; the callback runs only after the main looper is
        // idled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Collections.emptyList(), lua());
        shadowOf(Looper.getMainLooper()).idle();

        // Lua function 7, the handle passed to showAlertDialog, is called with CLICKED and then
        // released.
        assertEquals(asList("function 7(CLICKED)", "release 7"), lua());
    }

    @Test
    public void reLoadAppStartsTheGameAgain() {
        Hzw hzw = start();

        Hzw.reLoadApp();

        // reLoadApp starts a new Hzw and finishes the current one.
        Intent next = shadowOf(hzw).getNextStartedActivity();
        assertEquals(Hzw.class.getName(), next.getComponent().getClassName());
        assertTrue(hzw.isFinishing());
    }

    @Test
    public void umengCallsReachTheAnalytics() {
        start();
        // Clears the log so that only the calls below are compared, not what start logged.
        ShadowLog.clear();

        Hzw.umeng_login("facebook", "42");
        Hzw.umeng_setLevel(3);
        Hzw.umeng_startLevel("1-1");
        Hzw.umeng_failLevel("1-1");
        Hzw.umeng_finishLevel("1-2");
        Hzw.umeng_pay(9.99, "gem_60", 2, 4.99, "google");
        Hzw.umeng_itemLost("sword", 1, 30);
        Hzw.umeng_logout();

        // The strings show what reached the client: umeng_pay's source "google" arrives as 1, and
        // umeng_itemLost's 30 arrives as the double 30.0.
        assertEquals(asList("onProfileSignIn(facebook, 42)", "setPlayerLevel(3)", "startLevel(1-1)",
                "failLevel(1-1)", "finishLevel(1-2)", "pay(9.99, gem_60, 2, 4.99, 1)",
                "use(sword, 1, 30.0)", "onProfileSignOff()"), messages("UMGameAgent"));
    }
}
