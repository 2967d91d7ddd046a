/*
 * Builds one Retrofit implementation of KitchinApi when the class loads, and returns it from a map
 * keyed by interface class. The static block fills the map before getKitchinApi can be called.
 * Requests go to Constants.BASE_URL, and Gson parses the replies.
 */
package com.nortalor.nortalor.ConnectionAPI;

import com.nortalor.nortalor.Utils.Constants;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KitchinClient {
    private static final String ROOT = Constants.BASE_URL;

    /**
     * This map is written only during static initialisation and is only read after that.
     */
    private static final HashMap<Class, Object> apiClients = new HashMap<>();

    static {
        setupRestClient(KitchinApi.class);
    }


    public static KitchinApi getKitchinApi() {
        return (KitchinApi)apiClients.get(KitchinApi.class);
    }

    private static void setupRestClient(Class clazz) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ROOT)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create());

        // create returns a proxy for the interface, stored under the interface's own Class object.
        apiClients.put(clazz, builder.build().create(clazz));
    }
}
