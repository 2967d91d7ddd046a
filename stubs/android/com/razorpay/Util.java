/*
 * Stand-in for the payment library's Util, with just what Razorbar reads: the app context, the
 * merchant key (set by Checkout.setPublicKey) and the build type.
 */
package com.razorpay;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Util {

    private static final Util instance = new Util();
    private Context context;
    private String merchantKey;

    public static Util getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getBuildType() {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? "debug" : "release";
    }
}
