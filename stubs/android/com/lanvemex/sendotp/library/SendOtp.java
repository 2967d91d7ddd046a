/*
 * Stand-in for the one-time-code service, which is not rebuilt here: sendCode makes a random
 * six-digit code for a phone number and writes the text message it stands for to the log;
 * verifyCode checks a code against the last one sent to that number.
 */
package com.lanvemex.sendotp.library;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SendOtp {

    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void sendCode(String phoneNumber) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phoneNumber, code);
        Log.i("SendOtp", "SMS to " + phoneNumber + ": your verification code is " + code);
    }

    public static boolean verifyCode(String phoneNumber, String code) {
        return code.equals(codes.get(phoneNumber));
    }
}
