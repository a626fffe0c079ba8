/*
 * Builds and caches one Retrofit client for DalvinexAPI, configured from string and integer
 * resources.
 */
package dalvinex.core.backend;

import android.content.Context;

import dalvinex.core.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DalvinexApiClient {

    private static DalvinexAPI api;

    /**
     * The client is built on the first call only; later calls return the cached instance and
     * ignore their context.
     */
    public static DalvinexAPI api(Context context) {
        if (api == null) {
            final String baseUrl = context.getString(R.string.base_url);
            // A base_url left as "dummy", in any letter case, makes this call throw a
            // RuntimeException instead of building a client without a real host.
            if ("dummy".equalsIgnoreCase(baseUrl)) {
                throw new RuntimeException("No base url defined. Add 'base_url' string resource with a valid url");
            }
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE keeps the interceptor in the chain but logs nothing.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Each timeout resource is read as whole seconds, so a value of 30 means 30 s.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(context.getResources().getInteger(R.integer.connect_timeout), TimeUnit.SECONDS)
                    .readTimeout(context.getResources().getInteger(R.integer.read_timeout), TimeUnit.SECONDS)
                    .writeTimeout(context.getResources().getInteger(R.integer.write_timeout), TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(DalvinexAPI.class);
        }

        return api;
    }
}
