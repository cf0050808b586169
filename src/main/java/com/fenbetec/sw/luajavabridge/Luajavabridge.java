/*
 * Static hooks with fixed results: the resource path is empty, the version code is 5, and both
 * init methods only print the same message.
 */
package com.fenbetec.sw.luajavabridge;

public class Luajavabridge {

    public static String getAppBaseResourcePath(){
        return "";
    }

    public static void needInitPlatform(){
        System.out.println("初始化平台");
    }

    public static void initPlatform(){
        System.out.println("初始化平台");
    }

    public static int getAppVersionCode(){
        return 5;
    }
}
