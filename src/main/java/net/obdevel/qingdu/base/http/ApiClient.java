/*
 * getInstance returns a cached Retrofit ApiService with Gson bodies and RxJava2 call adapters. It
 * rebuilds the service only when the base URL, after the slash is added, differs from the one it
 * was built for. The OkHttp interceptor reads the token from MMKV on every request, so login and
 * logout take effect without a rebuild.
 */
package net.obdevel.qingdu.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import net.obdevel.qingdu.base.config.AppConfig;
import net.obdevel.qingdu.net.api.ApiService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit ApiService, built for AppConfig.apiBaseUrl (rebuilt when that changes).
 * Every request carries the stored login token as "Authorization: Bearer token".
 */
public class ApiClient {

    private static ApiService service;
    private static String serviceUrl;

    /**
     * Synchronized so that two threads cannot build two services at once; the context argument is
     * not used.
     */
    public static synchronized ApiService getInstance(Context context) {
        String url = AppConfig.apiBaseUrl.endsWith("/") ? AppConfig.apiBaseUrl : AppConfig.apiBaseUrl + "/";
        if (service == null || !url.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = MMKV.defaultMMKV().decodeString("token");
                        // When no token is stored, or it is empty, the request goes out without an
                        // Authorization header.
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any Authorization header the request already has.
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }
}
