// Stand-in for the Google Play downloader library's client stub: the library is not served.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

/**
 * Only connect is declared; the library's interface also has disconnect and getMessenger.
 */
public interface IStub {

    void connect(Context c);
}
