// Stand-in for ShareSDK's Google+ platform: the sign-in service is not rebuilt here.
package cn.sharesdk.google;

public class GooglePlus {

    public static final String NAME = "GooglePlus";
}
