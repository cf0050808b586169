// Stand-in for the Google Play downloader library's service interface: the library is not
// served, and the app only holds a field of this type.
package com.google.android.vending.expansion.downloader;

/**
 * Declares no methods, unlike the library's interface, which has pause, continue and abort
 * requests.
 */
public interface IDownloaderService {
}
