/*
 * Tests the Google Play purchase path through Hzw. Hzw.buyProduct starts a purchase, the test
 * plays the store's part by calling onActivityResult itself, and the test compares what reaches
 * Lua. Store is a local IInAppBillingService.Stub that Robolectric hands to the activity's
 * bindService, so the stub's asInterface returns it as the billing service. Without a registered
 * Store, no service is found and every purchase fails.
 */
package com.fenbetec.sw;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

public class PurchaseTest extends HzwTestCase {

    private static final String HANDLER = "Platform_Android_Callback_Handler";

    /** A store of the test's own, which sells every item and records what is consumed. */
    private static class Store extends IInAppBillingService.Stub {
        /**
         * Kept so the test can check that the launched sender is the one this store returned.
         */
        PendingIntent buyIntent;
        String consumed;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            buyIntent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE);
            Bundle buy = new Bundle();
            // Code 0 lets the purchase go on to launch BUY_INTENT.
            buy.putInt("RESPONSE_CODE", 0);
            buy.putParcelable("BUY_INTENT", buyIntent);
            return buy;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Records the token so the test can see that consumption used the token from the
            // purchase data.
            consumed = purchaseToken;
            return 0;
        }
    }

    private Hzw startWithStore(Store store) {
        // This must be the same action and package that the app binds with, or the shadow will not
        // hand over the store.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "Billing"), store);
        // The store is registered before start(), so it is in place when the activity binds.
        return start();
    }

    @Test
    public void buyProductWithNoStoreFails() {
        start();

        // With no store registered, no billing service is bound, so the purchase fails at once
        // with state 0.
        Hzw.buyProduct("gem_60");

        assertEquals(asList(HANDLER + "({type='pay',platformid=4,item='gem_60',state=0})"), lua());
    }

    @Test
    public void aPaidPurchaseIsConsumedAndReported() {
        Store store = new Store();
        Hzw hzw = startWithStore(store);

        Hzw.buyProduct("gem_60");
        IntentSenderRequest request = shadowOf(hzw).getLastIntentSenderRequest();
        assertEquals(store.buyIntent.getIntentSender(), request.intentSender);
        // The result carries RESPONSE_CODE 0 and purchase JSON whose purchaseToken, tok-1, is the
        // token that should be consumed.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"gem_60\",\"purchaseToken\":\"tok-1\"}");
        // Uses the request code from the real request, so the purchase code claims this result.
        hzw.onActivityResult(request.requestCode, Activity.RESULT_OK, result);

        assertEquals("tok-1", store.consumed);
        assertEquals(asList(HANDLER + "({type='pay',platformid=4,item='gem_60',state=1})"), lua());
    }

    @Test
    public void aCancelledPurchaseFails() {
        Store store = new Store();
        Hzw hzw = startWithStore(store);

        Hzw.buyProduct("gem_60");
        // A cancelled result with null data is not paid, so nothing is consumed and state 0 is
        // sent.
        hzw.onActivityResult(shadowOf(hzw).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);

        assertNull(store.consumed);
        assertEquals(asList(HANDLER + "({type='pay',platformid=4,item='gem_60',state=0})"), lua());
    }

    @Test
    public void anotherRequestCodeIsNotClaimed() {
        Hzw hzw = start();

        // Request code 1 is not the purchase code, so the result is not claimed and nothing
        // reaches Lua.
        hzw.onActivityResult(1, Activity.RESULT_OK, new Intent());

        assertEquals(Collections.emptyList(), lua());
    }
}
