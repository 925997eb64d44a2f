package com.peltenix.registrationapp.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.peltenix.registrationapp.Util.Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit for each service from the current base URL in Constants, so a reassigned
 * URL is used by the next call. The String request bodies go through the scalars converter; the
 * replies are read by Gson. Callbacks run on the main looper.
 */
public class ApiClient {

    /**
     * Cab service (Constants.BASE_URL_REGISTRATION).
     */
    public static Retrofit getClient() {
        return build(Constants.BASE_URL_REGISTRATION);
    }

    /**
     * Client (CRM) service (Constants.BASE_URL_REGISTRATION_CLIENT).
     */
    public static Retrofit getClientLogin() {
        return build(Constants.BASE_URL_REGISTRATION_CLIENT);
    }

    private static Retrofit build(String baseUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Executor mainThread = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
    }
}
