package com.nortalor.nortalor.Utils;

public class Constants {
    /**
     * Same host as KitchinClient.ROOT; the two must be changed together.
     */
    public static final String BASE_URL="https://kitchin-api.example";
    public static final String SIGNUP=BASE_URL+"/queens/appapi/index.php";
    public static final String LOGIN=BASE_URL+"/queens/appapi/index.php";
}
