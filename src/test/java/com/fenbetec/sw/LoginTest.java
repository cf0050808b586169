/*
 * Tests Hzw's ShareSDK login and logout calls against the stub platforms. A test signs an account
 * into a platform's db, calls Hzw.showUserLogin or Hzw.logout, and compares the lines sent to
 * Platform_Android_Callback_Handler. Login types must be spelled exactly: "FaceBook" and "Google"
 * send messages, while "facebook" sends none.
 */
package com.fenbetec.sw;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class LoginTest extends HzwTestCase {

    private static final String HANDLER = "Platform_Android_Callback_Handler";

    private Hzw hzw;

    @Before
    public void startHzw() {
        hzw = start();
    }

    /**
     * ShareSDK hands out one Platform per name, so the account signed in here is the one Hzw finds
     * later.
     */
    private Platform signIn(String platform) {
        Platform signedIn = ShareSDK.getPlatform(hzw, platform);
        // The token and user id are built from the platform name; Facebook, for example, gives
        // tok-Facebook and id-Facebook, which the expected messages check.
        signedIn.getDb().signIn("tok-" + platform, "id-" + platform, "Ann");
        return signedIn;
    }

    @Test
    public void showUserLoginSendsTheSignedInAccount() {
        signIn(Facebook.NAME);
        signIn(GooglePlus.NAME);

        Hzw.showUserLogin("FaceBook");
        Hzw.showUserLogin("Google");

        assertEquals(asList(
                HANDLER + "({type='login',platformid=4,token='tok-Facebook',userid = 'id-Facebook',logintype = 'facebook',state = 1})",
                HANDLER + "({type='login',platformid=4,token='tok-GooglePlus',userid = 'id-GooglePlus',logintype = 'google',state = 1})"),
                lua());
    }

    @Test
    public void showUserLoginWithNoAccountFails() {
        Hzw.showUserLogin("FaceBook");
        Hzw.showUserLogin("Google");

        // The two failure messages put their fields in different orders, so each string is
        // compared exactly as Hzw builds it.
        assertEquals(asList(
                HANDLER + "({type='login',platformid=4,logintype = 'facebook',state = 0})",
                HANDLER + "({type='login',platformid=4,state = 0,logintype = 'google'})"),
                lua());
    }

    @Test
    public void showUserLoginOfAnUnknownTypeSendsNothing() {
        signIn(Facebook.NAME);

        // A lowercase "facebook" matches no login type, so nothing reaches Lua even with an
        // account signed in.
        Hzw.showUserLogin("facebook");

        assertEquals(Collections.emptyList(), lua());
    }

    @Test
    public void logoutSignsOutAndClearsCookies() {
        Platform facebook = signIn(Facebook.NAME);
        // The cookie is set first so that hasCookies can show the logout cleared it.
        CookieManager.getInstance().setCookie("https://example.com", "session=1");

        Hzw.logout();

        // isValid turns false once the account's token has been removed.
        assertFalse(facebook.isValid());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals(asList(HANDLER + "({type='logout',platformid=4})"), lua());
    }
}
