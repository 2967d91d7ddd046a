/*
 * Static getters and setters over one private SharedPreferences file, MyPrefs. It holds the chosen
 * location and zone, the cart totals, the order id, the pincode and the address, each as a string.
 * Every call fetches the file from the given Context and stores it in the shared static field
 * before using it, so no method depends on an earlier call. Getters return an empty string for a
 * key that was never set. Setters use apply, which updates memory at once and writes to disk in
 * the background.
 */
package com.nortalor.nortalor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefrences {

    /**
     * Shared by every static method. Each method reassigns it before use, so its previous value
     * never matters.
     */
    static SharedPreferences sharedPreferences;
    static final String MyPRFERENCES = "MyPrefs";

    /**
     * Has no effect; only getSharedPreferences needs an instance, and the static methods need
     * none.
     */
    public Prefrences(Context context)
    {

    }
    public SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(MyPRFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static String getLocation(Context context)
    {
        sharedPreferences = context.getSharedPreferences(MyPRFERENCES, Context.MODE_PRIVATE);
        // Returns an empty string, not null, until setLocation has stored a value under locKey.
        return sharedPreferences.getString("locKey", "");
    }

    public static String getTotalAmount(Context context)
    {
        sharedPreferences = context.getSharedPreferences(MyPRFERENCES, Context.MODE_PRIVATE);
        // Totals are stored as text, so callers parse them. Before setTotalAmount is ever called,
        // this returns an empty string, which does not parse as a number.
        return sharedPreferences.getString("totalAmount","");
    }

    public static String getTotalQuantity(Context context)
    {
        sharedPreferences = context.getSharedPreferences(MyPRFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString("totalQuantity","");
    }

    public static String getZone(Context context)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        return sharedPreferences.getString("zoneKey","");
    }

    public static String getOrderId(Context context)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        return sharedPreferences.getString("orderId","");
    }

    public static String getPincode(Context context)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        return sharedPreferences.getString("pincode","");
    }

    public static String getAddress(Context context)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        return sharedPreferences.getString("address","");
    }


    public static void setLocation(Context context,String location)
    {
        sharedPreferences = context.getSharedPreferences(MyPRFERENCES, Context.MODE_PRIVATE);
        // apply returns before the disk write, but a read through getLocation straight afterwards
        // already sees the new value.
        sharedPreferences.edit().putString("locKey", location).apply();
    }

    public static void setTotalAmount(Context context,String totalAmount)
    {
        sharedPreferences = context.getSharedPreferences(MyPRFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("totalAmount", totalAmount).apply();
    }

    public static void setOrderId(Context context,String orderId)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("orderId",orderId).apply();
    }

    public static void setTotalQuantity(Context context,String totalQuantity)
    {
        sharedPreferences = context.getSharedPreferences(MyPRFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("totalQuantity", totalQuantity).apply();
    }

    public static void setZone(Context context,String zone)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("zoneKey",zone).apply();
    }

    /**
     * Writes the key pincode, the same key getPincode reads, despite the different spelling of the
     * method names.
     */
    public static void setPinCode(Context context,String pincode)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("pincode",pincode).apply();
    }

    public static void setAddress(Context context,String address)
    {
        sharedPreferences=context.getSharedPreferences(MyPRFERENCES,Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("address",address).apply();
    }
}
