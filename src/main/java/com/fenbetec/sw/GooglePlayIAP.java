/*
 * Binds to the Play Store's billing service when setContext is given the activity, then pay asks
 * that service for a buy intent and launches it. The activity must pass its results to
 * handleActivity, which consumes a paid purchase and reports the outcome. The static fields tie
 * these steps together. s_service is set and cleared only by the connection callbacks. s_item
 * holds the single purchase being tracked, so each pay call replaces the item that the next result
 * is reported under.
 */
package com.fenbetec.sw;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * Google Play in-app billing (version 3) through its service. Results go to Lua's
 * Platform_Android_Callback_Handler as {type='pay',platformid=4,item='<item>',state=1}, or
 * state=0 when the purchase fails or is cancelled.
 */
public class GooglePlayIAP {

	/**
	 * Passed as the API version to every call on the service.
	 */
	private static final int API_VERSION = 3;
	/**
	 * Marks the activity result of the buy flow, so handleActivity can tell its own result from
	 * other results.
	 */
	private static final int REQUEST_CODE = 10001;

	private static Activity s_activity;
	/**
	 * Null until the binding connects and again after a disconnect; pay reports failure while it
	 * is null.
	 */
	private static IInAppBillingService s_service;
	// The item of the purchase in progress, reported back to Lua with its result.
	private static String s_item;

	private static final ServiceConnection s_connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// If asInterface yields null, the service stays unset and every pay fails.
			s_service = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			s_service = null;
		}
	};

	public static void setContext(Activity activity) {
		s_activity = activity;
		// bindService only starts the connection; s_service is set later in onServiceConnected, so
		// a pay made before then finds no service.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.bindService(intent, s_connection, Context.BIND_AUTO_CREATE);
	}

	public static void pay(String item) {
		s_item = item;
		// Without a service, Lua gets state 0 at once and nothing is launched.
		if (s_service == null) {
			System.out.println("pay " + item + ": no billing service");
			tellLua(item, 0);
			return;
		}
		try {
			// Asks for an "inapp" item with an empty developer payload; the bundle holds
			// RESPONSE_CODE and, when that is 0, BUY_INTENT.
			Bundle buy = s_service.getBuyIntent(API_VERSION, s_activity.getPackageName(), item, "inapp", "");
			int response = buy.getInt("RESPONSE_CODE");
			// Any code other than 0 is reported to Lua as a failure.
			if (response != 0) {
				System.out.println("pay " + item + ": response " + response);
				tellLua(item, 0);
				return;
			}
			PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
			// On success nothing is sent to Lua here; the answer comes later through
			// onActivityResult with REQUEST_CODE, which must reach handleActivity.
			s_activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
			tellLua(item, 0);
		}
	}

	/**
	 * Returns false for a result that is not this class's. For its own, a paid purchase is
	 * consumed, so that the item can be bought again, and Lua is told the outcome.
	 */
	public static boolean handleActivity(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		// RESPONSE_CODE defaults to 0, so a RESULT_OK result that lacks this extra still counts as
		// paid.
		boolean paid = resultCode == Activity.RESULT_OK && data != null
				&& data.getIntExtra("RESPONSE_CODE", 0) == 0;
		if (paid) {
			try {
				// If the data is not JSON or has no purchaseToken, the error is only printed, and
				// Lua is still told state 1.
				JSONObject purchase = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
				int response = s_service.consumePurchase(API_VERSION, s_activity.getPackageName(), purchase.getString("purchaseToken"));
				System.out.println("consume " + s_item + ": response " + response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reported under s_item, the item of the most recent pay call.
		tellLua(s_item, paid ? 1 : 0);
		return true;
	}

	private static void tellLua(String item, int state) {
		String value = "{type='pay',platformid=4,item='" + item + "',state=" + state + "}";
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Platform_Android_Callback_Handler", value);
	}
}
