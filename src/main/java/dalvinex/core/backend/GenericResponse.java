/*
 * Gson target for backend replies: a "result" list whose items each carry "message" and "info"
 * strings.
 */
package dalvinex.core.backend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenericResponse {

    @SerializedName("result")
    public List<GenericResponseItem> result;

    public static class GenericResponseItem {

        @SerializedName("message")
        public String message;

        @SerializedName("info")
        public String info;
    }
}
