/*
 * Sets up Rollbar error reporting and attaches person data to it. setContext initializes Rollbar
 * and applies any merchant key already held by Util. report logs a Segment event before forwarding
 * the exception. The static merchantKey and email fields let each setter resend both values
 * together.
 */
package com.razorpay;

import android.content.Context;

import com.rollbar.android.Rollbar;

import java.util.HashMap;
import java.util.Map;

public final class Razorbar extends Rollbar {

  private static Context appContext = null;
  private static String merchantKey = null;
  private static String email = null;

  public static void setContext(Context context) {
    appContext = context;
    // Util's context is only filled when it is unset, so an existing one is kept.
    if (Util.getInstance().getContext() == null) {
      Util.getInstance().setContext(appContext);
    }
    Rollbar.init(appContext, Constants.ROLLBAR_ACCESS_TOKEN, Util.getInstance().getBuildType());
    // This local shadows the static field; setMerchantKey is what stores it.
    String merchantKey = Util.getInstance().getMerchantKey();
    if (merchantKey != null) {
      setMerchantKey(merchantKey);
    }
  }

  public static void report(Throwable throwable, String level, String message) {
    Map<String, String> map = new HashMap<>();
    map.put("error_level", level);
    map.put("error_message", message);
    Segment.trackEvent("Error Logged", map);

    reportException(throwable, level, message);
  }

  public static void setGlobalData(String key, String value) {
    Rollbar.setPersonData(key, Segment.getAppDetail(), value);
  }

  public static void setMerchantKey(String value) {
    merchantKey = value;
    // An email that is not yet set is sent as an empty string.
    setGlobalData(merchantKey, email != null ? email : "");
  }

  public static void setEmail(String value) {
    email = value;
    setGlobalData(merchantKey != null ? merchantKey : "", email);
  }
}
