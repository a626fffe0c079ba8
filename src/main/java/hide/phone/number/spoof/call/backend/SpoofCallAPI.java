/*
 * Retrofit declarations for the app backend, turned into a working object by SpoofCallApiClient.
 * Methods returning Call<String> get the raw response body as text, and the others are parsed by
 * Gson into the named models.
 */
package hide.phone.number.spoof.call.backend;

import dalvinex.core.backend.GenericResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SpoofCallAPI {
    @GET("getusercredits.php")
    Call<String> getCredits(@Query("user") String user);

    /**
     * With encoded = true Retrofit does not escape email again, so callers must pass it already
     * URL-encoded, as EmailSubscriptionFragment does.
     */
    @GET("newsletter.php")
    Call<GenericResponse> subscribeNewsletter(@Query("user") String user, @Query("pin") String pin, @Query(value = "email", encoded = true) String email);

    @GET("requestreview.php")
    Call<GenericResponse> requestReview(@Query("pin") String pin, @Query("user") String user, @Query("pass") String pass);

    @GET("discount.php")
    Call<String> getDiscountNotification(@Query("user") String user);

    @GET("get_fullscreen_ad.php")
    Call<AppPromotionResponse> getAppPromotion();

    /**
     * Sends the five values as fields of an application/x-www-form-urlencoded POST body, not as
     * query parameters.
     */
    @FormUrlEncoded
    @POST("inapp.php")
    Call<String> submitPurchase(@Field("SpamZoomIMEI") String imei, @Field("purchasedata") String purchaseData, @Field("datasignature") String dataSignature, @Field("developerpayload") String developerPayload, @Field("SpamZoomAmount") String amount);
}
