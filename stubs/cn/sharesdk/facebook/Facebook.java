// Stand-in for ShareSDK's Facebook platform: the sign-in service is not rebuilt here.
package cn.sharesdk.facebook;

public class Facebook {

    public static final String NAME = "Facebook";
}
