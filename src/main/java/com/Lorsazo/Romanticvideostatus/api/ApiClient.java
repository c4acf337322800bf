/*
 * Lazily builds one shared Retrofit instance for the backend and parses responses with a lenient
 * Gson, so slightly malformed JSON is still accepted. Every caller of getClient gets the same
 * object.
 */
package com.Lorsazo.Romanticvideostatus.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The backend's address; the system property api.base.url points it at another server.
     */
    private static String BaseUrl = System.getProperty("api.base.url", "http://backend.example/service/index.php/Api/");

    private static Retrofit retrofit = null;

    static Gson gson = new GsonBuilder().setLenient().create();

    public static Retrofit getClient() {
        // BaseUrl was read when the class loaded, so the api.base.url property must be set before
        // ApiClient is first used.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
        }
        return retrofit;
    }
}
