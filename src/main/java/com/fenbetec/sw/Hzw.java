/*
 * Hosts the cocos2d-x game activity and the static entry points that Lua script reaches through
 * the Java bridge. onCreate stores the activity in s_instance and starts the analytics, push,
 * purchase and sharing libraries; onResume and onPause forward to DCAgent, JPush, Adjust and
 * UMGameAgent. The static methods depend on s_instance and getContext() having been set by
 * onCreate. Login, logout, language and path queries answer Lua by calling global Lua functions
 * such as Platform_Android_Callback_Handler with text in Lua table syntax. Expansion files in the
 * shared obb directory are located by getAPKExpansionFiles and unpacked by UNZipFile into the
 * app's private files directory under external, which is the same path getExtensionPath reports.
 */
package com.fenbetec.sw;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.dataeye.DCAgent;
import com.flurry.android.FlurryAgent;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.fenbetec.sw.downloader.ZIP;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Hzw extends Cocos2dxActivity implements Handler.Callback  {

	/**
	 * Language code of the default locale, for example "en". It is filled in by onCreate and sent
	 * to Lua by getSysLanguage, and it stays "" until onCreate has run.
	 */
	public static String lan_id = "";
	// push信息
	public static HashMap<String, ArrayList> push_map = new HashMap<String, ArrayList>();
	
	/**
	 * super.onCreate runs first so the base activity is set up before any SDK starts. s_instance
	 * is assigned next so that static bridge methods and runOnUiThread callers can find the
	 * activity.
	 */
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        s_instance =this;
        lan_id = Locale.getDefault().getLanguage();
		DCAgent.setReportMode(2);
        DCAgent.setDebugMode(false);
        JPushInterface.setDebugMode(false); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        System.out.println("初始化.......................1");
        initAdjust();
        System.out.println("初始化.......................2");
        initFlurry();
        System.out.println("初始化.......................3");
        initUMeng();
        System.out.println("初始化.......................4");
        // GooglePlayIAP receives this activity before any buyProduct call can reach
        // GooglePlayIAP.pay.
        GooglePlayIAP.setContext(this);
        System.out.println("初始化.......................5");
        ShareSDK.initSDK(getContext());
        System.out.println("初始化.......................6");
		// Keeps the screen on during play and lets the window show over a dismissible lock screen.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }  
	
	private void initUMeng() {

		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);
		
	}

	private void initFlurry(){

		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

	}

	private void initAdjust () {
		String appToken = "YOUR_ADJUST_APP_TOKEN";
		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        Adjust.onCreate(config);
	}
	
	/**
	 * eName is passed straight to AdjustEvent as the event token. This needs initAdjust, called
	 * from onCreate, to have run first.
	 */
	public static void adjustTrack(String eName){
		AdjustEvent event = new AdjustEvent(eName);
		Adjust.trackEvent(event);
	}
	     
	/**
	 * Schedules a repeating wake-up broadcast that starts at the wall-clock time timeInMillis and
	 * repeats every 10000 ms, which is 10 seconds. FLAG_CANCEL_CURRENT cancels any existing
	 * matching PendingIntent with request code 0 before the new one is created.
	 */
	private void setAlarmTime(Context context,long timeInMillis){  
	    AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);  
	    Intent intent = new Intent("android.alarm.demo.action");  
	    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);  
	    final int ALARM_TIME = 10000;  
	    am.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, ALARM_TIME, sender);    
	}  
	
	@Override
    public void onResume() {
		// Reconnects the expansion downloader client, when one exists, before the base resume
		// runs.
		if (mDownloaderClientStub != null) {
            mDownloaderClientStub.connect(this);
        }
        super.onResume();
        DCAgent.onResume(this);
        JPushInterface.onResume(this); 
        Adjust.onResume();
        UMGameAgent.onResume(this);
    }
	
	@Override
    public void onStop() {
        if (mDownloaderClientStub != null) {
            mDownloaderClientStub.connect(this);
        }
        super.onStop();
    }
	
	@Override
    public void onPause() {
        super.onPause();
        DCAgent.onPause(this);
        JPushInterface.onPause(this);
        Adjust.onPause();
        UMGameAgent.onPause(this);
    }
	
	/**
	 * Stores the reminder under the key id in the private "PushInfo" preferences as
	 * content|title|hour, then schedules it through ServiceUtils. For id "3", content "Hi", title
	 * "T" and hour "20", the stored value is "Hi|T|20" and the call is addLocalNotification(3,
	 * "Hi", "T", 20). The entry is committed before parsing, so a non-numeric id or hour throws
	 * NumberFormatException after the entry has already been written.
	 */
	public static void addPushInfo(String id,String content,String title,String hour){
        System.out.println("推送信息 "+content+":"+id+":"+title+":"+hour);
		SharedPreferences sp = getContext().getSharedPreferences("PushInfo",
		    Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(id,content+"|"+title+"|"+hour);
		editor.commit();
		ServiceUtils.addLocalNotification(Integer.parseInt(id), content,title, Integer.parseInt(hour));
		
	}
	

	public static void removePaths(){
		
	}
	
	public static void getSysLanguage(){
		
		// Passes lan_id to the Lua global function. A call made before onCreate sends "".
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_SetLanguage",lan_id);
		
	}
	
	/**
	 * Reports the directory that UNZipFile extracts into, with a trailing slash:
	 * <filesDir>/external/.
	 */
	public static void getExtensionPath() {
		File filesDir = getContext().getFilesDir();
		String externalPath = filesDir.toString()+"/external/";
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_SetExtionPath",externalPath);
	}
	
   public static void showUserCenter(){
		
	}
	
	/**
	 * Starts a sign-in only for lType "FaceBook" or "Google", matched exactly and
	 * case-sensitively. Any other value does nothing and Lua receives no callback, and a null
	 * lType throws. Results arrive later in the listener. Success reports the token and user id
	 * with state = 1, and an error or cancel reports state = 0, both to
	 * Platform_Android_Callback_Handler. Both platforms send platformid=4 and differ only in
	 * logintype.
	 */
	public static void showUserLogin(String lType){
		System.out.println("login in .... "+lType);
		
		if (lType.equals("FaceBook")){
			
			System.out.println("初始化facebook登陆授权....");
			Platform fb = ShareSDK.getPlatform(getContext(),Facebook.NAME);
			fb.setPlatformActionListener(new PlatformActionListener(){
				public void onComplete (Platform platform, int i, HashMap<String, Object> res){
		
					// The token and user id are read from the platform's stored credentials, not
					// from the res map.
					PlatformDb platDB = platform.getDb();
					//通过DB获取各种数据
					String token = platDB.getToken();
					String id = platDB.getUserId();
					String info = "ID: "+
							platDB.getUserId()+"\nUserName:"+platDB.getUserName();
					System.out.println("用户数据:"+info);
					
					// 传入lua
					String value = "{type='login',platformid=4,token='"+token+"',userid = '"+id+"',logintype = 'facebook',state = 1}"; 
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler",value);
				}
				
				@Override
				public void onError(Platform platform, int i, Throwable t) {
					// Drops any stored account after an error so the next login starts a fresh
					// authorization.
					if (platform.isValid()) {
						platform.removeAccount();
					}
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler","{type='login',platformid=4,logintype = 'facebook',state = 0}");
					t.printStackTrace();
				}
				
				@Override
				public void onCancel(Platform platform, int i) {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler","{type='login',platformid=4,logintype = 'facebook',state = 0}");
				}
			});
	
			// The listener is attached before the request starts, so the result is delivered to
			// it.
			fb.SSOSetting(true);
			fb.showUser(null);
		}
		
		if (lType.equals("Google")){

			Platform gp = ShareSDK.getPlatform(getContext(),GooglePlus.NAME);
			gp.setPlatformActionListener(new PlatformActionListener(){
				public void onComplete (Platform platform, int i, HashMap<String, Object> res){
					System.out.println("用户资料: "+res);
	
					PlatformDb platDB = platform.getDb();
					//通过DB获取各种数据
					
					String token = platDB.getToken();
					String id = platDB.getUserId();
					String info = "ID: "+
							platDB.getUserId()+"\nUserName:"+platDB.getUserName();
					System.out.println("用户数据:"+info);
					
					String value = "{type='login',platformid=4,token='"+token+"',userid = '"+id+"',logintype = 'google',state = 1}"; 
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler",value);
				}
				
				@Override
				public void onError(Platform platform, int i, Throwable t) {
					System.out.println("用户错误:"+t);
					
					if (platform.isValid()) {
						platform.removeAccount();
					}
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler","{type='login',platformid=4,state = 0,logintype = 'google'}");
					t.printStackTrace();
				}
				
				@Override
				public void onCancel(Platform platform, int i) {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler","{type='login',platformid=4,state = 0,logintype = 'google'}");
				}
			});
			
			gp.authorize();
			System.out.println("初始化GOOGLE....");
		}
		
	}
	
	/**
	 * For each platform that holds a valid authorization, clears all WebView cookies and removes
	 * the stored account. Lua is told of the logout even when neither platform was signed in.
	 */
	public static void logout(){
		
		Platform gp = ShareSDK.getPlatform(getContext(), GooglePlus.NAME);
		Platform fb = ShareSDK.getPlatform(getContext(), Facebook.NAME);
		
		if (gp.isValid()) {
	           // CookieSyncManager.getInstance throws unless createInstance has run, so
	           // createInstance must come first. sync then writes the cleared cookie store to
	           // storage.
	           CookieSyncManager.createInstance(gp.getContext());
	           CookieManager cookieManager = CookieManager.getInstance();
	           cookieManager.removeAllCookie();
	           CookieSyncManager.getInstance().sync();
	           gp.removeAccount();
		}
		
		if (fb.isValid()) {
	           CookieSyncManager.createInstance(fb.getContext());
	           CookieManager cookieManager = CookieManager.getInstance();
	           cookieManager.removeAllCookie();
	           CookieSyncManager.getInstance().sync();
	           fb.removeAccount();
		}
		
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler","{type='logout',platformid=4}");
		
	}
	
	/**
	 * Only logs its four arguments.
	 */
	public static void initBillInfo(String serverID, String serverDoMan, String roleID, String roleName){
		System.out.println("initBill.. "+serverID+" "+serverDoMan+" "+roleID + " "+roleName);
	}
	
	/**
	 * Static entry point for Lua. It needs s_instance, which onCreate sets.
	 */
	public static void reLoadApp(){
		
		s_instance.reLoad();
	}
	
	/**
	 * Starts a fresh Hzw before finishing this one, so the task still has an activity while the
	 * old one closes.
	 */
	public void reLoad(){
		startActivity(new Intent(this, Hzw.class));
		finish();
	}
	public static void initGocpaUtil(){
		
		
	}
	
	public static void buyProduct(String item){
		
		GooglePlayIAP.pay(item);
	}
	
	/**
	 * GooglePlayIAP.handleActivity sees each result first. Only when it returns false is the
	 * result passed on to the base activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
	    System.out.println("onActivityResult(" + requestCode+ "," + resultCode + "," + data);

	    if (!GooglePlayIAP.handleActivity(requestCode, resultCode, data)) {
	        super.onActivityResult(requestCode, resultCode, data);	
	    } else {
	        System.out.println("onActivityResult handled by IABUtil.");
	    }
	}
	
	public static void buyProductSuccess(String eName,String eCount,String eType){
	
	}
	
	/**
	 * Shows a one-button dialog; pressing OK calls the Lua function referenced by
	 * luaCallbackFunction with "CLICKED". The dialog is built on the UI thread, but Lua runs on
	 * the GL thread, so the click handler switches threads with runOnGLThread. The Lua reference
	 * is released right after the call, so it can be invoked only once.
	 */
	public static void showAlertDialog(final String title, final String message, final int luaCallbackFunction){
	
		s_instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(s_instance).create();
		 
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				 
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						s_instance.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "CLICKED");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
							}
						});
					}
				});
		 
				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.icon);
				 
				// Showing Alert Message
				alertDialog.show();
			}
		});
	 }
	
	/**
	 * The running activity, set in onCreate. Static methods that touch the UI or restart the app
	 * dereference it.
	 */
	static Hzw s_instance;
	
	   @Override  
	    protected void onDestroy() { 
			 // 终止
		     ShareSDK.stopSDK(this);
		     
	        super.onDestroy();  
	        
	    }
	   
	/**
	 * Creates the GL view with 5-6-5 RGB colour, no alpha, a 16-bit depth buffer and an 8-bit
	 * stencil buffer.
	 */
	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);


        
        return glSurfaceView;
    }
	
	/**
	 * Returns true only when every entry in xAPKS exists under its expansion file name with the
	 * listed size. It returns false at the first file that is missing or has a different size.
	 * Both the main entry (version 5) and the patch entry (version 0) are checked.
	 */
	boolean expansionFilesDelivered() {  
        for (XAPKFile xf : xAPKS) {  
            String fileName = Helpers.getExpansionAPKFileName(this, xf.mIsMain, xf.mFileVersion);  
            if (!Helpers.doesFileExist(this, fileName, xf.mFileSize, false))  
                return false;  
        }  
        return true;  
    } 
	
	/**
	 * Lists existing obb paths under <external storage>/Android/obb/<package>/, main file first
	 * and then patch. A version of 0 or less skips that file, so with (5, 0) only
	 * main.5.<package>.obb is looked for. The result is an empty array, not null, when storage is
	 * not mounted, the directory is missing or no file is present.
	 */
	static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
	    String packageName = ctx.getPackageName();
	    Vector<String> ret = new Vector<String>();
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        // Build the full path to the app's expansion files
	        File root = Environment.getExternalStorageDirectory();
	        File expPath = new File(root.toString() + EXP_PATH + packageName);

	        System.out.println("path... "+root.toString() + EXP_PATH + packageName);
	        System.out.println("path oob... "+expPath + File.separator + "main." + mainVersion + "." + packageName + ".obb");
	        // Check that expansion file path exists

	        if (expPath.exists()) {
	            if ( mainVersion > 0 ) {
	            	String strMainPath = expPath + File.separator + "main." + mainVersion + "." + packageName + ".obb";
	            	System.out.println("path1... "+strMainPath);
	                File main = new File(strMainPath);
	                if ( main.isFile() ) {
	                    ret.add(strMainPath);
	                }
	            }
	            if ( patchVersion > 0 ) {
	            	String strPatchPath = expPath + File.separator + "patch." + patchVersion + "." + packageName + ".obb";
	            	System.out.println("path2... "+strPatchPath);
	                File patch = new File(strPatchPath);
	                if ( patch.isFile() ) {
	                    ret.add(strPatchPath);
	                }
	            }
	        }
	    }
	    // Copies the collected paths into an array of exactly the right size, keeping their order.
	    String[] retArray = new String[ret.size()];
	    ret.toArray(retArray);
	    return retArray;
	}
	
    private static final String EXP_PATH = "/Android/obb/";
    
    /**
     * One expected expansion file: whether it is the main or patch file, the app version it
     * belongs to, and the byte length that expansionFilesDelivered compares against.
     */
    private static class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;
        
        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }
    
    private static final XAPKFile[] xAPKS = {
        new XAPKFile(
            true, // true signifies a main file
            5,// the version of the APK that the file was uploaded against
           93484828L // the length of the file in bytes
        ),
        new XAPKFile(
            false, // false signifies a patch file
            0,// the version of the APK that the patch file was uploaded against
            512860L // the length of the patch file in bytes
            )
    };
	  
    private IDownloaderService mRemoteService;
    private IStub mDownloaderClientStub;  
    
    public void checkDownLoad(){
    	
    }
    
    /**
     * Unzips each obb file found for main version 5, with no patch, into <filesDir>/external. Each
     * file is extracted in its own try block, so a failing archive is logged and the remaining
     * files are still processed. The "oop unzip" line prints whether or not extraction succeeded,
     * and nothing happens when no files are found.
     */
    public static void UNZipFile(){
        
		String[] paths = getAPKExpansionFiles(getContext(),5,0);

        File filesDir = getContext().getFilesDir();
        String externalPath = filesDir.toString()+"/external";

        System.out.println("external path:"+externalPath);
	    for ( String s : paths ) {
	    	System.out.println("oop file: "+s);
	        try {
	    		ZIP.UnZipFolder(s, externalPath);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	System.out.println("oop unzip: "+s);
	    }
    	
    }
    
    /*
     * 友盟数据统计     
     */
    public static void umeng_login(String lType,String id){
    	
    	// Passes the login type and the user id to UMeng's profile sign-in.
    	UMGameAgent.onProfileSignIn(lType,id);
    }
    
    public static void umeng_setLevel(int level){
    	UMGameAgent.setPlayerLevel(level);
    }
    
    public static void umeng_logout(){
    	
    	UMGameAgent.onProfileSignOff();
    }
    
    /**
     * Level start, failure and finish are each reported with the level name exactly as Lua
     * supplies it.
     */
    public static void umeng_startLevel(String level){
    	UMGameAgent.startLevel(level);
    }
    
    public static void umeng_failLevel(String level){
    	UMGameAgent.failLevel(level);
    }
    
    public static void umeng_finishLevel(String level){
    	UMGameAgent.finishLevel(level);
    }
    
    public static void umeng_pay(double money, String item, int number, double price, String platform){
    	
    	// Forwards money, item, number and price to UMGameAgent.pay, together with the constant 1
    	// as the last argument.
    	UMGameAgent.pay(money,item,number,price,1);
    }
    
    public static void umeng_itemLost(String item, int number, int money){
    	// Reports an item as consumed, with its name, count and price.
    	UMGameAgent.use(item, number, money);
    	
    }

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
    
	static {
		// Loads libgame.so when the class is first loaded, before any activity instance exists, so
		// the native game code is already present when the cocos2d-x base uses it.
		System.loadLibrary("game");
	}
	
}
