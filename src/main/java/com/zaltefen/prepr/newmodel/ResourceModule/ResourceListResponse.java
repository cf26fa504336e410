/*
 * Models the resource list answer: a status, a message and a list of Datum rows, each pairing one
 * Resource with its header images. Datum is static, so it can be made with new anywhere. Resource,
 * ResTag and ResourceHeaderImg are inner classes that code can create by hand only through an
 * enclosing instance. Gson fills every field from the JSON key in its @SerializedName and leaves
 * boxed numbers and lists null when a key is missing.
 */
package com.zaltefen.prepr.newmodel.ResourceModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the resource list call: one entry per resource with its header images.
 */
public class ResourceListResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when data is absent or JSON null; an empty JSON array gives an empty list instead.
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
     * One resource row. Static because the list adapter creates an empty one as its loading
     * footer.
     */
    public static class Datum {

        /**
         * Null if a row has no resource key, and also on a row built with new Datum() rather than
         * parsed, since the field has no initializer.
         */
        @SerializedName("resource")
        @Expose
        private Resource resource;
        /**
         * Likewise null on a hand-built row. On a parsed row it holds one entry per header image,
         * and an entry's URL can be empty.
         */
        @SerializedName("resource_header_img")
        @Expose
        private List<ResourceHeaderImg> resourceHeaderImg = null;

        public Resource getResource() {
            return resource;
        }

        public void setResource(Resource resource) {
            this.resource = resource;
        }

        public List<ResourceHeaderImg> getResourceHeaderImg() {
            return resourceHeaderImg;
        }

        public void setResourceHeaderImg(List<ResourceHeaderImg> resourceHeaderImg) {
            this.resourceHeaderImg = resourceHeaderImg;
        }

        /**
         * The resource itself with its tags.
         */
        public class Resource {

            /**
             * Boxed Long, so unboxing a missing id throws; a JSON 17 reads as 17L, and a
             * fractional value fails the parse.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("res_title")
            @Expose
            private String resTitle;
            /**
             * HTML text.
             */
            @SerializedName("res_desc")
            @Expose
            private String resDesc;
            /**
             * Null when the resource has no rating key; a JSON 3 reads as 3.0.
             */
            @SerializedName("avg_rating")
            @Expose
            private Double avgRating;
            /**
             * Null, not empty, when res_tag is missing.
             */
            @SerializedName("res_tag")
            @Expose
            private List<ResTag> resTag = null;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getResTitle() {
                return resTitle;
            }

            public void setResTitle(String resTitle) {
                this.resTitle = resTitle;
            }

            /**
             * Returns the markup as sent; nothing here strips or escapes its tags.
             */
            public String getResDesc() {
                return resDesc;
            }

            public void setResDesc(String resDesc) {
                this.resDesc = resDesc;
            }

            public Double getAvgRating() {
                return avgRating;
            }

            public void setAvgRating(Double avgRating) {
                this.avgRating = avgRating;
            }

            public List<ResTag> getResTag() {
                return resTag;
            }

            public void setResTag(List<ResTag> resTag) {
                this.resTag = resTag;
            }

            /**
             * A tag of the resource.
             */
            public class ResTag {

                /**
                 * Boxed Long; null when tag_id is absent.
                 */
                @SerializedName("tag_id")
                @Expose
                private Long tagId;
                @SerializedName("tag")
                @Expose
                private String tag;

                public Long getTagId() {
                    return tagId;
                }

                public void setTagId(Long tagId) {
                    this.tagId = tagId;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }
        }

        /**
         * A header image; resGuid is its URL, empty when there is none.
         */
        public class ResourceHeaderImg {

            @SerializedName("res_guid")
            @Expose
            private String resGuid;

            /**
             * Can return null when res_guid is missing, or an empty string when there is no image,
             * so test both before loading.
             */
            public String getResGuid() {
                return resGuid;
            }

            public void setResGuid(String resGuid) {
                this.resGuid = resGuid;
            }
        }
    }
}
