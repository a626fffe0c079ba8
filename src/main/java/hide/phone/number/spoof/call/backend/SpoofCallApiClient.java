/*
 * Lazily builds one shared SpoofCallAPI on top of an OkHttp client whose connect, read and write
 * timeouts come from integer resources in seconds. Every later call returns that same instance.
 */
package hide.phone.number.spoof.call.backend;

import android.content.Context;

import hide.phone.number.spoof.call.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SpoofCallApiClient {

    /**
     * Set on the first call and then reused for the life of the process, so the Context passed to
     * later calls is ignored.
     */
    private static SpoofCallAPI api;

    public static SpoofCallAPI api(Context context){
        if(api == null){
            String url = context.getString(R.string.base_url);
            // A base_url resource left as "dummy" in any letter case fails fast here instead of
            // producing a client with an unusable address.
            if("dummy".equalsIgnoreCase(url)){
                throw new RuntimeException("No base url defined. Add 'base_url' string resource with a valid url");
            }
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // At level NONE the interceptor is attached but logs nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(context.getResources().getInteger(R.integer.connect_timeout), TimeUnit.SECONDS)
                    .readTimeout(context.getResources().getInteger(R.integer.read_timeout), TimeUnit.SECONDS)
                    .writeTimeout(context.getResources().getInteger(R.integer.write_timeout), TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();
            // Scalars is registered before Gson because Retrofit uses the first converter that
            // accepts a type, so String results get the raw body and model types fall through to
            // Gson.
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
                    .create(SpoofCallAPI.class);
        }
        return api;
    }
}
