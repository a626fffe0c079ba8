/*
 * Declares one POST feedback call to a caller-given URL; the body and email query values must
 * arrive already URL-encoded.
 */
package dalvinex.core.backend;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DalvinexAPI {

    @POST
    Call<GenericResponse> submitFeedback(@Url String url, @Query(value = "body", encoded = true) String body, @Query("id") String id, @Query(value = "email", encoded = true) String email);
}
