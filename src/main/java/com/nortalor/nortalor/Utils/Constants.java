package com.nortalor.nortalor.Utils;

public class Constants {
    /**
     * The server's host, read by KitchinClient and SignupActivity; the JVM system property
     * kitchin.base points it elsewhere (at the server replacement, in runs and tests).
     */
    public static final String BASE_URL=System.getProperty("kitchin.base","https://kitchin-api.example");
    public static final String SIGNUP=BASE_URL+"/queens/appapi/index.php";
    public static final String LOGIN=BASE_URL+"/queens/appapi/index.php";
}
