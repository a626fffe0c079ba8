/*
 * Gson model for the promotion endpoint's JSON: a top-level items array whose entries each carry
 * description, image, link and title strings.
 */
package hide.phone.number.spoof.call.backend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppPromotionResponse {

    @SerializedName("items")
    public List<AppPromotionResponseItem> items;

    /**
     * One element of items; any field whose key is absent from the JSON stays null.
     */
    public static class AppPromotionResponseItem {

        @SerializedName("description")
        public String description;

        @SerializedName("image")
        public String image;

        @SerializedName("link")
        public String link;

        @SerializedName("title")
        public String title;

    }
}
