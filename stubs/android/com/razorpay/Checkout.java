/*
 * Stand-in for the payment service's checkout. Billing is not rebuilt here and this takes no
 * payment: open answers unpaid, calling the activity's onPaymentError(int, String), found by name
 * as the activity declares no interface for it. Only test code sets paid, which calls
 * onPaymentSuccess(String) with a new payment id instead. Like the real library it reports to
 * Razorbar: the activity as context, the public key as merchant key, the prefill email, and any
 * failure inside open.
 */
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

import java.util.UUID;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    /**
     * Stays false in the app; tests alone set it.
     */
    static boolean paid;

    public void setPublicKey(String key) {
        Util.getInstance().setMerchantKey(key);
    }

    public void open(Activity activity, JSONObject options) {
        try {
            Razorbar.setContext(activity);
            Razorbar.setEmail(options.getJSONObject("prefill").getString("email"));
            if (paid) {
                activity.getClass().getMethod("onPaymentSuccess", String.class)
                        .invoke(activity, "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
            } else {
                activity.getClass().getMethod("onPaymentError", int.class, String.class)
                        .invoke(activity, PAYMENT_CANCELED, "Payment not completed: no payment service here");
            }
        } catch (Exception e) {
            Razorbar.report(e, "error", "Checkout.open failed: " + e);
        }
    }
}
