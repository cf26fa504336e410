/*
 * Holds the parsed reply of an organization list request: a status text, a message and a list of
 * Datum rows, each with an id, a name, an about text and two image URLs. Gson fills each field
 * from the JSON key named in its @SerializedName, and any key the reply lacks leaves its field
 * null.
 */
package com.zaltefen.prepr.newmodel.OrganizationModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the organization list calls (all organizations and followed ones).
 */
public class AllOrgListResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no data key, while an empty JSON array gives an empty list, so code
     * showing an empty state has to handle both cases.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One organization row. Static because the list adapter creates an empty one as its loading
     * footer.
     */
    public static class Datum {

        /**
         * A boxed Long, so unboxing a missing id throws NullPointerException. Compare two ids with
         * equals, because == on Long objects matches only inside the cached range -128 to 127, so
         * 1000 == 1000 can be false.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("about")
        @Expose
        private String about;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("cover_image")
        @Expose
        private String coverImage;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }
    }
}
