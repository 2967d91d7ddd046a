/*
 * Stand-in for the payment library's Constants, with just what Razorbar reads. It holds no real
 * token, so Rollbar accepts no report made with it.
 */
package com.razorpay;

public class Constants {
    public static final String ROLLBAR_ACCESS_TOKEN = "";
}
